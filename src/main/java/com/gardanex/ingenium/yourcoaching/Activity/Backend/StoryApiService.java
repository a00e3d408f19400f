package com.gardanex.ingenium.yourcoaching.Activity.Backend;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface StoryApiService {

    /**
     * Uploads a story's files with its caption; the backend answers the new story's id.
     */
    @Multipart
    @POST("stories")
    Call<ResponseBody> addStory(@Header("Authorization") String authorization,
                                @Part List<MultipartBody.Part> files,
                                @Part("caption") RequestBody caption);
}
