package uris;

import android.net.Uri;

// Base of the Uri column converters: reads a stored string back as a Uri.
public class UriParser {
    // A null or empty string gives null.
    public static Uri parse(String value) {
        return value == null || value.isEmpty() ? null : Uri.parse(value);
    }
}
