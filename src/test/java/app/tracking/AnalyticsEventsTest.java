package app.tracking;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.soltator.CoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import app.analytics.Analytics;

/**
 * Job B13: events the app tracks, such as the app going to the background, carry the app's base
 * properties; with the staff tracking overview on they are kept for it.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsEventsTest {

    @Test
    public void goingToTheBackgroundIsTrackedWithTheBaseProperties() {
        CoreApplication.instance.getWinePreferences().edit().putBoolean("pref_is_tracking_enabled", true)
                .putString("pref_key_country", "pt").commit();
        TrackingEventAdapter.events.clear();

        CoreApplication.instance.onStateChanged(ProcessLifecycleOwner.get(), Lifecycle.Event.ON_START);
        CoreApplication.instance.onStateChanged(ProcessLifecycleOwner.get(), Lifecycle.Event.ON_STOP);

        TrackingEventAdapter.EventRecord last = TrackingEventAdapter.events.get(TrackingEventAdapter.events.size() - 1);
        assertEquals(Analytics.AnalyticsEvent.APP_BACKGROUND, last.type);
        List<Serializable> values = Arrays.asList(last.values);
        assertEquals("pt", values.get(values.indexOf("Country app") + 1));
        // ON_START is not tracked
        TrackingEventAdapter.events.forEach(e -> assertEquals(Analytics.AnalyticsEvent.APP_BACKGROUND, e.type));
    }
}
