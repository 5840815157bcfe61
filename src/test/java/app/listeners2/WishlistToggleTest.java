/*
 * Drives the wishlist workers directly on the test thread. A click or enqueueWishlist marks the
 * local user vintage at once. runQueued then runs the add or remove worker by its queued name,
 * which is the worker class name followed by the row's local id. The seeded add-wine answer gives
 * the row its server id, and the stored wishlist-user-vintage request shows the wishlisted flag
 * that was sent. onStopped is checked to take the early local mark back.
 */
package app.listeners2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.backend.BackendStandIn;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.workers.AddToWishlistWorker;
import com.soltator.workers.RemoveFromWishlistWorker;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.database.AppDatabase;
import app.session.QueuedWork;
import app.session.AppRun;
import app.session.TestBackend;
import app.session.WinePageRun;
import app.ui2.UserVintageUtils;
import soltator.web.app.R;

/** Job W11: ticking wishlist on the wine page marks the wine at once; the queued worker adds it and wishlists it on the server. */
@RunWith(RobolectricTestRunner.class)
public class WishlistToggleTest {

    /**
     * doWork is called straight on the worker, so the result returns synchronously without a work
     * manager; add picks AddToWishlistWorker, otherwise RemoveFromWishlistWorker.
     */
    private static ListenableWorker.Result runQueued(String name, boolean add) throws Exception {
        WorkerParameters params = QueuedWork.params(name);
        return add ? new AddToWishlistWorker(CoreApplication.instance, params).doWork()
                : new RemoveFromWishlistWorker(CoreApplication.instance, params).doWork();
    }

    /** The database outlives a test: each starts without rows of its vintage. */
    private static void forget(long vintageId) {
        // Deletes every user vintage of the vintage, whatever its user.
        AppDatabase.getUserVintageDao().queryBuilder().where(UserVintageDao.Properties.Vintage_id.eq(vintageId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        // The bulk delete leaves cached entities attached, so dropping them makes later loads read
        // the database.
        AppDatabase.getUserVintageDao().detachAll();
    }

    @Test
    public void tickingWishlistOnTheWinePageWishlistsTheWineLocallyThenOnTheServer() throws Exception {
        BackendStandIn backend = TestBackend.get();
        // Add-wine for user 7205 and vintage 7251 answers with server id 7252, which the worker
        // must write back onto the local row.
        backend.seed(JsonParser.parseString("{\"v/9.0.0/add-wine?user_id=7205&vintage_id=7251\": {\"id\": 7252, \"vintage_id\": 7251}}")
                .getAsJsonObject());
        AppRun.signIn(7205L, "w11@review.example");
        VintageDetailsActivity page = WinePageRun.open(7251L);
        assertFalse(page.binding.wishlist.isChecked());

        AppRun.click(page, R.id.wishlist);
        UserVintage marked = UserVintageUtils.findByVintage(7251L);
        // The mark is set by the click, before any worker has run.
        assertNotNull(marked.getWishlisted_at());
        assertEquals(ListenableWorker.Result.success(), runQueued("AddToWishlistWorker" + marked.getLocal_id(), true));
        // The local row now carries the server id from the add-wine answer.
        assertEquals(Long.valueOf(7252L), AppDatabase.getUserVintageDao().load(marked.getLocal_id()).getId());
        assertTrue(backend.stored("v/9.0.0/wishlist-user-vintage").getAsJsonObject().get("wishlisted").getAsBoolean());

        // Unticking takes it off at once, then off the server's wishlist.
        AppRun.click(page, R.id.wishlist);
        // Unticking clears wishlisted_at before the remove worker runs.
        assertNull(AppDatabase.getUserVintageDao().load(marked.getLocal_id()).getWishlisted_at());
        assertEquals(ListenableWorker.Result.success(), runQueued("RemoveFromWishlistWorker" + marked.getLocal_id(), false));
        assertFalse(backend.stored("v/9.0.0/wishlist-user-vintage").getAsJsonObject().get("wishlisted").getAsBoolean());
    }

    /** A friend's wine from the feed is copied to the user's own list, created on the server, then wishlisted. */
    @Test
    public void aFriendsWineIsCopiedCreatedAndWishlisted() throws Exception {
        BackendStandIn backend = TestBackend.get();
        // The signed-in user is 5 while the friend's rows belong to user 6, so the worker has to
        // produce a row for user 5.
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();
        backend.seed(JsonParser.parseString("{\"v/9.0.0/add-wine?user_id=5&vintage_id=91102\": {\"id\": 7102, \"vintage_id\": 91102}}")
                .getAsJsonObject());
        forget(91102L);
        // A device starts the manifest's content providers with the process; Robolectric leaves it to the test.
        Robolectric.setupContentProvider(PicassoProvider.class, "soltator.web.app.com.squareup.picasso");
        // This image row matches the scan's image id, so the friend's scan refers to a stored
        // image.
        AppDatabase.getDaoSession().getWineImageDao().insertOrReplace(new WineImage("labels/91102.jpg"));
        LabelScan scan = new LabelScan();
        scan.setUser_id(6L);
        scan.setImage_id("labels/91102.jpg");
        AppDatabase.getLabelScanDao().insert(scan);
        UserVintage friends = new UserVintage();
        friends.setUser_id(6L);
        friends.setVintage_id(91102L);
        friends.setLocal_label_id(scan.getLocal_id());
        AppDatabase.getUserVintageDao().insert(friends);

        AddToWishlistWorker.enqueueWishlist(friends);
        // The queued name uses the friend's local id, since that is the row that was enqueued.
        assertEquals(ListenableWorker.Result.success(), runQueued("AddToWishlistWorker" + friends.getLocal_id(), true));
        UserVintage own = UserVintageUtils.findByVintage(91102L);
        // 7102 is the id add-wine answered for user 5 and vintage 91102, so the row found is the
        // user's own created copy.
        assertEquals(Long.valueOf(7102L), own.getId());
        assertNotNull(own.getWishlisted_at());
        assertTrue(backend.stored("v/9.0.0/wishlist-user-vintage").getAsJsonObject().get("wishlisted").getAsBoolean());
    }

    /** Work stopped before it reached the server takes the early wishlist mark back. */
    @Test
    public void stoppedWorkTakesTheMarkBack() throws Exception {
        TestBackend.get();
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();
        forget(91103L);
        UserVintage wine = UserVintageUtils.createForVintage(91103L);
        AddToWishlistWorker.enqueueWishlist(wine);
        // Enqueuing alone already sets the mark in the database.
        assertNotNull(AppDatabase.getUserVintageDao().load(wine.getLocal_id()).getWishlisted_at());

        // A fresh worker built from the same queued name is stopped without doWork having run, so
        // no request reached the server.
        new AddToWishlistWorker(CoreApplication.instance, QueuedWork.params("AddToWishlistWorker" + wine.getLocal_id())).onStopped();
        // Clears cached entities so the load shows the mark as the database holds it after
        // onStopped.
        AppDatabase.getUserVintageDao().detachAll();
        assertNull(AppDatabase.getUserVintageDao().load(wine.getLocal_id()).getWishlisted_at());
    }
}
