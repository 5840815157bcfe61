/*
 * Opens the tweaks screen with a view link that carries two query parameters, the way a tapped
 * link would reach it. It then reads the overrides back from the app's preferences and checks the
 * screen's next started intent. That intent must target the splash with the clear-task flag, and
 * the screen must be finishing.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.firebase.provider.FirebaseInitProvider;
import com.soltator.CoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import app.ui2.TweaksOverrideStore;
import app.session.TestBackend;

/** Job G16: a tweaks link keeps each of its parameters as an override and restarts the app through the splash. */
@RunWith(RobolectricTestRunner.class)
public class OverrideTweaksLinkTest {

    @Test
    public void theLinksParametersAreKeptAndTheAppRestarts() {
        // The returned backend is discarded. The call is only made before the app is touched.
        TestBackend.get();
        // Registers Firebase's init provider under the app's authority, so Firebase is set up
        // before the screen is built.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        // Each query parameter should come back as one key/value pair in the store, e.g.
        // new_app_sisu → with_unverified_users.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("soltator://tweaks?new_app_sisu=with_unverified_users&address_change_link=on"),
                CoreApplication.instance, OverrideTweaksActivity.class);
        Activity screen = Robolectric.buildActivity(OverrideTweaksActivity.class, link).setup().get();

        // A new store built over the same preferences shows what the screen wrote there, not what
        // it holds in memory.
        Map<String, String> overrides = new TweaksOverrideStore(CoreApplication.instance.getWinePreferences()).getOverrides();
        assertEquals("with_unverified_users", overrides.get("new_app_sisu"));
        assertEquals("on", overrides.get("address_change_link"));
        Intent restart = shadowOf(screen).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // The mask keeps only the clear-task bit, so other flags on the intent don't affect the
        // check.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(screen.isFinishing());
    }
}
