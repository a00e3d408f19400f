/*
 * A chat page that stores, from its constructor, a search field, a contact text view, the
 * conversation and client ids, a messaging flag and an unread count, all as given. Its view is a
 * new empty FrameLayout.
 */
package com.gardanex.ingenium.yourcoaching.Chat.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

/**
 * The group's "All chats" page. It holds what the group chat screen hands it and shows a plain
 * page.
 */
public class FragmentAllChats extends Fragment {

    private AppCompatEditText etSearch;
    private AppCompatTextView tvContact;
    private String conversationId, clientId, canStudentMsg, unreadMessageCount;

    /**
     * The views passed in belong to the caller; the fragment only keeps references to them.
     */
    public FragmentAllChats(AppCompatEditText etSearch, String conversationId, AppCompatTextView tvContact, String clientId, String canStudentMsg, String unreadMessageCount) {
        this.etSearch = etSearch;
        this.conversationId = conversationId;
        this.tvContact = tvContact;
        this.clientId = clientId;
        this.canStudentMsg = canStudentMsg;
        this.unreadMessageCount = unreadMessageCount;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds an empty FrameLayout from the inflater's context. No layout is inflated, and the
        // container is not used.
        return new FrameLayout(inflater.getContext());
    }
}
