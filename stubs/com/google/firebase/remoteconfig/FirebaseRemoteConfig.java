// Stand-in for Firebase Remote Config (firebase-config), which no registry serves: a config store
// that keeps the defaults the app sets and the values last activated, and answers from them
// (activated first, then defaults, then "" or 0). The config server is not rebuilt: a fetch
// answers with the configuration that the run gives, a JSON object of key to value in the file
// that the system property soltator.remoteconfig.file names (stubs/remote-config.json is a
// sample), and fails as an unreachable server does when the run gives none.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class FirebaseRemoteConfig {
    public static final String FILE_PROPERTY = "soltator.remoteconfig.file";

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> activated = new HashMap<>();
    private Map<String, String> fetched;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> defaultsMap) {
        defaults.clear();
        for (Map.Entry<String, Object> entry : defaultsMap.entrySet()) {
            defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return Tasks.forResult(null);
    }

    // The run's configuration, kept to be applied on the next activate()
    public synchronized Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        String path = System.getProperty(FILE_PROPERTY, "");
        if (path.isEmpty()) {
            return Tasks.forException(new FirebaseRemoteConfigException("Remote Config server can't be reached"));
        }
        try {
            JSONObject configuration = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
            fetched = new HashMap<>();
            for (Iterator<String> keys = configuration.keys(); keys.hasNext(); ) {
                String key = keys.next();
                fetched.put(key, configuration.optString(key));
            }
            return Tasks.forResult(null);
        } catch (IOException | JSONException e) {
            return Tasks.forException(new FirebaseRemoteConfigException("Remote Config answered no configuration: " + e));
        }
    }

    // True when fetched values were applied, false when there was nothing new.
    public synchronized Task<Boolean> activate() {
        if (fetched == null) {
            return Tasks.forResult(false);
        }
        activated.clear();
        activated.putAll(fetched);
        fetched = null;
        return Tasks.forResult(true);
    }

    public String getString(String key) {
        String value = getValue(key, activated);
        if (value == null) {
            value = getValue(key, defaults);
        }
        return value != null ? value : "";
    }

    // A value that does not parse as a number counts as absent.
    public long getLong(String key) {
        Long value = parseLong(getValue(key, activated));
        if (value == null) {
            value = parseLong(getValue(key, defaults));
        }
        return value != null ? value : 0L;
    }

    // The keys of the activated values and the defaults that start with the prefix, in order
    public synchronized Set<String> getKeysByPrefix(String prefix) {
        Set<String> keys = new TreeSet<>();
        for (String key : activated.keySet()) {
            if (key.startsWith(prefix)) keys.add(key);
        }
        for (String key : defaults.keySet()) {
            if (key.startsWith(prefix)) keys.add(key);
        }
        return keys;
    }

    private synchronized String getValue(String key, Map<String, String> values) {
        return values.get(key);
    }

    private static Long parseLong(String value) {
        if (value == null) {
            return null;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
