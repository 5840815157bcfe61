package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.database.AppDatabase;
import app.session.TestBackend;
import events.LabelScanEvent;
import events.WineListScanEvent;

/** Job S2: a scan link downloads the label, saves it as a scan and hands it to the label or list scanner. */
@RunWith(RobolectricTestRunner.class)
public class ScanLabelLinkTest {
    private final List<Object> posted = new ArrayList<>();

    @Subscribe
    public void onLabel(LabelScanEvent event) {
        posted.add(event);
    }

    @Subscribe
    public void onList(WineListScanEvent event) {
        posted.add(event);
    }

    private Uri link(String image, String mode) {
        JsonObject picture = new JsonObject();
        picture.addProperty("pixels", image);
        JsonObject seed = new JsonObject();
        seed.add("labels/" + image, picture);
        TestBackend.get().seed(seed);
        return Uri.parse("https://examplewine.example/scan?scan_label_url="
                + Uri.encode(TestBackend.get().baseUrl() + "/labels/" + image) + "&scan_mode=" + mode);
    }

    @After
    public void deliverPendingEvents() throws InterruptedException {
        // Main-thread events that background work posted must be delivered before the next test
        // resets the looper: a dropped one leaves the shared event bus delivering none afterwards.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aLabelLinkIsSavedAsAScanOfTheUserAndPostedToTheLabelScanner() throws Throwable {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 402L).commit();
        EventBus.getDefault().register(this);
        try {
            new ScanLabelJob(link("s2-label.jpg", "SINGLE")).onRun();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        LabelScanEvent event = (LabelScanEvent) posted.get(0);
        assertTrue(event.file.length() > 0);
        UserVintage scanned = AppDatabase.getUserVintageDao().queryBuilder()
                .where(UserVintageDao.Properties.User_id.eq(402L))
                .orderDesc(UserVintageDao.Properties.Local_id).limit(1).unique();
        LabelScan scan = AppDatabase.getLabelScanDao().load(scanned.getLocal_label_id());
        assertEquals("file://" + event.file.getAbsolutePath(), scan.getImage_id());
    }

    @Test
    public void aListLinkIsPostedToTheListScannerWithoutAUserVintage() throws Throwable {
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 403L).commit();
        long scans = AppDatabase.getLabelScanDao().count();
        EventBus.getDefault().register(this);
        try {
            new ScanLabelJob(link("s2-list.jpg", "WINE_LIST")).onRun();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        WineListScanEvent event = (WineListScanEvent) posted.get(0);
        assertTrue(event.file.length() > 0);
        assertEquals(scans + 1, AppDatabase.getLabelScanDao().count());
        assertNull(AppDatabase.getUserVintageDao().queryBuilder()
                .where(UserVintageDao.Properties.User_id.eq(403L)).unique());
    }
}
