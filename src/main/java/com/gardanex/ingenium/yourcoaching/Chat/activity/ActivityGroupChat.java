/*
 * Shows one group conversation: a header with its name and picture, a search bar that can replace
 * the header, and a pager with an "All chats" tab and a "Discussions" tab. The intent extras give
 * the conversation id, name, picture url, student permissions and unread count, and these are
 * handed to the two fragments when the pager is built. The server is reached only through the
 * static socket in ActivityChatList: each "socket-connected" event is answered with
 * "user-connected", and going back emits "leave" for this conversation. Activity results are
 * passed on to every fragment the fragment manager holds.
 */
package com.gardanex.ingenium.yourcoaching.Chat.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.gardanex.ingenium.yourcoaching.Activity.Introduction.BaseActivity;
import com.gardanex.ingenium.yourcoaching.Adapter.ViewPagerAdapter;
import com.gardanex.ingenium.yourcoaching.Chat.fragment.FragmentAllChats;
import com.gardanex.ingenium.yourcoaching.Chat.fragment.FragmentDiscussions;
import com.gardanex.ingenium.yourcoaching.Helper.Utility;
import com.gardanex.ingenium.yourcoaching.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.provider.PicassoProvider;

import de.hdodenhof.circleimageview.CircleImageView;

import io.socket.emitter.Emitter;

