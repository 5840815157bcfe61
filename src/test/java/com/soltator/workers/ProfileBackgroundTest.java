/*
 * Drives the account settings rows for the profile background and the profile photo against a
 * seeded backend. Picking a background starts the capture screen for a result. The test answers it
 * with a cropped file, reads the upload's input from WorkManager's database and runs the worker by
 * hand. Background work is found by the queue_background_image tag together with a tag naming the
 * worker class. The last test runs both background workers with empty input.
 */
package com.soltator.workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.activities.CapturePostPhotoActivity;
import com.soltator.backend.BackendStandIn;
import com.soltator.settings.SettingsActivity;
import com.soltator.settings.SettingsScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import app.session.AppRun;
import app.session.QueuedWork;
import app.session.TestBackend;
import soltator.web.app.R;

/**
 * Job P6: the account settings' background row picks a 3:1 cropped picture, which is uploaded and
 * shown from the server's copy; its delete button clears it. The profile photo's row shows the
 * signed-in user's photo, and its delete button sends the photo's deletion.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileBackgroundTest {

    // The background's queued work of this worker class
    private static WorkInfo queued(Class<?> worker) throws Exception {
        // Gets every work item tagged for the background and keeps the first enqueued one also
        // tagged with the worker's class name, or null if there is none; get() blocks until
        // WorkManager answers.
        List<WorkInfo> queue = WorkManager.getInstance(CoreApplication.instance).getWorkInfosByTag("queue_background_image").get();
        return queue.stream().filter(work -> work.getState() == WorkInfo.State.ENQUEUED
                && work.getTags().contains(worker.getName())).findFirst().orElse(null);
    }

    @Test
    public void aPickedBackgroundIsUploadedAndShown() throws Exception {
        BackendStandIn backend = TestBackend.get();
        backend.seed(JsonParser.parseString("{\"v/9.0.0/update-user-settings?user_id=7701\": "
                + "{\"id\": 7701, \"background_image\": {\"location\": \"//images.wineapp.example/users/backgrounds/7701.jpg\"}}}").getAsJsonObject());
        SettingsActivity settings = SettingsScreen.open(AppRun.signIn(7701, "background-7701@mail.example"));
        // The row's action button starts the picker.
        SettingsScreen.row(settings, "preference_profile_background").findViewById(R.id.action).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(CapturePostPhotoActivity.class.getName(), capture.intent.getComponent().getClassName());
        // An X aspect of 3 gives the 3:1 crop; a missing extra reads as 0 and fails the check.
        assertEquals(3.0f, capture.intent.getFloatExtra("CROP_ASPECT_RATIO_X", 0), 0);

        // The crop's answer, as the capture screen hands it on: the cropped picture's file
        File cropped = new File(CoreApplication.instance.getCacheDir(), "cropped_background.png");
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            // A small 8 by 8 PNG is enough to give the upload a picture file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the capture screen with the cropped file's Uri, which queues the upload.
        shadowOf(settings).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cropped)));
        WorkInfo upload = queued(UpdateUserBackgroundImageWorker.class);
        // The queued input is read on another thread, off the main thread.
        Data input = CompletableFuture.supplyAsync(() -> WorkManagerImpl.getInstance(CoreApplication.instance)
                .getWorkDatabase().workSpecDao().getWorkSpec(upload.getId().toString()).input).get();
        WorkerParameters params = QueuedWork.params(UUID.randomUUID(), input);
        assertEquals(ListenableWorker.Result.success(), new UpdateUserBackgroundImageWorker(CoreApplication.instance, params).doWork());

        // The upload sends the picture in background_image as a non-empty string.
        assertTrue(backend.stored("v/9.0.0/update-user-settings").getAsJsonObject().get("background_image").getAsString().length() > 0);
        // The answered location starts with //, and the app stores it with https: in front.
        assertEquals("https://images.wineapp.example/users/backgrounds/7701.jpg",
                CoreApplication.instance.getWinePreferences().getString("preference_profile_background", null));
        // Lets the settings row update from the stored location before it is checked.
        AppRun.idle();
        View row = SettingsScreen.row(settings, "preference_profile_background");
        assertEquals(View.VISIBLE, row.findViewById(R.id.background_image_view).getVisibility());

        // Its delete button clears it on the device and queues the server's delete
        row.findViewById(R.id.delete_background_image_view).performClick();
        // The delete removes the stored background on the device at once, before the server's
        // delete runs.
        assertFalse(CoreApplication.instance.getWinePreferences().contains("preference_profile_background"));
        assertNotNull(queued(DeleteUserBackgroundImageWorker.class));
    }

    @Test
    public void theProfilePhotoIsShownAndItsDeleteSendsTheDeletion() throws Exception {
        BackendStandIn backend = TestBackend.get();
        // The photo's path answers with the bytes of a file from the test stubs.
        backend.seed(JsonParser.parseString("{\"images/users/7702.jpg\": {\"$file\": \"stubs/device/label.jpg\"}}").getAsJsonObject());
        // The extra JSON adds an image with a medium_square variation to the signed-in account,
        // which the photo row loads.
        SettingsActivity settings = SettingsScreen.open(AppRun.signIn(7702, "photo-7702@mail.example",
                ",\"image\": {\"variations\": {\"medium_square\": \"users/7702.jpg\"}}"));
        View row = SettingsScreen.row(settings, "pref_key_logo");
        ImageView photo = row.findViewById(R.id.icon);
        // Picasso shows what it loaded in its own drawable (the placeholder is shown as it is), and
        // hands its loads over in batches 200 ms of the device's clock apart
        assertTrue(AppRun.await(() -> {
            // Each check moves the main looper's clock on by 200 ms so that Picasso hands over its
            // next batch.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return photo.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
        }));

        row.findViewById(R.id.delete).performClick();
        assertFalse(CoreApplication.instance.getWinePreferences().contains("pref_key_logo"));
        // After the delete, the icon shows a plain BitmapDrawable instead of Picasso's.
        assertEquals(BitmapDrawable.class, photo.getDrawable().getClass());
        WorkerParameters params = QueuedWork.params("queue_user_photo");
        assertEquals(ListenableWorker.Result.success(), new DeleteUserPhotoWorker(CoreApplication.instance, params).doWork());
        // The deletion is sent to update-user-settings with image set to JSON null.
        assertTrue(backend.stored("v/9.0.0/update-user-settings").getAsJsonObject().get("image").isJsonNull());
    }

    @Test
    public void aMissingPictureFailsAndTheDeleteSucceeds() {
        TestBackend.get();
        // Only the user id is set. The upload gets no picture in its input and fails, while the
        // delete succeeds with the same empty input.
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 7701L).commit();
        assertEquals(ListenableWorker.Result.failure(), new UpdateUserBackgroundImageWorker(CoreApplication.instance, QueuedWork.params(UUID.randomUUID(), Data.EMPTY)).doWork());
        assertEquals(ListenableWorker.Result.success(), new DeleteUserBackgroundImageWorker(CoreApplication.instance, QueuedWork.params(UUID.randomUUID(), Data.EMPTY)).doWork());
    }
}
