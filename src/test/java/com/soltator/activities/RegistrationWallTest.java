/*
 * Checks that MainActivity, opened with the show_add_friends extra for a user who has a stored id
 * but whose profile_modified flag is false, starts RegisterActivity. RegisterActivity must then
 * forward to CreateNewAccountActivity, with its own name in the from extra, and finish.
 * Robolectric records started intents instead of launching them, so the test takes each hop from
 * the shadow's queue and builds the next activity itself.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.firebase.provider.FirebaseInitProvider;
import com.soltator.CoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job L14: a user without a registered profile who asks to add friends is sent to create an account. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationWallTest {

    @Test
    public void addFriendsLeadsAnUnregisteredUserToSignUp() {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 4214L).putBoolean("profile_modified", false).commit();
        Intent open = new Intent(CoreApplication.instance, MainActivity.class).putExtra("show_add_friends", true);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, open).setup().get();

        Intent wall = shadowOf(home).getNextStartedActivity();
        // MainActivity may start other activities first, so the queue is drained until the
        // RegisterActivity intent turns up or the queue is empty.
        while (wall != null && !RegisterActivity.class.getName().equals(wall.getComponent().getClassName())) {
            wall = shadowOf(home).getNextStartedActivity();
        }
        assertNotNull(wall);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, wall).setup().get();
        Intent signUp = shadowOf(register).getNextStartedActivity();
        assertEquals(CreateNewAccountActivity.class.getName(), signUp.getComponent().getClassName());
        assertEquals("RegisterActivity", signUp.getStringExtra("from"));
        assertTrue(register.isFinishing());
    }
}
