/*
 * Refreshes three local review sets for one vintage's wine, in this order: the signed-in user's
 * own reviews, reviews by followed users, and one page of helpful community reviews. It then posts
 * VintageUpdatedEvent. Each set is replaced only when its request succeeds, so a failed response
 * skips only that set. An IOException from execute propagates out of onRun, which skips the later
 * sets and the update event.
 */
package app.jobs;

import android.net.Uri;
import android.util.Log;

import app.session.UserSession;
import app.ui2.BitmapStore;
import app.ui2.VintageUtils;

import app.util.TextHelpers;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.CommunityReviewDao;
import com.soltator.databasemanager.vivinomodels.FollowingReviewDao;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.util.List;

import app.cache.BandResultCache;
import app.database.AppDatabase;
import errors.ReviewsRefreshFailedEvent;
import events.VintageUpdatedEvent;
import retrofit2.Response;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.eventbus.EventBus;

public final class RefreshWineReviewsJob extends ApiJob {

    public static final String TAG = RefreshWineReviewsJob.class.getSimpleName();

    public final long vintageId;
    public final Integer page;

    public RefreshWineReviewsJob(long vintageId, Integer page) {
        super(2, RefreshWineReviewsJob.class.getSimpleName());
        this.vintageId = vintageId;
        this.page = page;
    }

    @Override
    public final void onCancel(int cancelReason, Throwable throwable) {
        EventBus.getDefault().post(new ReviewsRefreshFailedEvent());
    }

    @Override
    public final void onRun() throws Throwable {
        Vintage vintage = AppDatabase.getVintageDao().load(vintageId);
        // Without a stored vintage nothing is fetched and no event is posted.
        if (vintage == null) {
            Log.w(TAG, "vintage is null for provided vintage id: " + vintageId);
        } else {
            Response response = TextHelpers.getSoltatorGoRestInterface().getWineReviewsForUser(CoreApplication.getCurrentUserId(), vintage.getWine_id()).execute();
            if (response.isSuccessful()) {
                // A successful response with an empty list still clears the user's stored reviews
                // for the wine.
                List<ReviewBackend> reviews = (List<ReviewBackend>) response.body();
                QueryBuilder queryBuilder = AppDatabase.getReviewDao().queryBuilder();
                // Selects the current user's stored reviews that have an id, joined to vintages so
                // only reviews of the same wine (any vintage of it) match; each is deleted before
                // the fresh list is saved.
                queryBuilder.where(ReviewDao.Properties.UserId.eq(UserSession.getUserId()), new WhereCondition[]{ReviewDao.Properties.Id.isNotNull()});
                queryBuilder.join(ReviewDao.Properties.VintageId, Vintage.class, VintageDao.Properties.Id).where(VintageDao.Properties.Wine_id.eq(vintage.getWine_id()));
                // These deletes and the saves below are not wrapped in a transaction, unlike the
                // two later stages.
                for (Review review : (List<Review>) queryBuilder.list()) {
                    review.delete();
                }
                for (ReviewBackend review : reviews) {
                    BandResultCache.saveReview(review, CoreApplication.getCurrentUserId(), vintage.getWine_id(), false);
                }
            }
            // The year is parsed once and shared by the following and community requests; a null
            // or non-numeric year sends null.
            Integer valueOf = null;
            try {
                valueOf = Integer.parseInt(vintage.getYear());
            } catch (NumberFormatException ignored) {
            }
            Response response2 = TextHelpers.getSoltatorGoRestInterface().getWineReviewsForUserFollowing(vintage.getWine_id(), valueOf).execute();
            if (response2.isSuccessful()) {
                List<ReviewBackend> reviews = (List<ReviewBackend>) response2.body();
                AppDatabase.beginTransaction();
                try {
                    // Cached following reviews for the wine are cleared and re-saved inside one
                    // transaction; an exception before setTransactionSuccessful leaves it
                    // unmarked, and endTransaction still runs in finally.
                    QueryBuilder queryBuilder = AppDatabase.getDaoSession().getFollowingReviewDao().queryBuilder();
                    queryBuilder.where(FollowingReviewDao.Properties.WineId.eq(vintage.getWine_id()), new WhereCondition[0]);
                    queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
                    for (ReviewBackend review : reviews) {
                        BandResultCache.saveFollowingReview(vintage.getWine_id(), review, CoreApplication.getCurrentUserId());
                        // Reviewers' wine images are prefetched only when the user is stored
                        // locally and the image converts to a non-null Uri.
                        if (review.getUserId() != null) {
                            User user = AppDatabase.getUserDao().load(review.getUserId());
                            if (user != null && user.getWineImage() != null) {
                                Uri imageUri = VintageUtils.toUri(user.getWineImage());
                                if (imageUri != null) {
                                    BitmapStore.prefetch(imageUri);
                                }
                            }
                        }
                    }
                    AppDatabase.setTransactionSuccessful();
                } finally {
                    AppDatabase.endTransaction();
                }
            }
            // Mirrors FetchVintageReviewsJob.fetchHelpfulReviews, but goes through the TextHelpers
            // REST interface and lets exceptions propagate instead of catching them.
            Response response3 = TextHelpers.getSoltatorGoRestInterface().getHelpfulCommunityWineReviews(vintage.getWine_id(), valueOf, page).execute();
            if (response3.isSuccessful()) {
                List<ReviewBackend> backends = (List<ReviewBackend>) response3.body();
                AppDatabase.beginTransaction();
                try {
                    QueryBuilder queryBuilder = AppDatabase.getDaoSession().getCommunityReviewDao().queryBuilder();
                    queryBuilder.where(CommunityReviewDao.Properties.WineId.eq(vintage.getWine_id()), new WhereCondition[0]);
                    queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
                    for (ReviewBackend review : backends) {
                        // Unlike fetchHelpfulReviews, every review is saved under
                        // CoreApplication.getCurrentUserId(), with no check for a current user.
                        if (review.getUserId() != null && review.getUserId() == CoreApplication.getCurrentUserId()) {
                            // The signed-in user's own review keeps the user_vintage_id from the
                            // stored local Review with the same id, when there is one.
                            Review localReview = AppDatabase.getReviewDao().load(review.getId());
                            if (localReview != null && localReview.getUser_vintage_id() != null) {
                                review.setUser_vintage_id(localReview.getUser_vintage_id());
                            }
                        }
                        BandResultCache.saveCommunityReview(vintage.getWine_id(), review, CoreApplication.getCurrentUserId());
                        if (review.getUserId() != null) {
                            User user = AppDatabase.getUserDao().load(review.getUserId());
                            if (user != null && user.getWineImage() != null) {
                                Uri imageUri = VintageUtils.toUri(user.getWineImage());
                                if (imageUri != null) {
                                    BitmapStore.prefetch(imageUri);
                                }
                            }
                        }
                    }
                    AppDatabase.setTransactionSuccessful();
                } finally {
                    AppDatabase.endTransaction();
                }
            }
            // Posted once the vintage exists and no exception escaped, even when every request
            // returned a failure response.
            EventBus.getDefault().post(new VintageUpdatedEvent(vintage.getId()));
        }
    }
}
