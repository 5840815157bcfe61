/*
 * Robolectric tests of the wine page and its review refresh. The first two open a wine link while
 * signed out, sign in against a seeded backend and follow on to VintageDetailsActivity. One checks
 * the toolbar, the average and its rating text, the taste and review rows, where a note sits in
 * its row, and the collapsed header. The other checks the rating text for an average of 3.78. The
 * third runs RefreshWineReviewsJob straight against the database, and an after-method drains
 * events that background loads posted.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.CommunityReview;
import com.soltator.databasemanager.vivinomodels.CommunityReviewDao;
import com.soltator.databasemanager.vivinomodels.Vintage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.database.AppDatabase;
import app.jobs.RefreshWineReviewsJob;
import app.session.AppRun;
import app.session.TestBackend;
import soltator.web.app.R;

/** Job W1: a wine link opened while signed out goes through sign-in to the wine page, which shows the vintage, its average, taste and helpful reviews under a lifted cover. */
@RunWith(RobolectricTestRunner.class)
public class VintagePageTest {

    @After
    public void deliverPendingEvents() throws InterruptedException {
        // Main-thread events that the page's background loads posted must be delivered before the
        // next test resets the looper: a dropped one leaves the shared event bus delivering none.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aWineLinkOpensThePageWithItsSections() {
        // The same body is seeded under two keys, with and without include_highlights, so the
        // page's details request is answered in either form.
        String details = "{\"id\": 7111, \"name\": \"Casa Nova\", \"year\": \"2016\", \"wine\": {\"id\": 7110, \"name\": \"Casa Nova\"},"
                + " \"statistics\": {\"ratingsAverage\": 4.1, \"ratingsCount\": 250, \"status\": \"NORMAL\"}}";
        // The taste answer has one flavor group with two keywords, expected as one row reading
        // "cherry, plum"; reviews are seeded for page 4 only, so just a request for that page gets
        // the single review.
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"v/9.0.0/request-o-auth-token-login\": {\"access_token\": \"t7101\", \"refresh_token\": \"r7101\", \"expires\": 4102444800},"
                + "\"v/9.0.0/get-user\": {\"id\": 7101, \"alias\": \"Vera\"},"
                + "\"v/9.0.0/get-vintage-details?vintage_id=7111&include_prices=true&toplists=reference&include_reviews=true\": " + details + ","
                + "\"v/9.0.0/get-vintage-details?vintage_id=7111&include_prices=true&toplists=reference&include_reviews=true&include_highlights=true\": " + details + ","
                + "\"v/9.0.0/get-taste-characteristics?wine_id=7110\": {\"flavor\": [{\"primary_keywords\": [{\"name\": \"cherry\"}, {\"name\": \"plum\"}]}]},"
                + "\"v/9.0.0/get-helpful-community-wine-reviews?wine_id=7110&year=2016&page=4\": [{\"id\": 7121, \"note\": \"Silky and long\", \"rating\": 4.5}]}")
                .getAsJsonObject());

        // The link's path carries vintage id 7111, the one seeded above; being signed out, the
        // link first lands on sign-in.
        SignInActivity signIn = AppRun.follow(AppRun.launch(AppRun.link("https://www.wineapp.example/wines/7111")), SignInActivity.class);
        signIn.emailInput.getEditText().setText("vera@w1.example");
        signIn.passwordInput.getEditText().setText("password-7101");
        signIn.signInButton.performClick();
        VintageDetailsActivity page = AppRun.follow(signIn, VintageDetailsActivity.class);
        // The page loads in the background; this waits until the overlay is gone and both adapters
        // hold exactly one item before anything is read.
        AppRun.await(() -> page.binding.loadingOverlay.getVisibility() == View.GONE && page.reviewAdapter.getItemCount() == 1
                && page.tasteSummaryAdapter.getItemCount() == 1);

        assertEquals("Casa Nova", String.valueOf(page.binding.toolbar.getTitle()));
        assertEquals("2016", String.valueOf(page.binding.toolbar.getSubtitle()));
        assertEquals(View.GONE, page.binding.loadingOverlay.getVisibility());
        // The expected average is 4.1 formatted to one decimal in the default locale, giving
        // "4.1", then put into frag_average_rating the way the page does.
        assertEquals(page.getString(R.string.frag_average_rating, String.format(Locale.getDefault(), "%.1f", 4.1f)), page.binding.averageRating.getText().toString());
        assertEquals(page.getString(R.string.thats_pretty_good), page.binding.ratingText.getText().toString());
        // shown counts the list's views carrying the text; exactly one means the two keywords were
        // joined into a single row.
        assertEquals(1, shown(page, "cherry, plum"));
        assertEquals(1, shown(page, "Silky and long"));
        // The note starts beside the review's rating, its first letter inside the row
        ArrayList<View> notes = new ArrayList<>();
        page.binding.recyclerView.findViewsWithText(notes, "Silky and long", View.FIND_VIEWS_WITH_TEXT);
        android.widget.TextView note = (android.widget.TextView) notes.get(0);
        // The note's layout must be measured before getLayout is usable, so the test waits until
        // no layout is pending and the first letter has a positive x.
        AppRun.await(() -> !note.isLayoutRequested() && note.getLayout().getPrimaryHorizontal(0) > 0);
        float first = note.getLayout().getPrimaryHorizontal(0);
        // The rating view is looked up in the note's own parent, so the note's first letter must
        // start at or past the right edge of its row's rating.
        assertTrue(first >= ((View) note.getParent()).findViewById(R.id.rating).getRight());
        // The first letter's x plus the width of an "S" must fit within the note, so the letter is
        // not cut off.
        assertTrue(first + note.getPaint().measureText("S") <= note.getWidth());

        // Scrolled up, the header keeps the toolbar with the wine's name
        page.binding.appBarLayout.setExpanded(false, false);
        // Collapsed without animation, so one idle pass settles the header's layout.
        AppRun.idle();
        ArrayList<View> name = new ArrayList<>();
        page.binding.toolbar.findViewsWithText(name, "Casa Nova", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(name.get(0).getGlobalVisibleRect(new android.graphics.Rect()));
        // The title's text colour must have an alpha above 200 of 255, so the name is nearly
        // opaque in the collapsed header rather than faded out.
        assertTrue(android.graphics.Color.alpha(((android.widget.TextView) name.get(0)).getCurrentTextColor()) > 200);
    }

    /** An average between two bands, as 3.78 between 3.7 and 3.8, gets the text of the band it is nearer to, not the very-rare text. */
    @Test
    public void anAverageBetweenTheBandsGetsTheNearerText() {
        String details = "{\"id\": 7131, \"name\": \"Casa Nova\", \"year\": \"2016\", \"wine\": {\"id\": 7130, \"name\": \"Casa Nova\"},"
                + " \"statistics\": {\"ratingsAverage\": 3.78, \"ratingsCount\": 250, \"status\": \"NORMAL\"}}";
        // Built once so that the two seeded keys differ only by the include_highlights suffix.
        String query = "v/9.0.0/get-vintage-details?vintage_id=7131&include_prices=true&toplists=reference&include_reviews=true";
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"v/9.0.0/request-o-auth-token-login\": {\"access_token\": \"t7102\", \"refresh_token\": \"r7102\", \"expires\": 4102444800},"
                + "\"v/9.0.0/get-user\": {\"id\": 7102, \"alias\": \"Ida\"},"
                + "\"" + query + "\": " + details + ", \"" + query + "&include_highlights=true\": " + details + "}").getAsJsonObject());

        SignInActivity signIn = AppRun.follow(AppRun.launch(AppRun.link("https://www.wineapp.example/wines/7131")), SignInActivity.class);
        signIn.emailInput.getEditText().setText("ida@w1.example");
        signIn.passwordInput.getEditText().setText("password-7102");
        signIn.signInButton.performClick();
        VintageDetailsActivity page = AppRun.follow(signIn, VintageDetailsActivity.class);
        // Only the details are seeded here, so the test waits for the rating text alone, not for
        // taste or review rows.
        AppRun.await(() -> page.binding.ratingText.getText().length() > 0);

        // 3.78 gets the same thats_pretty_good text as 4.1 in the first test.
        assertEquals(page.getString(R.string.thats_pretty_good), page.binding.ratingText.getText().toString());
    }

    /**
     * Searches only inside the page's recycler view, so matches in the toolbar or header are not
     * counted.
     */
    private static int shown(VintageDetailsActivity page, String text) {
        ArrayList<View> views = new ArrayList<>();
        page.binding.recyclerView.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views.size();
    }

    /** The page's review refresh replaces the wine's community reviews with the server's helpful ones; a missing set is skipped. */
    @Test
    public void theWinesCommunityReviewsAreRefreshed() throws Throwable {
        // The key needs wine_id 91900, year 2016 and page 1; these come from the vintage stored
        // below and the page argument passed to the job.
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-helpful-community-wine-reviews?wine_id=91900&year=2016&page=1\": "
                + "[{\"id\": 91951, \"note\": \"Silky\", \"rating\": 4.5, \"userId\": 77}]}").getAsJsonObject());
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();
        // Vintage 91902 links to wine 91900 and year "2016"; the job is given only the vintage id
        // and reaches the wine and year through this row.
        AppDatabase.getVintageDao().insertOrReplace(new Vintage(91902L, null, null, 91900L, "2016", "Casa Nova", null));
        // A stale community review, 91959, for the same wine, which the refresh is expected to
        // replace.
        AppDatabase.getDaoSession().getCommunityReviewDao().insertOrReplace(new CommunityReview(91959L, 91900L));

        // onRun is called directly on the test thread, so its results are in the database when it
        // returns, with no queue or waiting.
        new RefreshWineReviewsJob(91902L, 1).onRun();
        List<CommunityReview> community = AppDatabase.getDaoSession().getCommunityReviewDao().queryBuilder()
                .where(CommunityReviewDao.Properties.WineId.eq(91900L)).list();
        // Exactly one row left for the wine: the stale 91959 is gone and only the server's review
        // remains.
        assertEquals(1, community.size());
        // The community row's id loads the full review, whose note must be the server's "Silky".
        assertEquals("Silky", AppDatabase.getReviewDao().load(community.get(0).getId()).getNote());
    }
}
