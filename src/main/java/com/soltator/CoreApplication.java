/*
 * Provides the application-wide base that MyApplication builds on. It holds a static instance set
 * in onCreate, accessors for the "wine_list" preferences, dark mode and launch-time bookkeeping,
 * and snackbar and toast helpers. Its analytics hooks here only log a warning. Most static helpers
 * reach the app through instance, so they work only after onCreate has run. The same onCreate
 * registers the app with the process lifecycle, so a move to the background is reported to
 * Analytics.
 */
package com.soltator;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.PostedRunnable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.analytics.Analytics;
import app.analytics.AnalyticsAction;
import app.analytics.AnalyticsParam;

import com.google.android.material.snackbar.Snackbar;
import com.soltator.android.R;

import app.ui2.AnalysisContext;
import app.ui2.SupercardStyle;

import analysis.AnalysisContextEntryPoint;

import java.util.UUID;
import dagger.hilt.EntryPoints;

public class CoreApplication extends Application implements LifecycleEventObserver {

    /**
     * Null until onCreate assigns it; getWinePreferences and the static helpers dereference it.
     */
    public static CoreApplication instance;

    public static CoreApplication getInstance() {
        return instance;
    }
    public boolean enabled = true;

    /**
     * Launch time saved by the previous session, read in onCreate before the current time replaces
     * it; 0 on the first launch.
     */
    public static long lastLaunchTime;

    /**
     * Shared by the toast helpers, which cancel whatever it holds before posting a new toast.
     */
    public static Toast toast;

    /**
     * Maps the stored string to AppCompat night modes: -1 follows the system, 1 forces light and 2
     * forces dark. A null or unknown value leaves the current mode untouched. That is the case on
     * the first launch, because onCreate calls this before the default is stored.
     */
    public static void applyDarkModePreference() {
        String darkModePreference = instance.getWinePreferences().getString("pref_key_dark_mode", null);

        if ("mode night follow system".equals(darkModePreference)) {
            AppCompatDelegate.setDefaultNightMode(-1);
        } else if ("mode night no".equals(darkModePreference)) {
            AppCompatDelegate.setDefaultNightMode(1);
        } else if ("mode night yes".equals(darkModePreference)) {
            AppCompatDelegate.setDefaultNightMode(2);
        }
    }

    // Animations count as disabled when either system animation scale is set to 0
    public static boolean areAnimationsEnabled(){
        // A missing setting reads as 1, so a device without it counts as animated.
        float animationScale = Settings.Global.getFloat(instance.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1);
        float transitionScale = Settings.Global.getFloat(instance.getContentResolver(), Settings.Global.TRANSITION_ANIMATION_SCALE, 1);
        return (animationScale != 0) && (transitionScale != 0);
    }

    /**
     * Anchors to the activity's content view; a null activity shows nothing.
     */
    public static void showSnackbar(FragmentActivity activity, final String message) {
        if (activity != null) {
            Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
        }
    }

    // The same messages under the names the upselling screen uses
    public static void showErrorMessage(FragmentActivity activity, String message) {
        showSnackbar(activity, message);
    }

    public static void showNoConnectionMessage(FragmentActivity activity) {
        showNoInternetSnackbar(activity);
    }

