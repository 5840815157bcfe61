package app.tracking;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Instrumentation;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.soltator.CoreApplication;
import com.soltator.activities.SiSuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.analytics.Analytics;
import app.session.AppRun;

/**
 * Job B13: once the app has started (the launcher's start), its going to the background (every
 * screen stopped) is tracked with the app's base properties, and kept for the staff tracking
 * overview when that is on.
 */
@RunWith(RobolectricTestRunner.class)
// A process of its own, as a device gives the app: androidx.startup sets ProcessLifecycleOwner up
// once a process, for its first Application, and Robolectric keeps one process (sandbox) for all
// test classes of one configuration. It starts signed out, so it needs no backend stand-in of its own.
@Config(instrumentedPackages = "app.tracking")
public class AnalyticsEventsTest {

    @Test
    public void goingToTheBackgroundIsTrackedWithTheBaseProperties() {
        CoreApplication.instance.getWinePreferences().edit().putBoolean("pref_is_tracking_enabled", true)
                .putString("pref_key_country", "pt").commit();
        AppRun.follow(AppRun.launch(AppRun.launcher()), SiSuActivity.class);
        TrackingEventAdapter.events.clear();

        // The user leaves the app: each of its screens is paused and stopped
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        List<Activity> shown = new ArrayList<>(ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED));
        shown.forEach(instrumentation::callActivityOnPause);
        shown.forEach(instrumentation::callActivityOnStop);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        TrackingEventAdapter.EventRecord last = TrackingEventAdapter.events.get(TrackingEventAdapter.events.size() - 1);
        assertEquals(Analytics.AnalyticsEvent.APP_BACKGROUND, last.type);
        List<Serializable> values = Arrays.asList(last.values);
        assertEquals("pt", values.get(values.indexOf("Country app") + 1));
    }
}
