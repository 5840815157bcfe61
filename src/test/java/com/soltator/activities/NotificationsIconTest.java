package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.google.firebase.provider.FirebaseInitProvider;
import com.soltator.CoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.session.TestBackend;
import soltator.web.app.R;

/**
 * Job H8: the notifications icon of home's toolbar hides its badge and opens the inbox.
 * Needs res/layout/menu_notifications.xml (the icon's action layout with the badge), which the
 * jtest loop does not see: copy to src/test once the resources are rebuilt.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsIconTest {

    @Test
    public void theIconHidesItsBadgeAndOpensTheInbox() {
        TestBackend.get();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        home.notificationsActionView.performClick();
        assertEquals(View.GONE, home.notificationsActionView.findViewById(R.id.badge).getVisibility());
        assertEquals(NotificationsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
