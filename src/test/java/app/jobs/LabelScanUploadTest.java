/*
 * Covers the label scan flow end to end and two of the background rules behind it. The first two
 * tests go through the screens: from the home screen's camera button, after a denied and then
 * granted camera permission, the shutter leads to the scanning fragment and then either to the
 * matched wine's page or, after retake, back to the camera. The last two call a job and a worker
 * directly: a Failed scan is rerun by CheckQueuedScansJob until the backend answers NotFound, and
 * a scan still in progress queues CheckQueuedPositionWorker, which stores its match. The After
 * hook closes ScanRun's screens and drains the main looper between tests.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.View;

import android.graphics.Bitmap;

import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.activities.CaptureCameraActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.fragments.ScanningFragment;
import com.soltator.views.FloatingActionMenu;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.jsonModels.Mode;
import com.soltator.workers.CheckQueuedPositionWorker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import api.JobComponent;
import app.camera.ImageSaver;
import app.camera.ScanSource;
import app.database.AppDatabase;
import app.session.AppRun;
import app.session.QueuedWork;
import app.session.ScanRun;
import app.session.TestBackend;
import app.ui2.BitmapStore;
import dagger.hilt.EntryPoints;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import soltator.web.app.R;

/**
 * Job S1: signed in, the home screen's camera button opens the label camera once the camera may be
 * used; its shutter takes the camera's picture, which is uploaded, polled until the backend matches
 * it, and the wine page of the match opens. Then the rules the upload rests on: a failed upload is
 * retried, and a scan still queued on the server is checked again later.
 */
@RunWith(RobolectricTestRunner.class)
public class LabelScanUploadTest {

    @After
    public void deliverPendingEvents() throws InterruptedException {
        ScanRun.closeAll();
        // Main-thread events that background work posted must be delivered before the next test
        // resets the looper: a dropped one leaves the shared event bus delivering none afterwards.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aLabelTakenFromHomeIsUploadedMatchedAndItsWinePageOpened() throws Exception {
        MainActivity home = AppRun.signIn(7101L, "s1@scan.example");
        // The seeded match ties processing id s1-7101 to vintage 4102, Douro Tinto, 2017; the
        // assertions below check these same values.
        ScanRun.seedMatch("s1-7101", 4102L, "Douro Tinto", "2017");
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // Denying the camera first makes the button ask for it, so both the request and the
        // granted-result path are exercised.
        shadowOf(CoreApplication.instance).denyPermissions(Manifest.permission.CAMERA);

        // The camera button asks for the camera first; granted, the camera opens
        FloatingActionMenu fab = home.findViewById(R.id.fab);
        // The camera button is taken as the last child of the floating action menu.
        fab.getChildAt(fab.getChildCount() - 1).performClick();
        String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CAMERA, asked[0]);
        shadowOf(CoreApplication.instance).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric records the permission request without answering it, so the granted result
        // is delivered to the activity by hand with request code 1.
        home.onRequestPermissionsResult(1, asked, new int[] {PackageManager.PERMISSION_GRANTED});
        // The camera screen is built from the intent the home screen asked to start once the grant
        // arrived.
        CaptureCameraActivity camera = (CaptureCameraActivity) ScanRun.launch(ScanRun.nextStarted(home, CaptureCameraActivity.class.getName()));
        AppRun.click(camera, R.id.shutter);

