package com.soltator.workers;

import static org.junit.Assert.assertEquals;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.Executors;

import app.database.AppDatabase;
import app.session.QueuedWork;
import app.session.TestBackend;

/**
 * Job R1: a rating saved on the device is queued and uploaded, and the local review takes the server's id.
 * (The rating screen's save is in its absent base; the test starts where the app queues the review.)
 */
@RunWith(RobolectricTestRunner.class)
public class AddReviewWorkerTest {

    @After
    public void deliverPendingEvents() throws InterruptedException {
        // Main-thread events that background work posted must be delivered before the next test
        // resets the looper: a dropped one leaves the shared event bus delivering none afterwards.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aSavedRatingIsUploadedAndLinkedToTheServerReview() throws Exception {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 413L).commit();
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"v/9.0.0/create-review?user_vintage_id=1302&rating=4.0&note=Juicy\": {\"id\": 1303, \"rating\": 4.0, \"note\": \"Juicy\"},"
                + "\"v/9.0.0/get-review?review_id=1303\": {\"id\": 1303, \"rating\": 4.0, \"note\": \"Juicy\"}}").getAsJsonObject());
        UserVintage userVintage = new UserVintage();
        userVintage.setId(1302L);
        userVintage.setUser_id(413L);
        AppDatabase.getUserVintageDao().insert(userVintage);
        Review review = new Review();
        review.setRating(4.0f);
        review.setNote("Juicy");
        AppDatabase.getReviewDao().insert(review);

        AddReviewWorker.enqueueReview(CoreApplication.instance, review, userVintage);
        List<WorkInfo> queued = WorkManager.getInstance(CoreApplication.instance).getWorkInfosByTag("queue_review").get();
        WorkInfo work = queued.get(queued.size() - 1);
        // The queued input, read off the main thread as WorkManager's own database wants
        Data input = Executors.newSingleThreadExecutor().submit(() -> ((WorkManagerImpl) WorkManager.getInstance(CoreApplication.instance))
                .getWorkDatabase().workSpecDao().getWorkSpec(work.getId().toString()).input).get();
        WorkerParameters params = QueuedWork.params(work.getId(), input);
        assertEquals(ListenableWorker.Result.success(), new AddReviewWorker(CoreApplication.instance, params).doWork());

        AppDatabase.getReviewDao().refresh(review);
        assertEquals(Long.valueOf(1303L), review.getId());
        assertEquals(Long.valueOf(1302L), review.getUser_vintage_id());
        AppDatabase.getUserVintageDao().refresh(userVintage);
        assertEquals(review.getLocal_id(), userVintage.getLocal_review().getLocal_id());
    }
}
