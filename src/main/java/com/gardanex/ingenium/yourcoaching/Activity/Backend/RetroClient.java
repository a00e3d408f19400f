package com.gardanex.ingenium.yourcoaching.Activity.Backend;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of the app's backend.
 */
public class RetroClient {

    /**
     * The backend's REST base URL: here the backend stand-in on this machine (see README).
     */
    public static final String BASE_URL = "http://localhost:18080/";

    /**
     * Replies are handed to the main thread, as Retrofit does by itself only where it finds Dalvik.
     */
    private final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(BASE_URL)
            .callbackExecutor(new Handler(Looper.getMainLooper())::post)
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    /**
     * Each call makes a new service proxy over this client's one Retrofit, sharing its base URL,
     * main-thread callbacks and Gson converter.
     */
    public RegionalApiService getRegionalApiService() {
        return retrofit.create(RegionalApiService.class);
    }

    /**
     * Built the same way as the regional service.
     */
    public StoryApiService getStoryApiService() {
        return retrofit.create(StoryApiService.class);
    }
}
