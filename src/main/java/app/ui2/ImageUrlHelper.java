package app.ui2;

import android.net.Uri;
import android.text.TextUtils;

import api.ApiConfig;

/**
 * Turns the image locations the backend sends into full URLs. Locations come scheme-relative
 * ("//images.host/path.jpg"), as full URLs, as local files, or as bare image ids/paths.
 */
public final class ImageUrlHelper {
    private ImageUrlHelper() {
    }

    public static String getFullUrl(String location) {
        if (TextUtils.isEmpty(location)) {
            return null;
        }
        if (location.startsWith("//")) {
            return "https:" + location;
        }
        if (location.contains("://")) {
            return location;
        }
        // A bare image id or path is served from the backend's image folder
        String path = location.startsWith("/") ? location : "/images/" + location;
        return ApiConfig.getBaseUrl() + path;
    }

    public static Uri buildUri(String location) {
        String url = getFullUrl(location);
        return url != null ? Uri.parse(url) : null;
    }

    public static String getImageUrl(String location) {
        return getFullUrl(location);
    }

    public static String buildImageUrl(String location) {
        return getFullUrl(location);
    }

    public static String buildUrl(String location) {
        return getFullUrl(location);
    }

    public static String getUrl(String location) {
        return getFullUrl(location);
    }

    public static String resolve(String location) {
        return getFullUrl(location);
    }

    public static String toAbsoluteUrl(String location) {
        return getFullUrl(location);
    }

    public static String toFullUrl(String location) {
        return getFullUrl(location);
    }

    public static String toImageUrl(String location) {
        return getFullUrl(location);
    }

    public static String toUrl(String location) {
        return getFullUrl(location);
    }
}
