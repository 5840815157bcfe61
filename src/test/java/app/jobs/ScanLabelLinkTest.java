package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.activities.CaptureCameraActivity;
import com.soltator.activities.LaunchActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.activities.WineListScanActivity;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import app.database.AppDatabase;
import app.session.AppRun;
import app.session.ScanRun;
import app.session.TestBackend;
import soltator.web.app.R;

/**
 * Job S2: a scan link opens the camera in the link's mode; the label it names is fetched, saved as
 * a scan and handed to that camera: a label is uploaded, matched and its wine page opened, a wine
 * list goes to the list scanner.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanLabelLinkTest {

    @After
    public void deliverPendingEvents() throws InterruptedException {
        ScanRun.closeAll();
        // Main-thread events that background work posted must be delivered before the next test
        // resets the looper: a dropped one leaves the shared event bus delivering none afterwards.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
    }

    // Signed in earlier, the user taps the link, which starts the app: its first screen copies the
    // link's query into extras; the label the link names is the camera stand-in's picture
    private static CaptureCameraActivity tapLink(long userId, String image, String mode) {
        AppRun.signIn(userId, "s2-" + userId + "@scan.example");
        TestBackend.get().seed(JsonParser.parseString("{\"labels/" + image + "\": {\"$file\": \"stubs/device/label.jpg\"}}").getAsJsonObject());
        shadowOf(CoreApplication.instance).grantPermissions(Manifest.permission.CAMERA);
        LaunchActivity.firstLaunch.set(true);
        Activity home = ScanRun.launch(AppRun.link("https://www.wineapp.example/market?scan_label_url="
                + Uri.encode(TestBackend.get().baseUrl() + "/labels/" + image) + "&scan_mode=" + mode));
        return (CaptureCameraActivity) ScanRun.launch(ScanRun.nextStarted(home, CaptureCameraActivity.class.getName()));
    }

    @Test
    public void aLabelLinksLabelIsUploadedMatchedAndItsWinePageOpened() {
        ScanRun.seedMatch("s2-7102", 4202L, "Quinta Alta", "2018");
        CaptureCameraActivity camera = tapLink(7102L, "s2-label.jpg", "SINGLE");

        VintageDetailsActivity page = ScanRun.winePage(camera);
        File label = camera.getImageFile();
        assertEquals("s2-7102", scanOf(label).getProcessing_id());
        // The label's picture itself went up, not an empty file
        assertTrue(TestBackend.get().stored("v/9.0.0/upload-image-file").getAsJsonObject().get("length").getAsInt() > 1000);
        assertEquals("Quinta Alta", String.valueOf(page.binding.toolbar.getTitle()));
        assertEquals(page.getString(R.string.frag_average_rating, "3.9"), page.binding.averageRating.getText().toString());
    }

    @Test
    public void aListLinksPictureGoesToTheListScanner() {
        CaptureCameraActivity camera = tapLink(7103L, "s2-list.jpg", "WINE_LIST");

        Intent scanner = ScanRun.nextStarted(camera, WineListScanActivity.class.getName());
        File list = (File) scanner.getSerializableExtra("high_res_image");
        assertTrue(list.length() > 0);
        assertEquals(7103L, scanOf(list).getUser_id().longValue());
        assertTrue(camera.isFinishing());
    }

    private static LabelScan scanOf(File image) {
        return AppDatabase.getLabelScanDao().queryBuilder()
                .where(LabelScanDao.Properties.Image_id.eq("file://" + image.getAbsolutePath())).unique();
    }
}
