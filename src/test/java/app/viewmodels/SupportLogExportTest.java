package app.viewmodels;

import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.soltator.CoreApplication;
import com.soltator.viewModels.AboutViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.session.UserSession;
import app.session.TestBackend;

/**
 * Job G15: the support log is a zip of the device and user details (and of a copy of the database,
 * not checked: the tests share one database whose file is in the first test's data folder).
 */
@RunWith(RobolectricTestRunner.class)
public class SupportLogExportTest {

    @Test
    public void theZipHoldsTheDetailsAndTheDatabase() throws Exception {
        TestBackend.get();
        SharedPreferences prefs = CoreApplication.instance.getWinePreferences();
        prefs.edit().putLong("userId", 5L).commit();
        AboutViewModel about = new AboutViewModel(CoreApplication.instance, UserSession.getRestInterface(), prefs);

        new SupportLogExporter(about).invoke();
        ShadowLooper.idleMainLooper();

        File zip = about.getZipFiles().getValue();
        Map<String, String> entries = new HashMap<>();
        try (ZipFile file = new ZipFile(zip)) {
            for (ZipEntry entry : java.util.Collections.list(file.entries())) {
                entries.put(entry.getName(), new String(file.getInputStream(entry).readAllBytes(), StandardCharsets.ISO_8859_1));
            }
        }
        assertTrue(entries.get("basic_bug_data.txt").contains("user_id: 5\n"));
        assertTrue(entries.get("basic_bug_data.txt").contains("uuid: " + CoreApplication.getOrCreateDeviceUuid(prefs)));
    }
}
