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
import com.soltator.activities.MainActivity;
import com.soltator.activities.WineListScanActivity;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.fragments.ScanningFragment;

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
 * a scan and handed to that camera: a label is uploaded and scanned, a wine list goes to the list
 * scanner.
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

    // Signed in, the user taps the link: the app's first screen copies its query into extras
    private static CaptureCameraActivity tapLink(long userId, String image, String mode) {
        AppRun.signIn(userId, "s2-" + userId + "@scan.example");
        TestBackend.get().seed(JsonParser.parseString("{\"labels/" + image + "\": {\"pixels\": \"" + image + "\"}}").getAsJsonObject());
        shadowOf(CoreApplication.instance).grantPermissions(Manifest.permission.CAMERA);
        LaunchActivity.firstLaunch.set(true);
        Uri link = Uri.parse("https://www.wineapp.example/scan?scan_label_url="
                + Uri.encode(TestBackend.get().baseUrl() + "/labels/" + image) + "&scan_mode=" + mode);
        Activity home = ScanRun.launch(new Intent(Intent.ACTION_VIEW, link, CoreApplication.instance, MainActivity.class));
        return (CaptureCameraActivity) ScanRun.launch(ScanRun.nextStarted(home, CaptureCameraActivity.class.getName()));
    }

    @Test
    public void aLabelLinksLabelIsUploadedAndScannedInTheCamera() {
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/upload-image-file\": {\"status\": \"Created\","
                + " \"processing_id\": \"s2-7102\"}, \"v/9.0.0/get-label?processing_id=s2-7102\": {\"match_status\": \"NotFound\"}}").getAsJsonObject());
        CaptureCameraActivity camera = tapLink(7102L, "s2-label.jpg", "SINGLE");

        assertTrue(ScanRun.await(() -> camera.getSupportFragmentManager().findFragmentById(R.id.scanning_fragment_container) instanceof ScanningFragment));
        File label = camera.getImageFile();
        assertTrue(label.length() > 0);
        assertTrue(ScanRun.await(() -> scanOf(label).getProcessing_id() != null));
        assertEquals("s2-7102", scanOf(label).getProcessing_id());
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
