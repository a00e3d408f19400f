/*
 * A chat page that stores a conversation id, a contact text view and a posting flag as given. Its
 * view is a new empty FrameLayout.
 */
package com.gardanex.ingenium.yourcoaching.Chat.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

/**
 * The group's "Discussions" page. It holds what the group chat screen hands it and shows a plain
 * page.
 */
public class FragmentDiscussions extends Fragment {

    private AppCompatTextView tvContact;
    private String conversationId, canStudentPost;

    /**
     * Keeps the caller's text view by reference.
     */
    public FragmentDiscussions(String conversationId, AppCompatTextView tvContact, String canStudentPost) {
        this.conversationId = conversationId;
        this.tvContact = tvContact;
        this.canStudentPost = canStudentPost;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No layout is inflated, and the container is not used.
        return new FrameLayout(inflater.getContext());
    }
}
