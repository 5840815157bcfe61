/*
 * Keeps the remote configuration overrides in the injected SharedPreferences. Reads and writes go
 * through a TweaksOverrideStore that shares the same preferences object, while getAll and putAll
 * copy raw string entries out and back in.
 */
package app.ui2;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The device user's own settings kept in the app's preferences: the remote configuration
 * overrides (tweaks), which a logout saves and writes back.
 */
@Singleton
public final class UserPreferences {
    private static final String TWEAKS_OVERRIDE = "tweaks override";

    private final SharedPreferences preferences;

    private final TweaksOverrideStore overrides;

    @Inject
    public UserPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
        // Built over the injected preferences rather than opening a store of its own.
        this.overrides = new TweaksOverrideStore(preferences);
    }

    public Map<String, String> getConfigOverrides() {
        return overrides.getOverrides();
    }

    public void setConfigOverrides(Map<String, String> configOverrides) {
        overrides.saveOverrides(configOverrides);
    }

    public Map<String, String> getAll() {
        Map<String, String> values = new HashMap<>();
        // Only this one key is read. A key never written yields null and is left out, so the
        // returned map may be empty.
        String tweaks = preferences.getString(TWEAKS_OVERRIDE, null);
        if (tweaks != null) {
            values.put(TWEAKS_OVERRIDE, tweaks);
        }
        return values;
    }

    public void putAll(Map<String, String> values) {
        SharedPreferences.Editor editor = preferences.edit();
        // Any key is written, not only the tweaks key. A null value removes its key.
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        // apply updates memory at once and writes to disk in the background, with every entry in
        // this single edit.
        editor.apply();
    }
}