        assertTrue(ScanRun.await(() -> camera.getSupportFragmentManager().findFragmentById(R.id.scanning_fragment_container) instanceof ScanningFragment));
        VintageDetailsActivity page = ScanRun.winePage(camera);
        assertEquals(4102L, page.getIntent().getLongExtra("VINTAGE_ID", 0));
        LabelScan scan = AppDatabase.getLabelScanDao().load(page.getIntent().getLongExtra("local_label_id", 0));
        assertEquals("s1-7101", scan.getProcessing_id());
        assertEquals(MatchStatus.Matched, scan.getMatch_status());
        // Only the prefix is compared because a multipart content type carries a boundary after it
        // that differs per request.
        assertTrue(TestBackend.get().stored("v/9.0.0/upload-image-file").getAsJsonObject().get("content_type").getAsString().startsWith("multipart/form-data"));
        // The matched wine's page shows it, as the page from a link does
        assertEquals("Douro Tinto", String.valueOf(page.binding.toolbar.getTitle()));
        // The page formats its average rating through frag_average_rating; 3.9 is the value the
        // seeded match is expected to give.
        assertEquals(page.getString(R.string.frag_average_rating, "3.9"), page.binding.averageRating.getText().toString());
    }

    /** Retake in the scanning screen drops the scan and its wine, and the camera is back for a new picture. */
    @Test
    public void retakeWhileScanningDropsTheScanAndReturnsToTheCamera() {
        MainActivity home = AppRun.signIn(7111L, "s1-retake@scan.example");
        // The server takes its time: the scanning screen stays
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/upload-image-file\": {\"status\": \"Created\","
                + " \"processing_id\": \"s1-7111\", \"matches_after_msec\": \"60000\"}}").getAsJsonObject());
        CaptureCameraActivity camera = ScanRun.camera(home);
        AppRun.click(camera, R.id.shutter);
        assertTrue(ScanRun.await(() -> camera.getSupportFragmentManager().findFragmentById(R.id.scanning_fragment_container) instanceof ScanningFragment));
        ScanningFragment scanning = (ScanningFragment) camera.getSupportFragmentManager().findFragmentById(R.id.scanning_fragment_container);
        // The user vintage's local id is kept before retake so its row can be checked as deleted
        // afterwards.
        long userVintageId = scanning.userVintage.getLocal_id();
        // isShown alone holds for a zero-height view, so the retake button's height is checked as
        // well.
        assertTrue(scanning.retakeButton.isShown() && scanning.retakeButton.getHeight() > 0 && scanning.useButton.isShown());

        AppRun.click(camera, R.id.cameraRetakeBtn);
        assertNull(AppDatabase.getUserVintageDao().load(userVintageId));
        // After retake the scanning container is hidden and the shutter is visible again for a new
        // picture.
        assertEquals(View.GONE, camera.findViewById(R.id.scanning_fragment_container).getVisibility());
        assertEquals(View.VISIBLE, camera.findViewById(R.id.shutter).getVisibility());
    }

    @Test
    public void aFailedUploadIsRetriedAndTheStaleServerWineDropped() throws Exception {
        TestBackend.get();
        // This test does not sign in; Firebase is started through its init provider and userId 415
        // is written directly instead.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 415L).commit();
        File photo = BitmapStore.createImageFile();
        BitmapStore.writeBitmap(Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888), photo);
        // The query below takes the user's newest user vintage by local id as the one this save
        // created.
        ImageSaver.saveCapture(photo, ScanSource.SINGLE, Mode.LISTED);
        UserVintage scanned = AppDatabase.getUserVintageDao().queryBuilder()
                .where(UserVintageDao.Properties.User_id.eq(415L))
                .orderDesc(UserVintageDao.Properties.Local_id).limit(1).unique();
        // Server id 1502 is the same id the stale delete request below names.
        scanned.setId(1502L);
        scanned.update();
        LabelScan scan = scanned.getLabelScan();
        // The scan starts from Failed, so the job begins from a failed upload.
        scan.setMatch_status(MatchStatus.Failed);
        scan.update();
        JsonObject created = new JsonObject();
        created.addProperty("status", "Created");
        // The processing id embeds the scan's local id, so the seeded get-label key answers this
        // scan only.
        created.addProperty("processing_id", "s1r-" + scan.getLocal_id());
        JsonObject notFound = new JsonObject();
        notFound.addProperty("match_status", "NotFound");
        JsonObject seed = new JsonObject();
        seed.add("v/9.0.0/upload-image-file", created);
        seed.add("v/9.0.0/get-label?processing_id=s1r-" + scan.getLocal_id(), notFound);
        TestBackend.get().seed(seed);
        // The server still holds the wine of the failed scan
        String stalePath = "v/9.0.0/delete-user-vintage";
        // This PUT leaves a stored body at the delete path; the final assertNull expects the job's
        // run to have cleared it.
        new OkHttpClient().newCall(new Request.Builder().url(TestBackend.get().baseUrl() + "/" + stalePath)
                .put(RequestBody.create("{\"id\": 1502}", MediaType.get("application/json"))).build()).execute().close();

        EntryPoints.get(CoreApplication.instance, JobComponent.class).getJobManager()
                .addJobInBackground(new CheckQueuedScansJob(Collections.singletonList(scan)));
        // Polls up to 300 times at 100 ms, about 30 seconds, until the scan reads NotFound.
        for (int i = 0; i < 300 && scan.getMatch_status() != MatchStatus.NotFound; i++) {
            Thread.sleep(100);
            // The jobs change the session's copy of the scan: read it, don't reload it over them
            scan = AppDatabase.getLabelScanDao().load(scan.getLocal_id());
        }
        assertEquals(MatchStatus.NotFound, scan.getMatch_status());
        assertNull(TestBackend.get().stored(stalePath));
    }

    @Test
    public void aScanStillQueuedOnTheServerIsCheckedLaterAndItsMatchStored() throws Throwable {
        TestBackend.get();
        LabelScan scan = new LabelScan();
        scan.setUser_id(417L);
        scan.setMatch_status(MatchStatus.InProgress);
        // Inserting first lets greenDAO assign the local id, which the processing id set next
        // embeds.
        AppDatabase.getLabelScanDao().insert(scan);
        scan.setProcessing_id("s1q-" + scan.getLocal_id());
        scan.update();
        JsonObject matched = new JsonObject();
        matched.addProperty("match_status", "Matched");
        matched.addProperty("vintage_id", 4103L);
        JsonObject seed = new JsonObject();
        seed.add("v/9.0.0/get-label?processing_id=s1q-" + scan.getLocal_id(), matched);
        TestBackend.get().seed(seed);

        // onRun is called directly on the test thread and is expected to queue unique work named
        // CheckQueuedPositionWorker, which is read back below.
        new CheckQueuedScansJob(Collections.singletonList(scan)).onRun();
        List<WorkInfo> queued = WorkManager.getInstance(CoreApplication.instance)
                .getWorkInfosForUniqueWork("CheckQueuedPositionWorker").get();
        // The last entry for that unique name is taken as the one this run queued.
        WorkInfo work = queued.get(queued.size() - 1);
        // The queued input, read off the main thread as WorkManager's own database wants
        Data input = Executors.newSingleThreadExecutor().submit(() -> ((WorkManagerImpl) WorkManager.getInstance(CoreApplication.instance))
                .getWorkDatabase().workSpecDao().getWorkSpec(work.getId().toString()).input).get();
        // Running the worker by hand with the queued id and input takes the place of WorkManager's
        // scheduler.
        new CheckQueuedPositionWorker(CoreApplication.instance, QueuedWork.params(work.getId(), input)).doWork();
        // These read the test's own scan object, so they pass only if the worker's changes reach
        // the entity that greenDAO's session holds.
        assertEquals(MatchStatus.Matched, scan.getMatch_status());
        assertEquals(Long.valueOf(4103L), scan.getVintage_id());
    }
}
