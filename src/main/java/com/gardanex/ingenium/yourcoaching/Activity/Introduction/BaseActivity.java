package com.gardanex.ingenium.yourcoaching.Activity.Introduction;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's base screen.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * The signed-in client's id, kept in "Mydata" with the other ids that the screens read.
     */
    public String getClientId() {
        // An id that was never stored reads as an empty string, never null.
        return getSharedPreferences("Mydata", MODE_PRIVATE).getString("client_id", "");
    }
}
