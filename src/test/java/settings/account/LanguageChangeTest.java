package settings.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Locale;

import app.session.AppRun;

/**
 * Job G3: a new language is applied and the home screen recreated; the language setting and the
 * settings upload that the same change queues each keep their own queue, so neither drops the other.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageChangeTest {

    @Test
    public void aNewLanguageIsAppliedQueuedAndTheScreenRecreated() throws Exception {
        MainActivity home = AppRun.signIn(7103, "language-7103@mail.example");

        CoreApplication.instance.getWinePreferences().edit().putString("localeCode", "pt_BR").commit();
        AppRun.idle();

        assertEquals(new Locale("pt", "BR"), Locale.getDefault());
        // recreated: this instance gives way to a new one
        assertTrue(home.isDestroyed());
        assertEquals(WorkInfo.State.ENQUEUED, last("queue_update_settings").getState());
        assertEquals(WorkInfo.State.ENQUEUED, last("queue_settings").getState());
    }

    private static WorkInfo last(String queue) throws Exception {
        List<WorkInfo> queued = WorkManager.getInstance(CoreApplication.instance).getWorkInfosForUniqueWork(queue).get();
        return queued.get(queued.size() - 1);
    }
}
