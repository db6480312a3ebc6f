/*
 * Two GET requests that return raw bodies: push with a path and key, and push/finish with a trip
 * ID.
 */
package com.dorlanex.Remote;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IRezPushService {
    @GET("push")
    Call<ResponseBody> sendRezPush(@Query("path") String path, @Query("key") String key);

    @GET("push/finish")
    Call<ResponseBody> sendRezPushBitti(@Query("tripID") String tripID);
}
