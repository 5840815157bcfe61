package app.session;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import java.util.ArrayList;
import java.util.Date;

import app.database.AppDatabase;

/**
 * Opens a red wine's page as a signed-in user does, through its wine link; the backend stand-in
 * answers the vintage's details (wine id = vintage id - 1) and its taste, and the test waits for
 * the page's cover to lift.
 */
public final class WinePageRun {
    private WinePageRun() {
    }

    public static VintageDetailsActivity open(long vintageId) {
        long wineId = vintageId - 1;
        String details = "{\"id\": " + vintageId + ", \"name\": \"Casa Nova 2016\", \"year\": \"2016\", \"wine\": {\"id\": " + wineId
                + ", \"name\": \"Casa Nova\", \"type_id\": 1}, \"statistics\": {\"ratingsAverage\": 4.1, \"ratingsCount\": 250}}";
        String query = "?vintage_id=" + vintageId + "&include_prices=true&toplists=reference&include_reviews=true";
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"v/9.0.0/get-vintage-details" + query + "\": " + details + ","
                + "\"v/9.0.0/get-vintage-details" + query + "&include_highlights=true\": " + details + ","
                + "\"v/9.0.0/get-taste-characteristics?wine_id=" + wineId + "\": {\"flavor\": [{\"primary_keywords\": [{\"name\": \"cherry\"}]}]}}")
                .getAsJsonObject());
        VintageDetailsActivity page = AppRun.follow(AppRun.launch(AppRun.link("https://www.wineapp.example/wines/" + vintageId)),
                VintageDetailsActivity.class);
        AppRun.await(() -> page.binding.loadingOverlay.getVisibility() == View.GONE && page.vintage != null);
        return page;
    }

    /** The user's uploaded rating of the vintage (review id = vintage id + 2), as the device keeps it. */
    public static Review rated(long userId, long vintageId, float rating) {
        // The database outlives a test: a run starts without the vintage's earlier rows
        AppDatabase.getUserVintageDao().queryBuilder().where(UserVintageDao.Properties.Vintage_id.eq(vintageId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        AppDatabase.getUserVintageDao().detachAll();
        Review review = new Review();
        review.setId(vintageId + 2);
        review.setRating(rating);
        review.setUserId(userId);
        review.setVintageId(vintageId);
        review.setUser_vintage_id(vintageId + 1);
        review.setCreated_at(new Date());
        AppDatabase.getReviewDao().insert(review);
        UserVintage wine = new UserVintage();
        wine.setId(vintageId + 1);
        wine.setUser_id(userId);
        wine.setVintage_id(vintageId);
        wine.setCreated_at(new Date());
        wine.setLocal_review(review);
        AppDatabase.getUserVintageDao().insert(wine);
        return review;
    }

    /** The page's list row that shows the text (a log row, the taste summary), for a tap. */
    public static View row(VintageDetailsActivity page, String text) {
        ArrayList<View> views = new ArrayList<>();
        AppRun.await(() -> {
            views.clear();
            page.binding.recyclerView.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
            return !views.isEmpty();
        });
        if (views.isEmpty()) {
            throw new AssertionError("No row shows " + text);
        }
        View shown = views.get(0);
        return shown instanceof TextView && !shown.hasOnClickListeners() ? (View) shown.getParent() : shown;
    }
}
