/*
 * Sends a GET to call with the rider and driver as query parameters, returning the unparsed body.
 */
package com.dorlanex.Remote;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface INetGsmCallService {
    @GET("call")
    Call<ResponseBody> sendCall(@Query("rider") String riderUid, @Query("driver") String driverTel);
}
