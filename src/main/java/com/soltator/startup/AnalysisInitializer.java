package com.soltator.startup;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.startup.Initializer;

import com.soltator.CoreApplication;

import java.util.Collections;
import java.util.List;

import app.analytics.Analytics;

/**
 * Hands the signed-in user's identity and profile properties to analytics; run at start and
 * again after each sign-in or profile sync.
 */
public final class AnalysisInitializer implements Initializer<Analytics> {

    @Override
    public Analytics create(Context context) {
        sendUserAnalytics(context);
        return Analytics.getInstance();
    }

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.emptyList();
    }

    public void sendUserAnalytics(Context context) {
        long userId = CoreApplication.getCurrentUserId();
        // Nothing is sent before a user exists.
        if (userId <= 0) {
            return;
        }
        SharedPreferences preferences = CoreApplication.instance.getWinePreferences();
        Analytics analytics = Analytics.getInstance();
        analytics.identify(userId);
        analytics.setUserId(userId);
        analytics.setTrackingUserData(preferences, context.getApplicationContext(), userId);
    }
}
