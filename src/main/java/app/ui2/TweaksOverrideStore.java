/*
 * Persists a string-to-string override map as one JSON string under the preference key "tweaks
 * override". Gson reads it back with MAP_TYPE, so it yields a HashMap<String, String>. Each save
 * replaces the whole stored map.
 */
package app.ui2;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public final class TweaksOverrideStore {
    public final SharedPreferences prefs;

    public final Gson gson = new GsonBuilder().create();

    public TweaksOverrideStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * Type of the override map stored in preferences.
     * Used in {@link TweaksOverrideStore#saveOverrides(Map)}
     * and {@link TweaksOverrideStore#getOverrides()}
     */
    public static final Type MAP_TYPE = new TypeToken<HashMap<String, String>>() {
    }.getType();

    /**
     * Returns a new empty map when nothing is stored. saveOverrides(null) stores the JSON text
     * null, which reads back as null rather than as an empty map.
     */
    public final Map<String, String> getOverrides() {
        String json = prefs.getString("tweaks override", null);
        if (json == null) {
            return new HashMap<>();
        } else {
            return gson.fromJson(json, MAP_TYPE);
        }
    }

    public final void saveOverrides(Map<String, String> value) {
        // apply writes to disk asynchronously but updates the in-memory preferences at once, so an
        // immediate getOverrides already sees the new map.
        prefs.edit()
                .putString("tweaks override", gson.toJson(value))
                .apply();
    }
}
