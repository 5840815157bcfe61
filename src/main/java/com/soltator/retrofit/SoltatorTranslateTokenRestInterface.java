package com.soltator.retrofit;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The translation service's token REST interface: the translation screen gets a token for its
 * translation call.
 */
public interface SoltatorTranslateTokenRestInterface {

    @GET("v/9.0.0/get-translation-token")
    Call<String> getTranslationToken();
}
