/*
 * Two tests drive the story screens and then run the queued story workers by hand. The first signs
 * in and walks from the Friends tab through capture, crop and the story screen, then publishes. It
 * reads the one item queued under "queue_user_story", runs the add worker and then the status
 * worker against seeded answers, and follows the story from its temporary id to the server's ids.
 * The second opens the story screen on an existing story and runs the edit worker. Both clear the
 * queue before publishing and read the queued input after it; screens opened through ScanRun are
 * closed after each test.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.backend.BackendStandIn;
import com.soltator.databasemanager.vivinomodels.Story;
import com.soltator.workers.AddUserStoryWorker;
import com.soltator.workers.EditUserStoryWorker;
import com.soltator.workers.StoryStatusWorker;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import app.database.AppDatabase;
import app.session.AppRun;
import app.session.QueuedWork;
import app.session.ScanRun;
import app.session.TestBackend;
import soltator.web.app.R;

/**
 * Job H6: signed in, the Friends tab's "post a photo" opens the photo capture; the camera's photo is
 * cropped, a story written on it and published: kept on the device at once, then uploaded with its
 * photo.
 */
@RunWith(RobolectricTestRunner.class)
public class PostStoryTest {

    @After
    public void closeScreens() {
        // Screens launched through ScanRun in one test are closed before the next test starts.
        ScanRun.closeAll();
    }

    @Test
    public void aPhotoTakenFromTheFeedIsCroppedAndPublishedAsAStory() throws Exception {
        MainActivity home = AppRun.signIn(7110L, "h6@scan.example");
        BackendStandIn backend = TestBackend.get();
        // The key is the request path with its encoded query, so it only matches if the app sends
        // exactly the text typed later: "First harvest" becomes First%20harvest. The answer's id
        // 9701 is the server story id checked further down.
        backend.seed(JsonParser.parseString("{\"v/9.0.0/create-story?text=First%20harvest\": {\"id\": 9701, \"userId\": 7110, \"text\": \"First harvest\"}}").getAsJsonObject());
        // Adds camera 0 so the capture screen has a camera to open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // Both permissions are granted up front, so the capture screen doesn't stop to ask for
        // them.
        shadowOf(CoreApplication.instance).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Cleared before publishing, so queuedInput later finds only this test's work.
        clearStoryQueue();

        ((ViewPager2) home.findViewById(R.id.pager)).setCurrentItem(2, false);
        // The Friends page's views are made after the page switch, so the test waits for the
        // button before clicking it.
        assertTrue(ScanRun.await(() -> home.findViewById(R.id.post_photo) != null));
        AppRun.click(home, R.id.post_photo);
        // nextStarted takes the intent the home screen started and checks its target class; launch
        // then builds that screen.
        CapturePostPhotoActivity capture = (CapturePostPhotoActivity) ScanRun.launch(ScanRun.nextStarted(home, CapturePostPhotoActivity.class.getName()));
        // The camera page's shutter
        ArrayList<View> shutter = new ArrayList<>();
        // Views are matched by their text, and the first match is taken as the shutter. get(0)
        // throws if no view carries that text.
        capture.getWindow().getDecorView().findViewsWithText(shutter, "\u25CF", View.FIND_VIEWS_WITH_TEXT);
        shutter.get(0).performClick();
        CropPhotoActivity crop = (CropPhotoActivity) ScanRun.launch(ScanRun.nextStarted(capture, CropPhotoActivity.class.getName()));
        AppRun.click(crop, R.id.use);
        PostUserStoryActivity post = (PostUserStoryActivity) ScanRun.launch(ScanRun.nextStarted(crop, PostUserStoryActivity.class.getName()));
        post.viewBinding().reviewNote.setText("First harvest");
        // The publish handler is called directly with a fake menu item that carries the publish
        // id.
        post.onOptionsItemSelected(new RoboMenuItem(R.id.action_publish));

        // Publishing queues work instead of uploading at once. The work's input carries the
        // story's temporary local id.
        Data input = queuedInput();
        // A missing key gives 0, and the load below would then find no story.
        long tmpId = input.getLong("tmp_id", 0L);
        // The story is already stored under the temporary id, before any upload.
        assertEquals("First harvest", AppDatabase.getStoryDao().load(tmpId).getText());
        // The worker runs synchronously in the test with the queued input, standing in for
        // WorkManager.
        assertEquals(ListenableWorker.Result.success(), new AddUserStoryWorker(CoreApplication.instance, params(input)).doWork());
        // The photo goes up as a multipart form, as an upload does
        assertTrue(backend.stored("v/9.0.0/create-story").getAsJsonObject().get("content_type").getAsString().startsWith("multipart/form-data"));
        // After the upload, the local story under the temporary id is gone. The activity keyed by
        // that id now points to the server story, 9701.
        assertNull(AppDatabase.getStoryDao().load(tmpId));
        assertEquals(Long.valueOf(9701L), AppDatabase.getActivityDao().load(tmpId).getObject_id());

        // Once the server has made the story's activity, the feed's activity takes the server's id.
        backend.seed(JsonParser.parseString("{\"v/9.0.0/get-story?story_id=9701\": {\"id\": 9701, \"activity\": {\"id\": 9711}}}").getAsJsonObject());
        // The status worker's parameters come from a name built on the temporary id, e.g.
        // "StoryStatusWorker" followed by tmpId.
        assertEquals(ListenableWorker.Result.success(), new StoryStatusWorker(CoreApplication.instance, QueuedWork.params("StoryStatusWorker" + tmpId)).doWork());
        // detachAll drops the entities the DAO keeps in memory, so the loads below read the rows
        // as the worker left them.
        AppDatabase.getActivityDao().detachAll();
        // The activity has moved from the temporary id to the server's activity id 9711 and still
        // points to story 9701.
        assertNull(AppDatabase.getActivityDao().load(tmpId));
        assertEquals(Long.valueOf(9701L), AppDatabase.getActivityDao().load(9711L).getObject_id());
    }

