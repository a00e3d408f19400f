/*
 * Static helpers shared by the screens: saving the regional prices as JSON, checking for an active
 * network, showing a short toast, and hiding the soft keyboard.
 */
package com.gardanex.ingenium.yourcoaching.Helper;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.gardanex.ingenium.yourcoaching.Model.response.coursedetail.RegionalPrice;
import com.google.gson.Gson;

import java.util.ArrayList;

public class Utility {

    /**
     * Keeps the regional prices as Gson JSON in the app's "Mydata" preferences.
     */
    public static void addPriceToGson(Context context, ArrayList<RegionalPrice> priceList) {
        // apply writes to disk in the background, but later reads of the same preferences in this
        // process see the new JSON at once.
        context.getSharedPreferences("Mydata", Context.MODE_PRIVATE).edit()
                .putString("regional_prices", new Gson().toJson(priceList))
                .apply();
    }

    public static boolean isNetworkConnectedSimple(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // No active network gives a null NetworkInfo, and so false.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the window token of the activity's decor view, so it works whichever view has
        // focus.
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }
}
