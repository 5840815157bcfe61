/*
 * Seeds the profile and roles answers for user 5201, stores that id as the signed-in user and runs
 * the user sync job on the test thread. It then checks the current user's alias, the e-mail and
 * roles copied into the wine preferences, and that the preference sync flag is cleared afterwards.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.SharedPreferences;

import com.google.gson.JsonParser;
import com.soltator.CoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import app.auth.AuthManager;
import app.session.TestBackend;
import settings.account.PreferenceSyncListener;

/** Job B9: the user sync refreshes the signed-in user's profile and roles. */
@RunWith(RobolectricTestRunner.class)
public class UserSyncTest {

    @Test
    public void profileAndRolesAreRefreshed() {
        // The roles path carries user_id=5201, the same id stored in the preferences below.
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-user\": {\"id\": 5201, \"alias\": \"Marta V\", \"email\": \"marta@mail.example\"},"
                + "\"v/9.0.0/get-user-roles?user_id=5201\": [\"EMPLOYEE\"]}").getAsJsonObject());
        SharedPreferences prefs = CoreApplication.instance.getWinePreferences();
        prefs.edit().putLong("userId", 5201L).commit();

        new UserSyncJob().run();

        assertEquals("Marta V", AuthManager.getCurrentUser().getAlias());
        assertEquals("marta@mail.example", prefs.getString("prefs_email", null));
        // The roles array is stored as a string set, so one role gives a singleton set.
        assertEquals(Collections.singleton("EMPLOYEE"), prefs.getStringSet("prefs_user_roles", null));
        assertFalse(PreferenceSyncListener.syncInProgress);
    }
}