    /** Editing a posted story keeps the new text on the device at once and sends it, with no new upload. */
    @Test
    public void anEditedStorySendsOnlyItsNewText() throws Exception {
        BackendStandIn backend = TestBackend.get();
        // Story 9702 belongs to user 5, the user that open() signs in through the preferences.
        AppDatabase.getStoryDao().insertOrReplace(new Story(9702L, 5L, "Old text", null));
        // The story id and text extras make the screen edit this story instead of posting a new
        // one.
        PostUserStoryActivity screen = open(new Intent().putExtra("story_id", 9702L).putExtra("story_text", "Old text"));
        screen.viewBinding().reviewNote.setText("New text");
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_publish));

        // The new text is kept locally before any work runs.
        assertEquals("New text", AppDatabase.getStoryDao().load(9702L).getText());
        // queuedInput asserts that exactly one item is queued; the edit worker runs on its input.
        assertEquals(ListenableWorker.Result.success(), new EditUserStoryWorker(CoreApplication.instance, params(queuedInput())).doWork());
        // The update request sends the story id as a string field, with no photo upload.
        assertEquals("9702", backend.stored("v/9.0.0/update-story").getAsJsonObject().get("story_id").getAsString());
        assertEquals("New text", backend.stored("v/9.0.0/update-story").getAsJsonObject().get("text").getAsString());
    }

    // The story screen on a photo, as the crop screen opens it
    private static PostUserStoryActivity open(Intent extras) throws Exception {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        Robolectric.setupContentProvider(PicassoProvider.class, "soltator.web.app.com.squareup.picasso");
        // commit writes synchronously, so the user id is stored before the screen reads it.
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();
        File photo = new File(CoreApplication.instance.getCacheDir(), "story-photo.jpg");
        // A few bytes are written so that the photo file exists for the screen's data URI.
        Files.write(photo.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        clearStoryQueue();
        // The extras are copied into a new intent, and the photo is passed as its file URI data,
        // as the crop screen passes it.
        Intent intent = new Intent(extras).setClass(CoreApplication.instance, PostUserStoryActivity.class).setData(Uri.fromFile(photo));
        return Robolectric.buildActivity(PostUserStoryActivity.class, intent).setup().get();
    }

    // Work queued by an earlier test of the run would hold this one back
    private static void clearStoryQueue() throws Exception {
        // The unique work is cancelled by name, and get() blocks until WorkManager has done it.
        WorkManager.getInstance(CoreApplication.instance).cancelUniqueWork("queue_user_story").getResult().get();
        // pruneWork removes finished and cancelled work from WorkManager's database, so the
        // cancelled item is no longer listed for the name.
        WorkManager.getInstance(CoreApplication.instance).pruneWork().getResult().get();
    }

    // WorkManager waits for a network that Robolectric never reports, so the queued work runs in the test.
    private static Data queuedInput() throws Exception {
        List<WorkInfo> queue = WorkManager.getInstance(CoreApplication.instance).getWorkInfosForUniqueWork("queue_user_story").get();
        // Exactly one item is expected; a leftover item from another publish would fail here.
        assertEquals(1, queue.size());
        String id = queue.get(0).getId().toString();
        // The work spec is read from WorkManager's own database on another thread, and get() waits
        // for the result.
        return CompletableFuture.supplyAsync(() -> WorkManagerImpl.getInstance(CoreApplication.instance)
                .getWorkDatabase().workSpecDao().getWorkSpec(id).input).get();
    }

    private static WorkerParameters params(Data input) {
        // A fresh random work id is used; the queued item's own id is not reused.
        return QueuedWork.params(UUID.randomUUID(), input);
    }
}
