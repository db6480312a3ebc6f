/*
 * Sends a GET to sms/send with the number and text as query parameters; the body comes back
 * unparsed.
 */
package com.dorlanex.Remote;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface INetGsmService {
    @GET("sms/send")
    Call<ResponseBody> sendMesaage(@Query("tel") String tel, @Query("text") String text);
}