    public static void showNoInternetSnackbar(FragmentActivity activity) {
        if (activity != null) {
            Snackbar.make(activity.findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Synchronized on the class, so two threads asking at once cannot both create and store
     * different IDs. apply() updates the in-memory preferences at once, so later reads see the new
     * value before the disk write ends.
     */
    public static synchronized String getOrCreateDeviceUuid(SharedPreferences preferences) {
        String deviceUuid = preferences.getString("device_uuid", null);

        if (deviceUuid == null) {
            deviceUuid = UUID.randomUUID().toString();
            preferences.edit().putString("device_uuid", deviceUuid).apply();
        }

        return deviceUuid;
    }

    @SuppressWarnings("unused")
    public static Integer getExploreMinRatingCount() {
        // Fetches the AnalysisContext through the Hilt entry point on instance, so this also needs
        // onCreate to have run.
        AnalysisContext analysisContext = ((AnalysisContextEntryPoint) EntryPoints.get(instance, AnalysisContextEntryPoint.class))
                .getAnalysisContext();
        SupercardStyle worthTastingAgain = SupercardStyle.worth_tasting_again;
        return analysisContext.getInt(10, "explore_min_rating_count");
    }

    @SuppressWarnings("unused")
    public static Boolean getMinRatingsCountVintages() {
        AnalysisContext analysisContext = ((AnalysisContextEntryPoint) EntryPoints.get(instance, AnalysisContextEntryPoint.class))
                .getAnalysisContext();
        SupercardStyle worthTastingAgain = SupercardStyle.worth_tasting_again;
        // Gives TRUE only for the exact string "on". Anything else, including a missing value,
        // gives null rather than FALSE, so callers must null-check before unboxing.
        return "on".equals(analysisContext.getString("min_ratings_count_vintages")) ? Boolean.TRUE : null;
    }

    /**
     * userId may be stored either as a long or as a string. getLong throws on the string form, so
     * that form is parsed instead. A missing value gives 0, and a non-numeric string throws
     * NumberFormatException. (Not named getUserId: that would clash with the framework's hidden
     * ContextWrapper.getUserId().)
     */
    public static long getCurrentUserId() {
        try {
            return instance.getWinePreferences().getLong("userId", 0);
        } catch (Exception e) {
            String userIdStr = instance.getWinePreferences().getString("userId", "0");
            return Long.parseLong(userIdStr);
        }
    }

    /**
     * The old toast is cancelled on the calling thread, while the new one is posted to the main
     * looper, so it still appears when called from a background thread.
     */
    public static synchronized void showToast(final int stringRes) {
        Handler handler = new Handler(Looper.getMainLooper());

        if (toast != null) {
            toast.cancel();
        }

        handler.post(new ShowToastRunnable(stringRes));
    }

    //Same as previous one but can receive the message directly instead a stringres
    public static synchronized void showToastMessage(final String message_to_show) {

        Handler handler = new Handler(Looper.getMainLooper());

        if (toast != null) {
            toast.cancel();
        }
        handler.post(new PostedRunnable(message_to_show, 15));
    }

    /** The message form of showToast, under the name its callers use. */
    public static void showToast(final String message) {
        showToastMessage(message);
    }

    public final SharedPreferences getWinePreferences() {
        // Goes through the static instance rather than this, so it needs onCreate to have assigned
        // instance; every call returns the same "wine_list" file.
        return CoreApplication.instance.getSharedPreferences("wine_list", Context.MODE_PRIVATE);
    }

    // Many screens read the same preferences as getPreferences().
    public final SharedPreferences getPreferences() {
        return getWinePreferences();
    }

    /**
     * Base default: logs a reminder and reports market features as present. MyApplication
     * overrides it with the real market settings.
     */
    public boolean hasMarketFeatures() {
        Log.w("CoreApplication", "Remember to override this method in Mypplication !");
        return true;
    }

    /**
     * The tracking hooks here only log. MyApplication overrides all of them except trackConversion
     * so that they send Adjust events.
     */
    public void trackAddToCart(Long vintageId, int quantity, Long marketPriceId) {
        Log.w("CoreApplication", "Remember to override this method in MyApplication !");
    }

    public void trackEventWithRevenue(AnalyticsAction analyticsAction, Double price, String currency, AnalyticsParam... extraParams) {
        Log.w("CoreApplication", "Remember to override this method in MyApplication !");
    }

    public void trackEvent(AnalyticsAction analyticsAction, AnalyticsParam... extraParams) {
        Log.w("CoreApplication", "Remember to override this method in MyApplication !");
    }

    public void trackConversion(analytics.ConversionEvent conversionEvent) {
        Log.w("CoreApplication", "Remember to override this method in MyApplication !");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        com.soltator.workers.ConnectedWorker.initializeWorkManager(this);

        // Assigned after super.onCreate but before any preference access below, since
        // getWinePreferences goes through instance.
        instance = this;
        applyDarkModePreference();


        // Store the first dark mode entry when no dark mode preference exists yet
        if (!getWinePreferences().contains("pref_key_dark_mode")) {
            // Stores the first dark-mode value as the default. It takes effect on the next launch,
            // since applyDarkModePreference has already run.
            getWinePreferences().edit().putString("pref_key_dark_mode", instance.getResources().getStringArray(R.array.pref_dark_mode_entries_values)[0]).apply();
        }

        // Must be read before the put below; swapping the two would make lastLaunchTime equal the
        // current launch.
        long backupLaunchTime = getWinePreferences().getLong("pref_key_current_app_session_launch_time", 0);
        lastLaunchTime = backupLaunchTime;

        getWinePreferences().edit().putLong("pref_key_current_app_session_launch_time", System.currentTimeMillis()).apply();

        // The process-wide owner sends ON_STOP only when the whole app leaves the foreground, not
        // for each activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // All other lifecycle events are ignored.
        if (event == Lifecycle.Event.ON_STOP) {
            Analytics.getInstance().track(Analytics.AnalyticsEvent.APP_BACKGROUND);
        }
    }
}
