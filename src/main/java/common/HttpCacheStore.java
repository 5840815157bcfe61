package common;

import android.util.Log;

import java.io.IOException;

import app.session.UserSession;
import okhttp3.Cache;

/** The API client's response cache (api_cache); cleared at logout so no user's answers are kept. */
public final class HttpCacheStore {

    private HttpCacheStore() {
    }

    public static void clear() {
        Cache cache = UserSession.getHttpClient().cache();
        if (cache == null) {
            return;
        }
        try {
            cache.evictAll();
        } catch (IOException e) {
            Log.e("HttpCacheStore", "IOException", e);
        }
    }
}
