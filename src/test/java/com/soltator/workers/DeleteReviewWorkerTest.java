/*
 * Opens a wine page with a rating already stored and deletes the rating through the rating
 * screen's menu and its confirm dialog. It then runs the queued delete worker by hand and checks
 * the backend and the device database. The page shows the rate button again before the worker
 * runs.
 */
package com.soltator.workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.work.ListenableWorker;

import com.soltator.CoreApplication;
import com.soltator.activities.DecimalReviewActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.vivinomodels.Review;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.database.AppDatabase;
import app.session.AppRun;
import app.session.QueuedWork;
import app.session.TestBackend;
import app.session.WinePageRun;
import soltator.web.app.R;

/**
 * Job R3: the user opens their rating from the wine page and deletes it from the review screen's
 * menu: the wine drops it at once, then the queued work deletes it on the server and the device.
 */
@RunWith(RobolectricTestRunner.class)
public class DeleteReviewWorkerTest {

    /**
     * Waits for background work to post its main-thread events, then delivers them, so none is
     * dropped when the next test resets the looper.
     */
    @After
    public void deliverPendingEvents() throws InterruptedException {
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theUserDeletesTheirRatingFromTheReviewScreen() throws Exception {
        AppRun.signIn(7203L, "r3@review.example");
        Review review = WinePageRun.rated(7203L, 7231L, 3.5f);
        VintageDetailsActivity page = WinePageRun.open(7231L);
        assertEquals("3.5", page.binding.userRatingValue.getText().toString());

        AppRun.click(page, R.id.user_rating_layout);
        DecimalReviewActivity screen = AppRun.follow(page, DecimalReviewActivity.class);
        // The delete item acts on the loaded rating, so the screen's own rating must be present
        // before the menu is used.
        AppRun.await(() -> screen.ownReview() != null);
        shadowOf(screen).clickMenuItem(R.id.action_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        assertTrue(screen.isFinishing());
        shadowOf(page).receiveResult(screen.getIntent(), Activity.RESULT_OK, null);
        // Once the page has the screen's result, the deleted rating is gone from it and the rate
        // button shows again.
        AppRun.idle();
        assertEquals(View.VISIBLE, page.binding.rateButton.getVisibility());

        assertEquals(ListenableWorker.Result.success(), new DeleteReviewWorker(CoreApplication.instance,
                QueuedWork.paramsByTag("queue_review", DeleteReviewWorker.class, "local_review_id", review.getLocal_id())).doWork());
        // The backend files a DELETE request under its method and path, and the body names the
        // rating by its server id.
        assertEquals("7233", TestBackend.get().stored("DELETE v/9.0.0/delete-review").getAsJsonObject().get("review_id").getAsString());
        // After the server's delete, the worker also removes the local row.
        assertNull(AppDatabase.getReviewDao().load(review.getLocal_id()));
    }
}
