package app.scan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.DecimalReviewActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.database.AppDatabase;
import app.feed.ReviewDetailsAdapter;
import app.session.AppRun;
import app.session.WinePageRun;
import soltator.web.app.R;

/**
 * Job R2: after rating a wine, the user opens the rating from the wine page and its review, whose
 * actions list where it was had, the price and the sharing choices, and shares it from the review
 * screen's menu: the chooser gets the wine, where it was had and the stars.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareReviewTaskTest {

    @After
    public void deliverPendingEvents() throws InterruptedException {
        // Main-thread events that background work posted must be delivered before the next test
        // resets the looper: a dropped one leaves the shared event bus delivering none afterwards.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theRatingIsSharedWithTheWineAndPlace() {
        AppRun.signIn(7202L, "r2@review.example");
        WinePageRun.rated(7202L, 7221L, 4.5f);
        Place place = new Place();
        place.setName("Enoteca Uno");
        AppDatabase.getPlaceDao().insert(place);
        UserVintage wine = AppDatabase.getUserVintageDao().queryBuilder().where(UserVintageDao.Properties.Id.eq(7222L)).unique();
        wine.setScan_location_id(place.getLocal_id());
        wine.update();
        VintageDetailsActivity page = WinePageRun.open(7221L);

        AppRun.click(page, R.id.user_rating_layout);
        DecimalReviewActivity screen = AppRun.follow(page, DecimalReviewActivity.class);
        AppRun.await(() -> screen.ownReview() != null && screen.viewModel.vintage.getValue() != null);
        AppRun.click(screen, R.id.add_review);
        assertTrue(AppRun.await(() -> screen.reviewFragment.reviewActionsFragment.binding != null));
        RecyclerView actions = screen.reviewFragment.reviewActionsFragment.binding.reviewActions;
        assertTrue(AppRun.await(() -> actions.getChildCount() == 3));
        assertEquals("Enoteca Uno", row(actions, 0));
        assertEquals(screen.getString(R.string.share_via), row(actions, 2));
        shadowOf(screen).clickMenuItem(R.id.action_share);
        Intent[] chooser = new Intent[1];
        AppRun.await(() -> (chooser[0] = shadowOf(screen).getNextStartedActivity()) != null);

        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        String text = ((Intent) chooser[0].getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Check out Casa Nova 2016, which I just scanned at Enoteca Uno."));
        assertTrue(text, text.endsWith("I rated it 4.5 stars."));
    }

    private static String row(RecyclerView actions, int position) {
        return ((ReviewDetailsAdapter.ItemViewHolder) actions.findViewHolderForAdapterPosition(position)).text.getText().toString();
    }
}
