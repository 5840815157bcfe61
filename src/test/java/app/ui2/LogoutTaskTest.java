package app.ui2;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import com.soltator.CoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import api.AppComponent;
import app.session.TestBackend;
import app.session.UserSession;
import dagger.hilt.EntryPoints;

/** Job G9: logging out forgets the user but keeps the device's uuid and push token. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTaskTest {

    @Test
    public void logoutForgetsTheUserAndKeepsTheDevice() throws Exception {
        TestBackend.get();
        SharedPreferences prefs = CoreApplication.instance.getWinePreferences();
        prefs.edit().putLong("userId", 5L).putString("push_token", "token-1").commit();
        String deviceUuid = CoreApplication.getOrCreateDeviceUuid(prefs);

        // The app runs it off the main thread (the job queue refuses to be cleared from it)
        Thread logout = new Thread(() -> LogoutTask.logoutAndClear(
                EntryPoints.get(CoreApplication.instance, AppComponent.class).getTracker(),
                UserSession.getRestInterface(), prefs, false, false, false, false));
        logout.start();
        logout.join();

        assertEquals(0, CoreApplication.getCurrentUserId());
        assertEquals(deviceUuid, prefs.getString("device_uuid", null));
        assertEquals("token-1", prefs.getString("push_token", null));
    }
}
