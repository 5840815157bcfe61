/*
 * Reads remote config values, letting locally stored overrides take precedence, and logs analytics
 * events. For a key, getString and getRemoteLong check the UserPreferences override map first and
 * fall back to Firebase Remote Config. A number override that cannot be parsed is removed from the
 * stored map. A single instance is built on first use from Hilt entry points. fetchRemoteConfig
 * starts a performance trace and attaches a completion listener that receives the trace and
 * context.
 */
package app.ui2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import api.AppComponent;
import api.PreferencesComponent;
import api.Tracker;
import dagger.hilt.EntryPoints;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.appindexing.Action;
import com.google.firebase.perf.metrics.Trace;
import com.soltator.CoreApplication;
import session.UserComponent;

import java.util.Map;

import org.json.JSONException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class RemoteConfigHelper {
    public static RemoteConfigHelper instance;
    public api.Tracker store;
    /**
     * logEvent does nothing while this is null, and no method shown here assigns it.
     */
    public FirebaseAnalytics analytics;

    public RemoteConfigHelper() {
    }

    @Deprecated
    public static synchronized RemoteConfigHelper getInstance() {
        // The method is synchronized, so concurrent first calls create only one instance. Later
        // calls return it without touching the entry points.
        if (instance == null) {
            Tracker tracker = ((AppComponent) EntryPoints.get(CoreApplication.instance, AppComponent.class)).tracker();
            UserPreferences prefs = ((UserComponent) EntryPoints.get(CoreApplication.instance, UserComponent.class)).userPreferences();
            SharedPreferences preferences = ((PreferencesComponent) EntryPoints.get(CoreApplication.instance, PreferencesComponent.class)).sharedPreferences();
            instance = new RemoteConfigHelper(tracker, prefs, preferences);
        }

        return instance;
    }

    public RemoteConfigHelper(Tracker store, UserPreferences cache, SharedPreferences preferences) {
        this.store = store;
        this.cache = cache;
        this.preferences = preferences;
    }

    public Action appIndexAction;
    public SharedPreferences preferences;
    public UserPreferences cache;

    /**
     * Fetches the remote config and stops the trace once the fetch has completed.
     *
     * @param context Context to run this callback in
     */
    public synchronized void fetchRemoteConfig(final Context context) {
        Trace trace = Trace.create("fetch_firebase_remote_config");

        trace.start();
        // The argument is the cache expiration in seconds. Values fetched less than an hour ago
        // are served from the cache instead of the network.
        Task remoteConfigTask = FirebaseRemoteConfig.getInstance().fetch(3600L);
        // A null task attaches no listener, and the started trace is then never stopped here.
        if (remoteConfigTask != null) {
            remoteConfigTask.addOnCompleteListener(new TraceStopListener(this, trace, context));
        }
    }

    // The home screen refreshes the remote config each time it comes back.
    public void update(Context context) {
        fetchRemoteConfig(context);
    }

    // The value as a number, or defaultValue when it is unset or not a number.
    public Integer getInt(int defaultValue, String key) {
        // For example, the string " 42 " gives 42 because it is trimmed first, while "abc" or an
        // empty value gives defaultValue.
        String value = getString(key);
        if (value == null || value.isEmpty()) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The value of the key, as getString gives it. */
    public String getValue(String key) {
        return getString(key);
    }

    public String getString(String key) {
        // With no UserPreferences, overrides are skipped and only the remote value is returned.
        if (cache != null) {
            String value = cache.getConfigOverrides().get(key);
            if (value != null) {
                return value;
            }
        }
        return getRemoteString(key);
    }

    /** getRemoteLong under the name the feed's band placement reads it by. */
    public long getNumber(String key) {
        return getRemoteLong(key);
    }

    public long getRemoteLong(String key) {
        // Unlike getString, this reads cache without a null check, so an instance built with a
        // null UserPreferences throws here.
        String storedValue = cache.getConfigOverrides().get(key);
        if (storedValue != null) {
            try {
                return Long.parseLong(storedValue);
            } catch (NumberFormatException e) {
                // An override that is not a whole number, such as "12x", is removed and stored
                // back, so it is not tried again. This call then falls through to the remote
                // value.
                UserPreferences userPreferences = cache;
                Map<String, String> keys = userPreferences.getConfigOverrides();
                keys.remove(key);
                userPreferences.setConfigOverrides(keys);
            }
        }

        // Activated value, then default, then 0 when the key is in neither.
        long longValue = FirebaseRemoteConfig.getInstance().getLong(key);
        return longValue;
    }

    public static String getRemoteString(String key) {
        // When neither a fetched value nor a default exists, Firebase returns an empty string
        // here, not null.
        String str = FirebaseRemoteConfig.getInstance().getString(key);
        return str;
    }

    public void logEvent(String eventName, Bundle eventProperties) {
        if (analytics != null) {
            Bundle bundle = new Bundle();
            for (String key : eventProperties.keySet()) {
                // Each " - " becomes "__" and each remaining space becomes "_". For example, "Cart
                // - Add item" becomes "Cart__Add_item". Values are copied with getString, so a
                // property that is not a String is stored as null.
                bundle.putString(key.replace(" - ", "__").replace(' ', '_'), eventProperties.getString(key));
            }
            analytics.logEvent(eventName.replace(" - ", "__").replace(' ', '_'), bundle);
        }
    }
}
