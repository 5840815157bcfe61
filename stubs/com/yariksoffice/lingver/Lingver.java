// Stand-in for the Lingver app-locale library (com.yariksoffice.lingver, served by no registry):
// keeps the app's chosen locale in its own preferences and applies it to the application's and
// each new activity's resources configuration. Only the members the app calls.
package com.yariksoffice.lingver;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import java.util.Locale;

/**
 * Keeps the chosen locale, or the system's while following it, in its own preferences. It applies
 * that locale as the default and to the resources of the application and of each activity as it is
 * created, and picks up system locale changes through the application's configuration callbacks.
 */
public final class Lingver {
    private static final String PREFS = "lingver_locale";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_COUNTRY = "country";
    private static final String KEY_FOLLOW_SYSTEM = "follow_system";

    private static Lingver instance;

    private final Application application;
    private final SharedPreferences store;
    private Locale systemLocale;

    private Lingver(Application application, Locale defaultLocale) {
        this.application = application;
        store = application.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        systemLocale = defaultLocale;
        if (!store.contains(KEY_LANGUAGE)) {
            persist(defaultLocale, true);
        }
    }

    /**
     * Lingver itself throws on every second init, whatever the Application.
     */
    public static Lingver init(Application application, Locale defaultLocale) {
        // One setup per application; a new Application object (a new process, or a new test run
        // in the same JVM) starts over
        if (instance != null && instance.application == application) {
            throw new IllegalStateException("Already initialized");
        }
        Lingver lingver = new Lingver(application, defaultLocale);
        instance = lingver;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                lingver.apply(activity);
            }

            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
        application.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                // A system locale change is followed only while the app follows the system
                lingver.systemLocale = newConfig.locale;
                if (lingver.isFollowingSystemLocale()) {
                    lingver.persist(newConfig.locale, true);
                }
                lingver.apply(application);
            }

            @Override
            public void onLowMemory() { }
        });
        lingver.apply(application);
        return lingver;
    }

    public static Lingver getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Lingver.init was not called");
        }
        return instance;
    }

    public Locale getLocale() {
        return new Locale(store.getString(KEY_LANGUAGE, systemLocale.getLanguage()),
                store.getString(KEY_COUNTRY, ""));
    }

    public boolean isFollowingSystemLocale() {
        return store.getBoolean(KEY_FOLLOW_SYSTEM, false);
    }

    public void setFollowSystemLocale(Context context) {
        persist(systemLocale, true);
        apply(context);
    }

    public void setLocale(Context context, String language) {
        setLocale(context, new Locale(language));
    }

    public void setLocale(Context context, String language, String country) {
        setLocale(context, new Locale(language, country));
    }

    public void setLocale(Context context, Locale locale) {
        persist(locale, false);
        apply(context);
    }

    private void persist(Locale locale, boolean followSystem) {
        store.edit()
                .putString(KEY_LANGUAGE, locale.getLanguage())
                .putString(KEY_COUNTRY, locale.getCountry())
                .putBoolean(KEY_FOLLOW_SYSTEM, followSystem)
                .apply();
    }

    // Sets the default locale and writes it into the context's (and the app's) configuration
    @SuppressWarnings("deprecation")
    private void apply(Context context) {
        Locale locale = getLocale();
        Locale.setDefault(locale);
        update(context.getResources(), locale);
        Context app = context.getApplicationContext();
        if (app != null && app != context) {
            update(app.getResources(), locale);
        }
    }

    @SuppressWarnings("deprecation")
    private static void update(Resources resources, Locale locale) {
        Configuration config = new Configuration(resources.getConfiguration());
        if (locale.equals(config.locale)) {
            return;
        }
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
