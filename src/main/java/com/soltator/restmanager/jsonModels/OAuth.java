/*
 * Holds the token pair and expiry value the backend returns. Gson fills it through the empty
 * constructor, and code can also build one directly from all three values.
 */
package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The backend's OAuth token answer; expires is when the access token stops working.
 */
public class OAuth implements Serializable {
    /**
     * SerializedName maps the JSON key access_token onto this field, so renaming the field is
     * harmless but changing the string breaks parsing.
     */
    @SerializedName("access_token")
    public String accessToken;
    @SerializedName("refresh_token")
    public String refreshToken;
    @SerializedName("expires")
    public long expires;

    public OAuth() {
    }

    public OAuth(String accessToken, String refreshToken, long expires) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expires = expires;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getExpires() {
        return expires;
    }
}
