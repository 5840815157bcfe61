package com.soltator.retrofit;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The translation service's REST interface: the text, from its language (empty when unknown) into
 * the given one, authorised by the token service's token ("Bearer " and the token).
 */
public interface SoltatorTranslateRestInterface {

    @GET("v/9.0.0/translate")
    Call<String> translate(@Query("appid") String appId, @Query("text") String text, @Query("from") String from,
            @Query("to") String to);
}
