// Stand-in for Firebase App Check (firebase-appcheck), which no registry serves: a token read back
// from storage, either as a raw token string or as the JSON it was saved in.
package com.google.firebase.appcheck.internal;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultAppCheckToken {
    public final String token;

    public DefaultAppCheckToken(String token) {
        this.token = token;
    }

    public static DefaultAppCheckToken constructFromRawToken(String token) {
        return new DefaultAppCheckToken(token);
    }

    /** null when the JSON cannot be read or holds no token. */
    public static DefaultAppCheckToken deserializeTokenJson(String tokenJson) {
        try {
            return new DefaultAppCheckToken(new JSONObject(tokenJson).getString("token"));
        } catch (JSONException e) {
            return null;
        }
    }
}
