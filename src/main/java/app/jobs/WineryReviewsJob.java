package app.jobs;

import android.net.Uri;
import android.util.Log;
import app.model.LongHolder;
import app.session.UserSession;
import app.ui2.BitmapStore;
import app.ui2.VintageUtils;
import cache.BandResultCache;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineryReview;
import com.soltator.databasemanager.vivinomodels.WineryReviewDao;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import database.AppDatabase;

import java.util.List;

public final class WineryReviewsJob extends ApiJob {

    public static final String TAG2 = WineryReviewsJob.class.getSimpleName();
    public final long vintageId;
    public final long wineryId;
    public Long userId;

    public WineryReviewsJob(Long userId, long vintageId, long wineryId) {
        super(2, WineryReviewsJob.class.getSimpleName());
        this.vintageId = vintageId;
        this.wineryId = wineryId;
        this.userId = userId;
    }

    @Override public final void g() throws Throwable {
        try {
            // Any Exception in this method is caught and logged below, so no Exception from it
            // ever leaves g.
            z20.a0_2 listResponse = UserSession.getInstance().getRestInterface().getWineryReviews(wineryId, 0, 50, userId,null).b();
            if (listResponse.a()) {
                List<ReviewBackend> wineryReviewBackend = (List<ReviewBackend>) listResponse.b;
                // Review storage and inserts share one transaction. If anything throws,
                // endTransaction runs without it being marked successful.
                AppDatabase.beginTransaction();
                try {
                    i20.i_2 wineryBuilder = AppDatabase.getDaoSession().getWineryReviewDao().queryBuilder();

                    wineryBuilder.a.a(WineryReviewDao.Properties.VintageId.a(vintageId), new i20.k_2[0]);
                    wineryBuilder.d().c();

                    // If this vintage row is missing, getWine_id throws. The outer catch logs it,
                    // and no LongHolder event is posted.
                    Vintage currentVintage = AppDatabase.getVintageDao().load(vintageId);
                    for (ReviewBackend backend : wineryReviewBackend) {
                        BandResultCache.store(backend, backend.user.getId(), currentVintage.getWine_id(), false);

                        i20.i_2 builder = AppDatabase.getDaoSession().getWineryReviewDao().queryBuilder();
                        // The lookup is by review id and vintage id together, so each pair is
                        // inserted at most once.
                        builder.a.a(WineryReviewDao.Properties.ReviewId.a(backend.getId()),
                                new i20.k_2[]{WineryReviewDao.Properties.VintageId.a(vintageId)});
                        WineryReview foundReview = (WineryReview) builder.n();
                        if (foundReview == null) {
                            foundReview = new WineryReview(null, backend.getId(), vintageId);
                            AppDatabase.getDaoSession().getWineryReviewDao().insert(foundReview);
                        }
                        if (backend.getUserId() != null) {
                            User user = AppDatabase.getUserDao().load(backend.getUserId());
                            // Images are prefetched only for users stored locally with a wine
                            // image that parses to a URI.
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
            // Posted whether or not listResponse.a() was true. It is skipped only when an
            // exception is caught.
            postEvent(new LongHolder(vintageId));
        } catch (Exception e) {
            Log.e(TAG2, "Exception: " + e);
        }
    }
}
