/*
 * Loads one page of a wine's helpful community reviews and replaces the locally cached community
 * reviews for that wine with it. It prefetches reviewers' wine images and reports the outcome on
 * the EventBus. onRun resolves the stored vintage and delegates to the static fetchHelpfulReviews.
 * A null or empty return becomes an empty event, and anything else becomes a loaded event.
 */
package app.jobs;

import android.net.Uri;
import android.util.Log;

import app.session.UserSession;
import app.ui2.BitmapStore;
import app.ui2.VintageUtils;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.CommunityReviewDao;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.io.IOException;
import java.util.List;

import app.auth.AuthManager;
import app.cache.BandResultCache;
import app.database.AppDatabase;
import events.CommunityReviewsEmptyEvent;
import events.CommunityReviewsLoadedEvent;
import retrofit2.Response;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.eventbus.EventBus;

public final class FetchVintageReviewsJob extends ApiJob {

    public static final String TAG = FetchVintageReviewsJob.class.getSimpleName();
    public final long vintageId;
    public final Integer page;

    public FetchVintageReviewsJob(long vintageId, Integer page) {
        super(2, FetchVintageReviewsJob.class.getSimpleName());
        this.vintageId = vintageId;
        this.page = page;
    }

    /**
     * Returns the fetched list on a successful response, or null when the response fails or the
     * call throws IOException; in both null cases the local cache is left untouched.
     */
    public static List<ReviewBackend> fetchHelpfulReviews(Vintage vintage, int page) {
        Integer valueOf = null;
        // Integer.parseInt throws NumberFormatException for a null or non-numeric year, so such
        // vintages are queried with a null year.
        try {
            valueOf = Integer.parseInt(vintage.getYear());
        } catch (NumberFormatException ignored) {
        }
        try {
            Response body = UserSession.getRestInterface().getHelpfulCommunityWineReviews(vintage.getWine_id(), valueOf, page).execute();
            if (body.isSuccessful()) {
                List<ReviewBackend> b = (List<ReviewBackend>) body.body();
                // Delete and re-save run inside one transaction; setTransactionSuccessful is
                // reached only if every review is processed, and endTransaction runs in finally
                // either way.
                AppDatabase.beginTransaction();
                try {
                    QueryBuilder queryBuilder = AppDatabase.getDaoSession().getCommunityReviewDao().queryBuilder();
                    queryBuilder.where(CommunityReviewDao.Properties.WineId.eq(vintage.getWine_id()), new WhereCondition[0]);
                    // All cached community reviews for the wine are removed first, so a successful
                    // but empty page leaves none stored.
                    queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
                    for (ReviewBackend review : b) {
                        // For the signed-in user's own review, the user_vintage_id already held by
                        // the matching local Review is copied onto the backend object before it is
                        // saved.
                        if (review.getUserId() != null && review.getUserId() == CoreApplication.getCurrentUserId()) {
                            Review review2 = AppDatabase.getReviewDao().load(review.getId());
                            if (!(review2 == null || review2.getUser_vintage_id() == null)) {
                                review.setUser_vintage_id(review2.getUser_vintage_id());
                            }
                        }
                        User currentUser = AuthManager.getCurrentUser();
                        // Community reviews are cached only while AuthManager reports a current
                        // user; without one they are still returned but not stored.
                        if (currentUser != null) {
                            BandResultCache.saveCommunityReview(vintage.getWine_id(), review, currentUser.getId());
                        }
                        if (review.getUserId() != null) {
                            User user;
                            user = AppDatabase.getUserDao().load(review.getUserId());
                            // Image prefetch needs the reviewer stored locally with a wine image
                            // that converts to a non-null Uri.
                            if (user != null && user.getWineImage() != null) {
                                Uri uri = VintageUtils.toUri(user.getWineImage());
                                if (uri != null) {
                                    BitmapStore.prefetch(uri);
                                }
                            }
                        }
                    }
                    AppDatabase.setTransactionSuccessful();
                } finally {
                    AppDatabase.endTransaction();
                }
                return b;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public final void onRun() throws Throwable {
        Vintage vintage = AppDatabase.getVintageDao().load(vintageId);
        // A missing vintage only logs a warning; no event is posted, so listeners get no reply.
        if (vintage == null) {
            Log.w(TAG, "vintage is null for provided vintage id: " + vintageId);
        } else {
            List<ReviewBackend> reviewBackends = fetchHelpfulReviews(vintage, page);
            if (reviewBackends == null || reviewBackends.isEmpty()) {
                EventBus.getDefault().post(new CommunityReviewsEmptyEvent(vintage.getId(), page));
            } else {
                EventBus.getDefault().post(new CommunityReviewsLoadedEvent(vintage.getId(), page, reviewBackends));
            }
        }
    }
}
