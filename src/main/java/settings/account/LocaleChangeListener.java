/*
 * Applies a new language choice as soon as the stored locale code changes. It queues the setting
 * for the server, sets the app locale, clears the adventure cache and posts two events to the job
 * queue. Finally it recreates the activity so its views reload.
 */
package settings.account;

import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;
import com.soltator.workers.UpdateSettingsWorker;

import java.util.Locale;

import app.adventure.AdventureManager;
import api.JobComponent;
import content.ContentResetEvent;
import app.settings.AppSettings;
import app.events.UserLoggedInEvent;
import dagger.hilt.EntryPoints;
import com.birbit.android.jobqueue.JobManager;

public final class LocaleChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final AppCompatActivity activity;

    public LocaleChangeListener(AppCompatActivity appCompatActivity) {
        this.activity = appCompatActivity;
    }

    @Override // android.content.SharedPreferences.OnSharedPreferenceChangeListener
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        // Changes to other keys, and any change while no user is signed in (id 0 or below), are
        // ignored.
        if ("localeCode".equals(str) && CoreApplication.getCurrentUserId() > 0) {
            // Falls back to the device language if the key has no value.
            String string = sharedPreferences.getString(str, Locale.getDefault().getLanguage());
            // Example: "pt_BR" splits into language "pt" and region "BR", while "de" yields the
            // single part "de".
            String[] split = string.split("_");
            UpdateSettingsWorker.enqueueSetting("language", string);
            // Only exactly two parts set a region, with argument 8. Any other count, including
            // three parts, uses just the first part with no region and argument 12.
            if (split.length == 2) {
                new Locale.Builder().setLanguage(split[0]).setRegion(split[1]);
                AppSettings.setLocale(AppSettings.getInstance(), this.activity, split[0], split[1], 8);
            } else {
                AppSettings.setLocale(AppSettings.getInstance(), this.activity, split[0], null, 12);
            }
            AppCompatActivity appCompatActivity = this.activity;
            // recreate() reuses the same intent, so clearing its data keeps the new MainActivity
            // from handling the same data URI again.
            if ((appCompatActivity instanceof MainActivity) && appCompatActivity.getIntent().getData() != null) {
                this.activity.getIntent().setData(null);
            }
            AdventureManager adventureManager = AdventureManager.getInstance();
            // The cache is cleared while holding the manager's lock.
            synchronized (adventureManager) {
                adventureManager.cache.clear();
            }
            JobManager eventBus = ((JobComponent) EntryPoints.get(this.activity.getApplicationContext(), JobComponent.class)).getEventBus();
            // UserLoggedInEvent is queued first. ContentResetEvent.reset() then runs before its
            // own event is queued.
            eventBus.addJobInBackground(new UserLoggedInEvent());
            ContentResetEvent.reset();
            eventBus.addJobInBackground(new ContentResetEvent());
            // Recreation comes last, so every step above runs before the activity restarts.
            this.activity.recreate();
        }
    }
}
