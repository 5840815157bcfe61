package parsers;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.soltator.CoreApplication;

import settings.account.PreferenceSyncListener;

/**
 * Builds the body of the settings upload (SendSettingsWorker): the synced profile settings
 * (PreferenceSyncListener.syncedKeys) as they are stored on the device.
 */
public final class ErrorParser {

    /**
     * The stored synced settings of the user as a JSON object of key to value, or null when the
     * user is not signed in (id 0) or none of the keys is stored.
     */
    public static JsonElement getUserSettings(Context context, long userId) {
        if (userId == 0) {
            return null;
        }
        SharedPreferences preferences = CoreApplication.instance.getWinePreferences();
        JsonObject settings = new JsonObject();
        for (Object key : PreferenceSyncListener.syncedKeys) {
            Object value = preferences.getAll().get((String) key);
            if (value instanceof Boolean) {
                settings.addProperty((String) key, (Boolean) value);
            } else if (value instanceof Number) {
                settings.addProperty((String) key, (Number) value);
            } else if (value != null) {
                settings.addProperty((String) key, value.toString());
            }
        }
        return settings.size() == 0 ? null : settings;
    }
}
