/*
 * Records whether any of a fixed set of profile and settings keys changed for a signed-in user.
 * flushPendingSync then schedules SendSettingsWorker to send them. syncInProgress is static, so
 * while it is set, every instance ignores changes and skips flushing.
 */
package settings.account;

import android.content.SharedPreferences;

import com.soltator.CoreApplication;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.SendSettingsWorker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import androidx.work.ExistingWorkPolicy;

public final class PreferenceSyncListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set by a change to a synced key; flushPendingSync schedules work only when it is true.
     */
    public boolean hasPendingChanges;
    /**
     * The eleven keys whose changes count; changes to any other key are ignored.
     */
    public static ArrayList syncedKeys = new ArrayList();
    public static boolean syncInProgress = false;

    static {
        syncedKeys.addAll(Arrays.asList("localeCode", "pref_key_logo", "pref_key_alias", "pref_key_first_name", "pref_key_last_name", "pref_key_bio", "pref_key_website", "pref_key_country", "pref_key_state", "prefs_fb_autofollow_friends", "pref_key_activity_visibility"));
    }

    public final void flushPendingSync() {
        if (syncInProgress) {
            return;
        }
        if (this.hasPendingChanges) {
            // Uses unique work "queue_settings" with REPLACE, so a second flush before the first
            // runs replaces the queued request instead of adding another.
            ConnectedWorker.enqueueWork("queue_settings", android.support.v4.media.a_2.e(new HashMap()), SendSettingsWorker.class, ExistingWorkPolicy.REPLACE);
        }
    }

    @Override // android.content.SharedPreferences.OnSharedPreferenceChangeListener
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        if (syncInProgress) {
            return;
        }
        // Requires a signed-in user (id above 0) and a listed key.
        if (CoreApplication.getCurrentUserId() > 0 && syncedKeys.contains(str)) {
            this.hasPendingChanges = true;
            if ("pref_key_country".equals(str)) {
                // A new country invalidates the stored state; ignore the change this removal triggers
                syncInProgress = true;
                CoreApplication.instance.getWinePreferences().edit().remove("pref_key_state").apply();
                syncInProgress = false;
            }
        }
    }
}
