/*
 * Refreshes the reviews linked to one vintage. It downloads up to 50 reviews of the winery, then
 * in one transaction replaces the vintage's WineryReview link rows, stores each review through
 * BandResultCache and prefetches reviewer images. A LongHolder carrying vintageId is posted
 * afterwards. Rethrown exceptions reach ApiJob's retry rule, which cancels the job.
 */
package app.jobs;

import android.net.Uri;
import android.util.Log;
import app.model.LongHolder;
import app.session.UserSession;
import app.ui2.BitmapStore;
import app.ui2.VintageUtils;
import app.cache.BandResultCache;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineryReview;
import com.soltator.databasemanager.vivinomodels.WineryReviewDao;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import app.database.AppDatabase;

import java.util.List;
import retrofit2.Response;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public final class WineryReviewsJob extends ApiJob {

    public static final String TAG2 = WineryReviewsJob.class.getSimpleName();
    public final long vintageId;
    public final long wineryId;
    public Long userId;

    public WineryReviewsJob(Long userId, long vintageId, long wineryId) {
        // Priority 2 and grouped by class name, so these jobs run one at a time.
        super(2, WineryReviewsJob.class.getSimpleName());
        this.vintageId = vintageId;
        this.wineryId = wineryId;
        this.userId = userId;
    }

    @Override public final void onRun() throws Throwable {
        try {
            // Any Exception in this method is caught and logged below, then rethrown so the
            // job is reported as failed.
            Response listResponse = UserSession.getInstance().getRestInterface().getWineryReviews(wineryId, 0, 50, userId,null).execute();
            // A non-successful response leaves the stored links untouched.
            if (listResponse.isSuccessful()) {
                List<ReviewBackend> wineryReviewBackend = (List<ReviewBackend>) listResponse.body();
                AppDatabase.beginTransaction();
                try {
                    QueryBuilder wineryBuilder = AppDatabase.getDaoSession().getWineryReviewDao().queryBuilder();

                    wineryBuilder.where(WineryReviewDao.Properties.VintageId.eq(vintageId), new WhereCondition[0]);
                    // Old links for this vintage are removed first, so reviews the server no
                    // longer returns lose their link once the transaction completes.
                    wineryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();

                    // If the vintage isn't stored locally, currentVintage.getWine_id() throws
                    // below. The transaction then ends without being marked successful, and the
                    // catch rethrows.
                    Vintage currentVintage = AppDatabase.getVintageDao().load(vintageId);
                    for (ReviewBackend backend : wineryReviewBackend) {
                        BandResultCache.store(backend, backend.user.getId(), currentVintage.getWine_id(), false);

                        QueryBuilder builder = AppDatabase.getDaoSession().getWineryReviewDao().queryBuilder();
                        builder.where(WineryReviewDao.Properties.ReviewId.eq(backend.getId()),
                                new WhereCondition[]{WineryReviewDao.Properties.VintageId.eq(vintageId)});
                        // After the delete above, a row is found here only if the same review id
                        // appeared earlier in this response, so duplicates are linked once.
                        WineryReview foundReview = (WineryReview) builder.unique();
                        if (foundReview == null) {
                            foundReview = new WineryReview(null, backend.getId(), vintageId);
                            AppDatabase.getDaoSession().getWineryReviewDao().insert(foundReview);
                        }
                        if (backend.getUserId() != null) {
                            // A reviewer's image is prefetched only when the reviewer is stored
                            // locally and has an image; otherwise the prefetch is skipped.
                            User user = AppDatabase.getUserDao().load(backend.getUserId());
                            if (user != null && user.getWineImage() != null) {
                                Uri uri = VintageUtils.parseImageUri(user.getWineImage());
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
            }
            // Posted whether or not listResponse.isSuccessful() was true. It is skipped only when an
            // exception is caught.
            postEvent(new LongHolder(vintageId));
        } catch (Exception e) {
            Log.e(TAG2, "Exception: " + e);
            throw e;
        }
    }
}
