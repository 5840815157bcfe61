package settings.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.firebase.provider.FirebaseInitProvider;
import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Locale;

import app.session.TestBackend;

/** Job G3: a new language is applied, queued for the server, and the home screen is recreated. */
@RunWith(RobolectricTestRunner.class)
public class LanguageChangeTest {

    @Test
    public void aNewLanguageIsAppliedQueuedAndTheScreenRecreated() throws Exception {
        TestBackend.get();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity first = home.get();

        CoreApplication.instance.getWinePreferences().edit().putString("localeCode", "pt_BR").commit();
        ShadowLooper.idleMainLooper();

        assertEquals(new Locale("pt", "BR"), Locale.getDefault());
        assertNotSame(first, home.get());
        List<WorkInfo> queued = WorkManager.getInstance(CoreApplication.instance)
                .getWorkInfosForUniqueWork("queue_settings").get();
        assertEquals(WorkInfo.State.ENQUEUED, queued.get(queued.size() - 1).getState());
    }
}
