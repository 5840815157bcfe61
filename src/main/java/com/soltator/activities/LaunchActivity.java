/*
 * Logs app launches and view links, passes link data to the Adjust SDK and recreates itself when
 * the user's country changes. onCreate tracks the launch event once per process, remembers the
 * current country in lastCountry and sets the title from the manifest label. onResume removes the
 * blur that blurBackground applied and compares lastCountry with the current country.
 */
package com.soltator.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PostedRunnable;

import com.adjust.sdk.Adjust;
import com.soltator.CoreApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import app.ui2.NetworkLiveData;
import app.ui2.RemoteConfigHelper;
import app.ui2.AnalysisContext;

import app.ui2.DrinkingWindowAction;
import app.listeners2.FragmentLifecycleListener;

import jp.wasabeef.blurry.Blurry;
import app.analytics.Analytics;
import locale.CountrySettings;
import state.AppState;
import api.Tracker;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class LaunchActivity extends AppCompatActivity implements DrinkingWindowAction {

    public Tracker analytics;

    public NetworkLiveData navigator;
    public AppState appState;
    public RemoteConfigHelper eventTracker;
    public AnalysisContext sessionHelper;
    /**
     * Prefs for the app.
     */
    public SharedPreferences prefs;
    /**
     * Because this flag is static, only the first LaunchActivity created in the process tracks the
     * launch event; getAndSet(false) lets exactly one caller see true even if two instances start
     * at once.
     */
    public static final AtomicBoolean firstLaunch = new AtomicBoolean(true);

    /**
     * Country that was set when this activity was created.
     */
    public String lastCountry;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        if (firstLaunch.getAndSet(false)) {

            final List<Object> list = new ArrayList<>();

            // A positive current user id counts as a signed-in launch; zero or a negative id
            // tracks the authorization launch instead.
            Analytics.AnalyticsEvent event = CoreApplication.getCurrentUserId() > 0 ? Analytics.AnalyticsEvent.APP_LAUNCH : Analytics.AnalyticsEvent.AUTHORIZATION_LAUNCH;
            // Event arguments form a flat key, value list: here the label, followed by
            // getEventCount for the chosen event.
            list.add("Event occurences");
            list.add(analytics.getEventCount(event));
            if (intent != null && intent.getData() != null) {
                try {
                    Set<String> queryParameterNames = intent.getData().getQueryParameterNames();
                    if (queryParameterNames != null) {
                        // Each query parameter of the launch link is copied into the intent extras
                        // under its own name; any exception here is logged and does not stop the
                        // launch event from being tracked.
                        queryParameterNames.forEach(name -> intent.putExtra(name, intent.getData().getQueryParameter(name)));
                    }
                } catch (Exception e) {
                    Log.e("l4", "Exception", e);
                }
            }
            analytics.track(event, list.toArray(new Serializable[]{}));
        }

        if (intent != null && intent.getAction() != null && intent.getAction().equals(Intent.ACTION_VIEW)) {
            final Uri data = intent.getData();
            if (data != null && data.getHost() != null && data.getHost().contains("examplewine")) {
                final List<Object> list = new ArrayList<>();
                list.add("URL");
                // Only the part before the first '?' is logged as the URL, and the query follows
                // as separate name, value pairs, so a link ending in ?a=1&b=2 yields URL, the
                // base, a, 1, b, 2.
                list.add(data.toString().split("\\?")[0]);
                data.getQueryParameterNames().forEach(s -> {
                    list.add(s);
                    list.add(data.getQueryParameter(s));
                });
                analytics.track(Analytics.AnalyticsEvent.APP_LINK_HANDLE, list.toArray(new Serializable[]{}));
            }
        }
        // onResume compares this value with the current country and calls recreate() if they
        // differ.
        lastCountry = CountrySettings.getInstance().getCountry();

        // Uses the activity's label, if any, as the title.
        try {
            final PackageManager pm = getPackageManager();
            final ActivityInfo info = pm.getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            if (info.labelRes != 0) {
                setTitle(info.labelRes);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        final Intent mainIntent = getIntent();
        if (mainIntent != null) {
            final Uri appLinkData = mainIntent.getData();
            if (appLinkData != null) {
                // onNewIntent passes link data to Adjust the same way for intents delivered to an
                // existing instance.
                Adjust.appWillOpenUrl(appLinkData, getApplicationContext());
            }
        }
        // Passing true makes the listener also receive callbacks for child fragments.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentLifecycleListener(), true);


        navigator = new NetworkLiveData(this);

    }

    /**
     * Root view of this activity that gets blurred; it is unblurred again on resume.
     */
    public ViewGroup rootView;

    /**
     * Blurs the background of this activity.
     *
     * @param post Delay in milliseconds before the posted task runs
     */
    public final void blurBackground(final int post) {
        FirebaseCrashlytics.getInstance().log("blurBackground: " + post);
        rootView = (ViewGroup) findViewById(android.R.id.content).getRootView();
        rootView.postDelayed(new PostedRunnable(this, 16), post);
    }

    @Override
    public final void requestBlur() {
        blurBackground(50);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                Adjust.appWillOpenUrl(uri, getApplicationContext());
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        if (rootView != null) {
            Blurry.delete(rootView);
        }

        //Check if the country has been changed.
        final boolean countryChanged = lastCountry != null && !lastCountry.equals(CountrySettings.getInstance().getCountry());
        if (countryChanged) {
            // recreate() rebuilds the activity, and the new onCreate stores the new country in
            // lastCountry, so the next resume does not recreate again.
            recreate();
        }


    }

}
