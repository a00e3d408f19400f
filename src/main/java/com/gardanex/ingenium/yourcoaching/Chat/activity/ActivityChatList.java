package com.gardanex.ingenium.yourcoaching.Chat.activity;

import android.os.Bundle;

import com.gardanex.ingenium.yourcoaching.Activity.Introduction.BaseActivity;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.net.URISyntaxException;

/**
 * The chat list screen. Opening it creates and connects the chat socket that the chat screens
 * share.
 */
public class ActivityChatList extends BaseActivity {

    /**
     * The chat server: here the backend stand-in on this machine (see README).
     */
    public static final String CHAT_SERVER_URL = "http://localhost:18081";

    /**
     * Static and made once: it outlives this screen and is shared by the chat screens. It stays
     * null if the URL fails to parse.
     */
    public static Socket socket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A later opening reuses this socket instead of connecting another.
        if (socket == null) {
            try {
                socket = IO.socket(CHAT_SERVER_URL);
                socket.connect();
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
    }
}
