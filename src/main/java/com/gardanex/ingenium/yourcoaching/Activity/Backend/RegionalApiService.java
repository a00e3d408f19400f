/*
 * Declares the Retrofit call that lists a country's states. It is a GET on "states" with the
 * country id as a query parameter, sends the given Authorization and Content-Type headers, and
 * reads the reply as a list of StateListResponse.
 */
package com.gardanex.ingenium.yourcoaching.Activity.Backend;

import com.gardanex.ingenium.yourcoaching.Model.response.StateListResponse;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface RegionalApiService {

    @GET("states")
    Call<ArrayList<StateListResponse>> getStates(@Header("Authorization") String authorization,
                                                 @Header("Content-Type") String contentType,
                                                 @Query("countryId") String countryId);
}
