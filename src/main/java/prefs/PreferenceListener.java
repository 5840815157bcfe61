package prefs;

import android.content.SharedPreferences;

import com.soltator.MyApplication;

import events.SettingsUpdatedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import settings.account.PreferenceSyncListener;

/**
 * The application's listener on its preferences: a change to one of the user's synced settings
 * queues the settings upload (PreferenceSyncListener), and the upload's SettingsUpdatedEvent
 * marks them sent. MyApplication keeps only the newest one in current.
 */
public final class PreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    public static PreferenceListener current;

    public final MyApplication application;

    public final PreferenceSyncListener syncListener = new PreferenceSyncListener();

    public PreferenceListener(MyApplication application, SharedPreferences sharedPreferences) {
        this.application = application;
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        syncListener.onSharedPreferenceChanged(sharedPreferences, key);
        syncListener.flushPendingSync();
    }

    @Subscribe
    public void onEvent(SettingsUpdatedEvent settingsUpdatedEvent) {
        syncListener.hasPendingChanges = false;
    }
}
