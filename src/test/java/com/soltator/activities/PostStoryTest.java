package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;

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
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import app.database.AppDatabase;
import app.session.QueuedWork;
import app.session.TestBackend;
import soltator.web.app.R;

/** Job H6: a story written on a photo is published: kept on the device at once, then uploaded with its photo. */
@RunWith(RobolectricTestRunner.class)
public class PostStoryTest {

    @Test
    public void aPublishedStoryIsUploadedWithItsPhoto() throws Exception {
        BackendStandIn backend = TestBackend.get();
        backend.seed(JsonParser.parseString("{\"v/9.0.0/create-story?text=First%20harvest\": {\"id\": 9701, \"userId\": 5, \"text\": \"First harvest\"}}").getAsJsonObject());
        PostUserStoryActivity screen = open(new Intent());
        screen.viewBinding().reviewNote.setText("First harvest");
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_publish));

        Data input = queuedInput();
        long tmpId = input.getLong("tmp_id", 0L);
        assertEquals("First harvest", AppDatabase.getStoryDao().load(tmpId).getText());
        assertEquals(ListenableWorker.Result.success(), new AddUserStoryWorker(CoreApplication.instance, params(input)).doWork());
        // The photo goes up as a multipart form, as an upload does
        assertTrue(backend.stored("v/9.0.0/create-story").getAsJsonObject().get("content_type").getAsString().startsWith("multipart/form-data"));
        assertNull(AppDatabase.getStoryDao().load(tmpId));
        assertEquals(Long.valueOf(9701L), AppDatabase.getActivityDao().load(tmpId).getObject_id());
    }

    /** Editing a posted story keeps the new text on the device at once and sends it, with no new upload. */
    @Test
    public void anEditedStorySendsOnlyItsNewText() throws Exception {
        BackendStandIn backend = TestBackend.get();
        AppDatabase.getStoryDao().insertOrReplace(new Story(9702L, 5L, "Old text", null));
        PostUserStoryActivity screen = open(new Intent().putExtra("story_id", 9702L).putExtra("story_text", "Old text"));
        screen.viewBinding().reviewNote.setText("New text");
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_publish));

        assertEquals("New text", AppDatabase.getStoryDao().load(9702L).getText());
        assertEquals(ListenableWorker.Result.success(), new EditUserStoryWorker(CoreApplication.instance, params(queuedInput())).doWork());
        assertEquals("9702", backend.stored("v/9.0.0/update-story").getAsJsonObject().get("story_id").getAsString());
        assertEquals("New text", backend.stored("v/9.0.0/update-story").getAsJsonObject().get("text").getAsString());
    }

    // The story screen on a photo, as the crop screen opens it
    private static PostUserStoryActivity open(Intent extras) throws Exception {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        Robolectric.setupContentProvider(PicassoProvider.class, "soltator.web.app.com.squareup.picasso");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();
        File photo = new File(CoreApplication.instance.getCacheDir(), "story-photo.jpg");
        Files.write(photo.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        // Work queued by an earlier test of the run would hold this one back
        WorkManager.getInstance(CoreApplication.instance).cancelUniqueWork("queue_user_story").getResult().get();
        WorkManager.getInstance(CoreApplication.instance).pruneWork().getResult().get();
        Intent intent = new Intent(extras).setClass(CoreApplication.instance, PostUserStoryActivity.class).setData(Uri.fromFile(photo));
        return Robolectric.buildActivity(PostUserStoryActivity.class, intent).setup().get();
    }

    // WorkManager waits for a network that Robolectric never reports, so the queued work runs in the test.
    private static Data queuedInput() throws Exception {
        List<WorkInfo> queue = WorkManager.getInstance(CoreApplication.instance).getWorkInfosForUniqueWork("queue_user_story").get();
        assertEquals(1, queue.size());
        String id = queue.get(0).getId().toString();
        return CompletableFuture.supplyAsync(() -> WorkManagerImpl.getInstance(CoreApplication.instance)
                .getWorkDatabase().workSpecDao().getWorkSpec(id).input).get();
    }

    private static WorkerParameters params(Data input) {
        return QueuedWork.params(UUID.randomUUID(), input);
    }
}
