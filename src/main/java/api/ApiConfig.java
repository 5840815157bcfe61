package api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Where the backend is and how its JSON is read. The base URL is a setting: the system property
 * "soltator.api.url" points a run at the backend stand-in; without it the stand-in's default
 * loopback address is used.
 */
public final class ApiConfig {
    public static final String URL_PROPERTY = "soltator.api.url";
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8089";

    public static final Gson gson = new GsonBuilder().create();

    private ApiConfig() {
    }

    // Without a trailing slash: callers append "/v/9.0.0/ws/..." to it
    public static String getBaseUrl() {
        String url = System.getProperty(URL_PROPERTY);
        if (url == null || url.trim().isEmpty()) {
            url = DEFAULT_BASE_URL;
        }
        url = url.trim();
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    public static String baseUrl() {
        return getBaseUrl();
    }
}