import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityGroupChat extends BaseActivity {

    /**
     * Static, so it is shared by all instances and outlives the activity. dropDownEvent flips it,
     * and opening search flips it back to true when it is false.
     */
    static boolean atTop = true;
    @BindView(R.id.rlAppBar)
    RelativeLayout rlAppBar;
    @BindView(R.id.civProfile)
    CircleImageView civProfile;
    @BindView(R.id.tvUserName)
    AppCompatTextView tvUserName;
    @BindView(R.id.ivSearch)
    AppCompatImageView ivSearch;
    @BindView(R.id.ivMenu)
    AppCompatImageView ivMenu;
    @BindView(R.id.etSearch)
    AppCompatEditText etSearch;
    @BindView(R.id.ivCloseSearch)
    AppCompatImageView ivCloseSearch;
    @BindView(R.id.llSearchBar)
    LinearLayout llSearchBar;
    @BindView(R.id.rlTopBar)
    RelativeLayout rlTopBar;
    @BindView(R.id.ivBack)
    ImageButton ivBack;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.tv_contact)
    AppCompatTextView tvContact;
    @BindView(R.id.tvStudentMsg)
    AppCompatTextView tvStudentMsg;
    @BindView(R.id.search)
    AppCompatImageView search;
    FragmentAllChats fragmentAllChats;
    FragmentDiscussions fragmentDiscussions;
    /**
     * The last selected tab index, kept in step with the pager by the tab listener.
     */
    private int currentTabPosition = 0;
    private String conversation_id, name, url, canStudentMsg, canStudentPost, unreadMessageCount;
    private Context mContext;
    /**
     * Non-null once registered. onResume checks it so that a second listener is not added, and
     * onDestroy uses it to remove this exact listener.
     */
    private Emitter.Listener socketConnected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_chat);
        ButterKnife.bind(this);
        mContext = this;
        // A limit of 1 keeps the neighbouring page alive, so with two tabs both fragments stay
        // created.
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setupWithViewPager(viewPager);
        conversation_id = getIntent().getStringExtra("conversation_id");
        name = getIntent().getStringExtra("name");
        url = getIntent().getStringExtra("url");
        canStudentMsg = getIntent().getStringExtra("canStudentMsg");
        canStudentPost = getIntent().getStringExtra("canStudentPost");
        unreadMessageCount = getIntent().getStringExtra("unreadMessageCount");
        SharedPreferences shared = mContext.getSharedPreferences("Mydata", Context.MODE_PRIVATE);
        // When no role is stored, the default is the key string itself, which never equals "1.0",
        // so the notice stays hidden.
        String role_role_id = (shared.getString("role_role_id", "role_role_id"));
        // The notice shows only for role "1.0" when canStudentMsg is anything but "true", ignoring
        // case. Because && stops on a false left side, canStudentMsg is read only when the role
        // matches.
        if (role_role_id.equalsIgnoreCase("1.0") && !canStudentMsg.equalsIgnoreCase("true")) { //role -->1.0 is Student
            tvStudentMsg.setVisibility(View.VISIBLE);
        } else {
            tvStudentMsg.setVisibility(View.GONE);
        }
        try {
            if (url != null && !url.equalsIgnoreCase("")) {
                // Memory and network caching are both skipped, so a changed picture at the same
                // url is fetched again. A load failure shows profile_male instead.
                PicassoProvider.get().load(url)
                        .placeholder(R.drawable.profile_male)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .error(R.drawable.profile_male)
                        .into(civProfile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvUserName.setText(name);
        // The tabs come from the pager adapter, so it is attached before their views are set.
        setupViewPager(viewPager);
        // Each tab gets its own freshly inflated TextView as its custom view. requireNonNull turns
        // a missing tab into an immediate exception rather than a silent skip.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.tv_custom_tab, null);
            Objects.requireNonNull(tabLayout.getTabAt(i)).setCustomView(textView);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                currentTabPosition = tab.getPosition();
                viewPager.setCurrentItem(currentTabPosition);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registered once, on the first resume that finds the socket; removed at destroy.
        if (ActivityChatList.socket != null && socketConnected == null) {
            ActivityChatList.socket.on("socket-connected", socketConnected = new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Log.e("---->", args.toString());
                    JSONObject jsonObject = (JSONObject) args[0];
                    // Every connect event, including reconnects, announces the user again.
                    checkUserConnected();
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ActivityChatList.socket != null && socketConnected != null) {
            ActivityChatList.socket.off("socket-connected", socketConnected);
        }
    }

    /**
     * Reads client_user_id and removes ".0" from it, so "42.0" is sent as "42" in a
     * "user-connected" event. When the key is missing, the default string "client_user_id" is what
     * gets sent.
     */
    private void checkUserConnected() {

        SharedPreferences shared = mContext.getSharedPreferences("Mydata", Context.MODE_PRIVATE);
        String client_user_id = (shared.getString("client_user_id", "client_user_id"));
        JSONObject obj = new JSONObject();
        try {
            obj.put("client_user_id", client_user_id.replace(".0", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The object is built either way, but it is emitted only when the shared socket exists.
        if (ActivityChatList.socket != null) {
            ActivityChatList.socket.emit("user-connected", obj);
        }
    }

    /**
     * New fragment instances are never added yet, so both pages are always added: "All chats" at
     * index 0 and "Discussions" at index 1. Any exception is only printed, which leaves the pager
     * without an adapter and the tab loop with nothing to do.
     */
    private void setupViewPager(ViewPager viewPager) {
        try {
            ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
            // The fragment is given this activity's search field and contact text view, so it can
            // read and change them directly.
            fragmentAllChats = new FragmentAllChats(etSearch, conversation_id, tvContact, getClientId(), canStudentMsg, unreadMessageCount);
            if (!fragmentAllChats.isAdded()) {
                adapter.addFragment(fragmentAllChats, "All chats");
            }
            fragmentDiscussions = new FragmentDiscussions(conversation_id, tvContact, canStudentPost);
            if (!fragmentDiscussions.isAdded()) {
                adapter.addFragment(fragmentDiscussions, "Discussions");
            }
            viewPager.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.ivSearch, R.id.ivBack, R.id.civProfile, R.id.tvUserName, R.id.search, R.id.rlTopBar, R.id.ivCloseSearch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.civProfile:
            case R.id.tvUserName:
            case R.id.rlTopBar:
                // The profile picture, the name and the top bar all open the details screen for
                // the same id, name and url.
                Intent intent = new Intent(this, ActivityGroupChatDetails.class);
                intent.putExtra("conversation_id", conversation_id);
                intent.putExtra("name", name);
                intent.putExtra("url", url);
                startActivity(intent);
                break;
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivSearch:
                // Focusing the field and forcing the keyboard open comes before the header is
                // swapped for the search bar. When atTop is false, it is reset to true.
                etSearch.requestFocus();
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                rlAppBar.setVisibility(View.GONE);
                llSearchBar.setVisibility(View.VISIBLE);
                if (!atTop) dropDownEvent();
                break;
            case R.id.ivCloseSearch:
                closeSearchBar();
                break;
        }
    }

    public void dropDownEvent() {
        atTop = !atTop;
    }

    public void closeSearchBar() {
        // Clears the query before hiding the bar, so the next search starts empty; then the header
        // comes back.
        etSearch.setText("");
        etSearch.clearFocus();
        Utility.hideKeyboard(this);
        rlAppBar.setVisibility(View.VISIBLE);
        llSearchBar.setVisibility(View.GONE);
    }

    public boolean checkSearchFocus() {
        // Returns false until the views are bound.
        if (etSearch != null) {
            return etSearch.isFocused();
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment the support fragment manager holds gets each result, including results
        // for requests that fragment did not start.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // As the root of the task, the activity finishes; either way the server is told the user
        // left this conversation.
        if (isTaskRoot()) {
            this.finish();
        } else {
            super.onBackPressed();
        }
        // Runs after finish or the default back handling. It builds the same id with ".0" removed
        // as checkUserConnected, plus this conversation's id.
        SharedPreferences shared = mContext.getSharedPreferences("Mydata", Context.MODE_PRIVATE);
        String client_user_id = (shared.getString("client_user_id", "client_user_id"));
        JSONObject object = new JSONObject();
        try {
            object.put("client_user_id", client_user_id.replace(".0", ""));
            object.put("conversation_id", conversation_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (ActivityChatList.socket != null) {
            ActivityChatList.socket.emit("leave", object);
        }
    }

}
