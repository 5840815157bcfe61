/*
 * Drives the rating screen, opened from a wine page through WinePageRun and AppRun, against a
 * seeded backend. It then runs the queued workers by hand with QueuedWork parameters and checks
 * the requests the backend stored and the rows in the device database. Each test signs in a user
 * of its own, so seeded paths that carry that user's id do not collide. The workers run only after
 * the screen has saved, since each takes the saved rating's local id as input. The page then shows
 * the result it receives back from the screen.
 */
package com.soltator.workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.ListenableWorker;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.activities.DecimalReviewActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.WineStyle;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.database.AppDatabase;
import app.session.AppRun;
import app.session.QueuedWork;
import app.session.TestBackend;
import app.session.WinePageRun;
import soltator.web.app.R;

/**
 * Job R1: on the wine page the user taps "rate", picks the stars, adds a review and saves: the
 * rating is kept with the user's new wine, queued and uploaded, and the page shows it.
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
    public void aRatingGivenOnTheWinePageIsSavedAndUploaded() throws Exception {
        // The add-wine answer gives the user's wine id 7212, which the create-review upload must
        // carry as user_vintage_id. The create-review answer gives the rating the server id 7213.
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/add-wine?user_id=7201&vintage_id=7211\": {\"id\": 7212, \"vintage_id\": 7211},"
                + "\"v/9.0.0/create-review\": {\"id\": 7213, \"rating\": 4.5, \"note\": \"Silky and long\"},"
                + "\"v/9.0.0/get-review?review_id=7213\": {\"id\": 7213, \"rating\": 4.5, \"note\": \"Silky and long\", \"vintageId\": 7211}}").getAsJsonObject());
        AppRun.signIn(7201L, "r1@review.example");
        VintageDetailsActivity page = WinePageRun.open(7211L);
        assertEquals(View.VISIBLE, page.binding.rateButton.getVisibility());

        AppRun.click(page, R.id.rate_button);
        DecimalReviewActivity screen = AppRun.follow(page, DecimalReviewActivity.class);
        // The stars are set only once the screen's view model stops being busy; FALSE.equals keeps
        // a null busy value from counting as done or failing on unboxing.
        AppRun.await(() -> Boolean.FALSE.equals(screen.viewModel.isBusy.getValue()));
        screen.ratingFragment.binding.decimalRating.setRating(4.5f);
        // Add review opens the note field, which must exist before typing into it; the done menu
        // item then saves and finishes the screen.
        AppRun.click(screen, R.id.add_review);
        AppRun.type(screen, R.id.review_note, "Silky and long");
        shadowOf(screen).clickMenuItem(R.id.action_done);
        AppRun.idle();

        assertTrue(screen.isFinishing());
        // ownReview is the rating the screen saved on the device, and its local id keys the queued
        // upload below.
        Review saved = screen.ownReview();
        assertEquals(4.5f, saved.getRating(), 0f);
        // The worker gets the queue_review tag and the local id as input, and runs synchronously
        // here instead of through WorkManager.
        assertEquals(ListenableWorker.Result.success(), new AddReviewWorker(CoreApplication.instance,
                QueuedWork.paramsByTag("queue_review", AddReviewWorker.class, "local_review_id", saved.getLocal_id())).doWork());
        // The backend keeps the body of the create-review request; the expected 7212 comes from
        // the seeded add-wine answer.
        JsonObject sent = TestBackend.get().stored("v/9.0.0/create-review").getAsJsonObject();
        assertEquals("7212", sent.get("user_vintage_id").getAsString());
        assertEquals("4.5", sent.get("rating").getAsString());
        assertEquals("Silky and long", sent.get("note").getAsString());
        // After the upload the local row holds the server id 7213 from the create-review answer.
        assertEquals(Long.valueOf(7213L), AppDatabase.getReviewDao().load(saved.getLocal_id()).getId());

        // Delivers the screen's result to the page by hand, after which the page shows the user's
        // rating of 4.5.
        shadowOf(page).receiveResult(screen.getIntent(), Activity.RESULT_OK, null);
        AppRun.idle();
        assertEquals(View.VISIBLE, page.binding.userRatingLayout.getVisibility());
        assertEquals("4.5", page.binding.userRatingValue.getText().toString());
    }

    /** An uploaded rating, opened from the page's "you rated" and changed, is sent as an update. */
    @Test
    public void anUploadedRatingChangedFromThePageIsSentAsAnUpdate() throws Exception {
        AppRun.signIn(7207L, "r1-edit@review.example");
        // WinePageRun.rated stores a rating of 3.5 for user 7207 on vintage 7271 before the page
        // opens, so the page shows it under its own rating row.
        Review review = WinePageRun.rated(7207L, 7271L, 3.5f);
        VintageDetailsActivity page = WinePageRun.open(7271L);

        AppRun.click(page, R.id.user_rating_layout);
        DecimalReviewActivity screen = AppRun.follow(page, DecimalReviewActivity.class);
        // Waiting for 3.5 in the stars shows the screen has loaded the stored rating before it is
        // changed to 4.
        AppRun.await(() -> screen.ratingFragment.binding.decimalRating.getRating() == 3.5f);
        screen.ratingFragment.binding.decimalRating.setRating(4f);
        shadowOf(screen).clickMenuItem(R.id.action_done);
        AppRun.idle();

        assertTrue(screen.isFinishing());
        // Because the rating already exists, the edit worker rather than the add worker carries
        // the change, keyed by the same local id.
        assertEquals(ListenableWorker.Result.success(), new EditReviewWorker(CoreApplication.instance,
                QueuedWork.paramsByTag("queue_review", EditReviewWorker.class, "local_review_id", review.getLocal_id())).doWork());
        JsonObject sent = TestBackend.get().stored("v/9.0.0/update-review").getAsJsonObject();
        // The update names the rating by its server id and sends 4 stars as the string 4.0.
        assertEquals("7273", sent.get("review_id").getAsString());
        assertEquals("4.0", sent.get("rating").getAsString());
    }

    /** A note pasted past 520 characters is cut to them, and the cut note is what the user saves after going back. */
    @Test
    public void aNotePastTheLimitIsSavedCutToIt() {
        AppRun.signIn(7208L, "r1-long@review.example");
        VintageDetailsActivity page = WinePageRun.open(7281L);
        AppRun.click(page, R.id.rate_button);
        DecimalReviewActivity screen = AppRun.follow(page, DecimalReviewActivity.class);
        AppRun.await(() -> Boolean.FALSE.equals(screen.viewModel.isBusy.getValue()));
        screen.ratingFragment.binding.decimalRating.setRating(4f);
        AppRun.click(screen, R.id.add_review);
        // Each repeat is 23 characters long, so the note is 575 characters, 55 past the 520 limit.
        String note = "Long and silky finish. ".repeat(25);
        AppRun.type(screen, R.id.review_note, note);
        // Going back from the note field before saving checks that the cut note survives leaving
        // the editor.
        screen.getOnBackPressedDispatcher().onBackPressed();
        AppRun.idle();
        shadowOf(screen).clickMenuItem(R.id.action_done);
        AppRun.idle();

        assertTrue(screen.isFinishing());
        assertEquals(note.substring(0, 520), screen.ownReview().getNote());
    }

    /** The upload of a rating given on the page of a wine whose style is stored loads the vintage again; the page keeps its one style card. */
    @Test
    public void anUploadedRatingLeavesThePageWithOneStyleCard() throws Exception {
        // The same vintage answer is seeded under the details query both with and without
        // include_highlights, so either request the page makes gets it. Its wine's style_id, 7295,
        // matches the style stored below.
        String details = "{\"id\": 7291, \"name\": \"Rioja 2017\", \"year\": \"2017\", \"wine\": {\"id\": 7290, \"name\": \"Rioja\", \"type_id\": 1, \"style_id\": 7295}}";
        String query = "v/9.0.0/get-vintage-details?vintage_id=7291&include_prices=true&toplists=reference&include_reviews=true";
        TestBackend.get().seed(JsonParser.parseString("{\"" + query + "\": " + details + ", \"" + query + "&include_highlights=true\": " + details + ","
                + "\"v/9.0.0/add-wine?user_id=7209&vintage_id=7291\": {\"id\": 7292, \"vintage_id\": 7291},"
                + "\"v/9.0.0/get-user-wine-styles?user_id=7209&wine_style_id=7295\": {\"style_id\": 7295, \"ratings_count\": 8, \"ratings_average\": 3.9},"
                + "\"v/9.0.0/get-user-vintage?user_vintage_id=7292&include_review=true\": {\"id\": 7292, \"vintage_id\": 7291}}").getAsJsonObject());
        AppRun.signIn(7209L, "r1-style@review.example");
        // Storing style 7295 on the device puts a style card on the page before any upload.
        AppDatabase.getWineStyleDao().insertOrReplace(new WineStyle(7295L, "Rioja Red", "rioja-red", 3, "Bold", 4,
                null, "A bold red.", "Rioja", "Tempranillo", WineType.RED, "es", null, null));
        // The page is opened from a web link and is used only once its loading overlay is gone and
        // the vintage is loaded.
        VintageDetailsActivity page = AppRun.follow(AppRun.launch(AppRun.link("https://www.wineapp.example/wines/7291")), VintageDetailsActivity.class);
        AppRun.await(() -> page.binding.loadingOverlay.getVisibility() == View.GONE && page.vintage != null);

        AppRun.click(page, R.id.rate_button);
        DecimalReviewActivity screen = AppRun.follow(page, DecimalReviewActivity.class);
        AppRun.await(() -> Boolean.FALSE.equals(screen.viewModel.isBusy.getValue()));
        screen.ratingFragment.binding.decimalRating.setRating(4f);
        shadowOf(screen).clickMenuItem(R.id.action_done);
        AppRun.idle();
        assertEquals(ListenableWorker.Result.success(), new AddReviewWorker(CoreApplication.instance,
                QueuedWork.paramsByTag("queue_review", AddReviewWorker.class, "local_review_id", screen.ownReview().getLocal_id())).doWork());
        // Lets the work that the upload posts reach the page before its rows are counted.
        AppRun.idle();

        int styleCards = 0;
        // RecyclerView binds only the rows near the screen, so each position is scrolled to and
        // bound before its holder is looked up. An unbound position gives null and is skipped.
        for (int i = 0; i < page.adapter.getItemCount(); i++) {
            page.binding.recyclerView.scrollToPosition(i);
            AppRun.idle();
            RecyclerView.ViewHolder row = page.binding.recyclerView.findViewHolderForAdapterPosition(i);
            // A row holding the OverallRankInCountry view counts as a style card; after the upload
            // there must still be exactly one.
            if (row != null && row.itemView.findViewById(R.id.OverallRankInCountry) != null) {
                styleCards++;
            }
        }
        assertEquals(1, styleCards);
    }
}
