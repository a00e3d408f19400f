/*
 * Tests the group chat screen under Robolectric by starting it with the shared preferences and
 * intent extras it reads. The UI tests check the header name, the two tabs, the notice that
 * depends on canStudentMsg, the search bar toggle and the intent sent to the details screen. The
 * last test runs BackendStandIn on localhost and drives the static ActivityChatList.socket. It
 * checks that the screen announces the user once the socket reconnects, reports "leave" on back
 * press, and removes its listener when destroyed. The test resets that static socket afterwards,
 * since every screen shares it.
 */
package com.gardanex.ingenium.yourcoaching.Chat.activity;

import static com.gardanex.ingenium.yourcoaching.MainLooper.await;
import static com.gardanex.ingenium.yourcoaching.MainLooper.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class ActivityGroupChatTest {

    /** The group chat screen, built with the extras that the chat list gives it. */
    private static ActivityController<ActivityGroupChat> start(String role, String canStudentMsg) {
        Context app = RuntimeEnvironment.getApplication();
        // Preferences are written before the activity is built so they are present when it is
        // created; apply() updates the in-memory values at once, even though the disk write is
        // asynchronous.
        app.getSharedPreferences("Mydata", Context.MODE_PRIVATE).edit()
                .putString("role_role_id", role)
                .putString("client_user_id", "42.0")
                .apply();
        // Every extra is a String, including the flags and the count, so canStudentMsg is passed
        // as "true" or "false" and not as a boolean.
        Intent intent = new Intent(app, ActivityGroupChat.class)
                .putExtra("conversation_id", "c7")
                .putExtra("name", "Algebra group")
                .putExtra("url", "")
                .putExtra("canStudentMsg", canStudentMsg)
                .putExtra("canStudentPost", "true")
                .putExtra("unreadMessageCount", "3");
        // setup() runs create, start, postCreate, resume and visible, so the views are bound and
        // laid out before any assertion.
        return Robolectric.buildActivity(ActivityGroupChat.class, intent).setup();
    }

    @Test
    public void showsTheGroupNameAndTwoTabs() {
        ActivityGroupChat activity = start("2.0", "false").get();
        assertEquals("Algebra group", activity.tvUserName.getText().toString());
        assertEquals(2, activity.tabLayout.getTabCount());
        assertEquals("All chats", activity.tabLayout.getTabAt(0).getText());
        assertEquals("Discussions", activity.tabLayout.getTabAt(1).getText());
    }

    @Test
    public void studentWhoMayNotMessageSeesTheNotice() {
        // The two screens differ only in canStudentMsg, so the notice's visibility follows that
        // extra for role "1.0": "false" shows it and "true" hides it.
        assertEquals(View.VISIBLE, start("1.0", "false").get().tvStudentMsg.getVisibility());
        assertEquals(View.GONE, start("1.0", "true").get().tvStudentMsg.getVisibility());
    }

    @Test
    public void searchBarOpensAndClosesCleared() {
        ActivityGroupChat activity = start("2.0", "true").get();
        click(activity.ivSearch);
        assertEquals(View.VISIBLE, activity.llSearchBar.getVisibility());
        assertEquals(View.GONE, activity.rlAppBar.getVisibility());

        // Text is typed before closing so the empty-text assertion shows that closing clears the
        // field.
        activity.etSearch.setText("algebra");
        click(activity.ivCloseSearch);
        assertEquals(View.GONE, activity.llSearchBar.getVisibility());
        assertEquals(View.VISIBLE, activity.rlAppBar.getVisibility());
        assertEquals("", activity.etSearch.getText().toString());
    }

    @Test
    public void tapOnTheNameOpensTheGroupDetails() {
        ActivityGroupChat activity = start("2.0", "true").get();
        click(activity.tvUserName);
        // Robolectric records the started intent without launching it, so the test inspects the
        // extras directly.
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityGroupChatDetails.class.getName(), details.getComponent().getClassName());
        assertEquals("c7", details.getStringExtra("conversation_id"));
        assertEquals("", details.getStringExtra("url"));

        // Building the details screen from that same intent checks that the intent carries enough
        // for it to show the name.
        ActivityGroupChatDetails screen = Robolectric.buildActivity(ActivityGroupChatDetails.class, details).setup().get();
        assertEquals("Algebra group", screen.tvUserName.getText().toString());
    }

    @Test
    public void tellsTheChatServerWhoConnectedAndWhoLeft() throws Exception {
        BackendStandIn backend = new BackendStandIn();
        backend.start();
        try {
            // The chat list is built first because the test then uses its static socket; await
            // polls the main looper until it connects.
            Robolectric.buildActivity(ActivityChatList.class).setup();
            await(() -> ActivityChatList.socket.connected());
            // After an extra pause and resume, the listener count must still be 1, so resuming
            // does not register a second listener.
            ActivityController<ActivityGroupChat> screen = start("2.0", "true").pause().resume();
            ActivityGroupChat activity = screen.get();
            assertEquals(1, ActivityChatList.socket.listeners("socket-connected").size());
            // A new connection, now that the screen listens for "socket-connected".
            ActivityChatList.socket.disconnect();
            ActivityChatList.socket.connect();
            await(() -> backend.online.contains("42"));

            // This sets the screen as not the task's root, so onBackPressed takes that branch.
            shadowOf(activity).setIsTaskRoot(false);
            activity.onBackPressed();
            // getOrDefault covers the moment before any "leave" has been recorded for c7.
            await(() -> backend.left.getOrDefault("c7", Collections.emptySet()).contains("42"));
            assertTrue(activity.isFinishing());
            screen.pause().stop().destroy();
            assertFalse(ActivityChatList.socket.hasListeners("socket-connected"));
        } finally {
            // The socket is disconnected and cleared even on failure, so later tests do not reuse
            // it, and stopping the backend frees both ports.
            ActivityChatList.socket.disconnect();
            ActivityChatList.socket = null;
            backend.stop();
        }
    }
}
