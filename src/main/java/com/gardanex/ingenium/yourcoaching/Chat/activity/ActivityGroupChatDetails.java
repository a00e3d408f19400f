/*
 * Shows a group's name and picture, both taken from the starting intent. The name goes straight
 * into tvUserName. A non-empty url is loaded by Picasso into the round image, with profile_male as
 * both placeholder and error image. The memory and network cache policies are both NO_CACHE, so
 * every opening loads the picture again.
 */
package com.gardanex.ingenium.yourcoaching.Chat.activity;

import android.os.Bundle;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardanex.ingenium.yourcoaching.Activity.Introduction.BaseActivity;
import com.gardanex.ingenium.yourcoaching.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.provider.PicassoProvider;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Shows a group's name and picture; started with conversation_id, name and url.
 */
public class ActivityGroupChatDetails extends BaseActivity {

    @BindView(R.id.civProfile)
    CircleImageView civProfile;
    @BindView(R.id.tvUserName)
    AppCompatTextView tvUserName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_chat_details);
        // Binding fills civProfile and tvUserName, and must come before they are used.
        ButterKnife.bind(this);
        String url = getIntent().getStringExtra("url");
        tvUserName.setText(getIntent().getStringExtra("name"));
        try {
            // A null or empty url skips loading, which leaves the layout's own image.
            if (url != null && !url.equalsIgnoreCase("")) {
                PicassoProvider.get().load(url)
                        .placeholder(R.drawable.profile_male)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .networkPolicy(NetworkPolicy.NO_CACHE)
                        .error(R.drawable.profile_male)
                        .into(civProfile);
            }
        } catch (Exception e) {
            // An exception while setting up the load is printed, and the name stays shown.
            e.printStackTrace();
        }
    }
}
