/*
 * Posts the given map as form fields to payment/card; Common.getCardPayAPI has Gson parse the
 * answer into DeleteCard.
 */
package com.dorlanex.Remote;

import com.dorlanex.screen.models.DeleteCard;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ICardPayAPI {
    @FormUrlEncoded
    @POST("payment/card")
    Call<DeleteCard> PaymentCard(@FieldMap Map<String, String> payOptions);
}
