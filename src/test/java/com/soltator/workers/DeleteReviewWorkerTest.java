package com.soltator.workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Review;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

import app.database.AppDatabase;
import app.session.QueuedWork;
import app.session.TestBackend;

/** Job R3: deleting a review removes it on the server, then from the device. */
@RunWith(RobolectricTestRunner.class)
public class DeleteReviewWorkerTest {

    @Test
    public void theReviewIsDeletedOnTheServerThenLocally() {
        TestBackend.get();
        Review review = new Review(31L);
        review.setId(9L);
        review.setNote("too oaky");
        AppDatabase.getReviewDao().insertOrReplace(review);

        Data input = new Data.Builder().putLong("local_review_id", 31L).build();
        WorkerParameters params = QueuedWork.params(UUID.randomUUID(), input);
        assertEquals(ListenableWorker.Result.success(), new DeleteReviewWorker(CoreApplication.instance, params).doWork());
        assertNull(AppDatabase.getReviewDao().load(31L));
    }
}
