package app.cache;

import com.soltator.databasemanager.vivinomodels.CommunityReview;
import com.soltator.databasemanager.vivinomodels.FollowingReview;
import com.soltator.databasemanager.vivinomodels.FollowingReviewDao;
import com.soltator.databasemanager.vivinomodels.HelpfulReview;
import com.soltator.databasemanager.vivinomodels.HelpfulReviewDao;
import com.soltator.databasemanager.vivinomodels.LatestReview;
import com.soltator.databasemanager.vivinomodels.LatestReviewDao;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import app.database.AppDatabase;
import app.feed.BandFragment;
import cache.ConcurrentCache;

/**
 * Keeps what bands and review lists fetched: the vintages shown in bands (in memory) and the
 * reviews of a wine (in the database, with the helpful, latest, following and community lists).
 */
public class BandResultCache {

    // Reviews fetched from the backend by server id; cleared on logout.
    public static final ConcurrentCache<Long, ReviewBackend> cache = new ConcurrentCache<>(200, 10 * 60 * 1000L);

    // Vintages shown in bands by id, so a wine page opened from a band finds them at once.
    private static final LinkedHashMap<Long, Vintage> vintages = new LinkedHashMap<>();
    private static final HashMap<String, List<Vintage>> bandResults = new HashMap<>();

    public static void put(List<Vintage> list) {
        if (list == null) {
            return;
        }
        synchronized (vintages) {
            for (Vintage vintage : list) {
                if (vintage != null && vintage.getId() != null) {
                    vintages.put(vintage.getId(), vintage);
                }
            }
        }
    }

    public static void store(List<Vintage> list) {
        put(list);
    }

    public static void cache(List<Vintage> list) {
        put(list);
    }

    public static Vintage getVintage(long vintageId) {
        synchronized (vintages) {
            return vintages.get(vintageId);
        }
    }

    // The band's list is kept under the band's name (or title) for build().
    public static void attach(BandFragment band, List<Vintage> list) {
        put(list);
        String key = band.name != null ? band.name : band.title;
        if (key != null && list != null) {
            synchronized (bandResults) {
                bandResults.put(key, new ArrayList<>(list));
            }
        }
    }

    // The vintages last attached under this key, or null.
    public static List<Vintage> build(String key) {
        if (key == null) {
            return null;
        }
        synchronized (bandResults) {
            return bandResults.get(key);
        }
    }

    /**
     * Stores a backend review and its author. userId is the owner when the review names no user.
     * Without update, an activity already linked to the stored row is kept.
     */
    public static void saveReview(ReviewBackend review, long userId, Long wineId, boolean update) {
        if (review.user != null) {
            AppDatabase.getUserDao().insertOrReplace(review.user);
            review.setUserId(review.user.getId());
        } else if (review.getUserId() == null) {
            review.setUserId(userId);
        }
        Review stored = null;
        if (review.getId() != null) {
            QueryBuilder<Review> queryBuilder = AppDatabase.getReviewDao().queryBuilder();
            queryBuilder.where(ReviewDao.Properties.Id.eq(review.getId()), new WhereCondition[0]);
            stored = queryBuilder.unique();
        }
        if (stored != null) {
            if (review.getLocal_id() == null) {
                review.setLocal_id(stored.getLocal_id());
            }
            if (!update && review.getActivityId() == null) {
                review.setActivityId(stored.getActivityId());
            }
        }
        AppDatabase.getReviewDao().insertOrReplace(review);
        if (review.getId() != null) {
            cache.put(review.getId(), review);
        }
    }

    public static void cacheReview(ReviewBackend review, long userId, Long wineId, boolean update) {
        saveReview(review, userId, wineId, update);
    }

    public static void store(ReviewBackend review, long userId, Long wineId, boolean update) {
        saveReview(review, userId, wineId, update);
    }

    public static void saveFollowingReview(Long wineId, ReviewBackend review, long userId) {
        saveReview(review, userId, wineId, false);
        FollowingReviewDao dao = AppDatabase.getDaoSession().getFollowingReviewDao();
        QueryBuilder<FollowingReview> queryBuilder = dao.queryBuilder();
        queryBuilder.where(FollowingReviewDao.Properties.ReviewId.eq(review.getLocal_id()),
                FollowingReviewDao.Properties.WineId.eq(wineId));
        if (queryBuilder.list().isEmpty()) {
            dao.insert(new FollowingReview(null, review.getLocal_id(), wineId));
        }
    }

    // A community review row has the review's local id as its own id.
    public static void saveCommunityReview(Long wineId, ReviewBackend review, long userId) {
        saveReview(review, userId, wineId, false);
        AppDatabase.getDaoSession().getCommunityReviewDao().insertOrReplace(new CommunityReview(review.getLocal_id(), wineId));
    }

    // The wine's helpful list is replaced by the fetched one.
    public static void saveHelpfulReviews(Long wineId, long userId, List<ReviewBackend> reviews) {
        HelpfulReviewDao dao = AppDatabase.getDaoSession().getHelpfulReviewDao();
        dao.queryBuilder().where(HelpfulReviewDao.Properties.WineId.eq(wineId)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
        if (reviews == null) {
            return;
        }
        for (ReviewBackend review : reviews) {
            saveReview(review, userId, wineId, false);
            dao.insert(new HelpfulReview(null, wineId, review.getLocal_id()));
        }
    }

    // The wine's latest list is replaced by the fetched one.
    public static void saveLatestReviews(Long wineId, long userId, List<ReviewBackend> reviews) {
        LatestReviewDao dao = AppDatabase.getDaoSession().getLatestReviewDao();
        dao.queryBuilder().where(LatestReviewDao.Properties.WineId.eq(wineId)).buildDelete()
                .executeDeleteWithoutDetachingEntities();
        if (reviews == null) {
            return;
        }
        for (ReviewBackend review : reviews) {
            saveReview(review, userId, wineId, false);
            dao.insert(new LatestReview(null, wineId, review.getLocal_id()));
        }
    }

    // Reviews of the wine by followed users, newest first.
    public static List<Review> getFriendReviews(Long wineId, int limit) {
        QueryBuilder<Review> queryBuilder = AppDatabase.getReviewDao().queryBuilder();
        queryBuilder.join(ReviewDao.Properties.Local_id, FollowingReview.class, FollowingReviewDao.Properties.ReviewId)
                .where(FollowingReviewDao.Properties.WineId.eq(wineId));
        queryBuilder.orderDesc(ReviewDao.Properties.Created_at).limit(limit);
        return queryBuilder.list();
    }

    // Distinct users who wrote a followed review of the wine.
    public static List<User> getFriendUsers(long wineId, int limit) {
        QueryBuilder queryBuilder = AppDatabase.getUserDao().queryBuilder();
        queryBuilder.join(queryBuilder.join(UserDao.Properties.Id, Review.class, ReviewDao.Properties.UserId),
                        ReviewDao.Properties.Local_id, FollowingReview.class, FollowingReviewDao.Properties.ReviewId)
                .where(FollowingReviewDao.Properties.WineId.eq(wineId));
        queryBuilder.distinct().limit(limit);
        return queryBuilder.list();
    }

    // Distinct authors of the wine's stored helpful reviews.
    public static List<User> loadReviewers(Long wineId, int limit) {
        QueryBuilder queryBuilder = AppDatabase.getUserDao().queryBuilder();
        queryBuilder.join(queryBuilder.join(UserDao.Properties.Id, Review.class, ReviewDao.Properties.UserId),
                        ReviewDao.Properties.Local_id, HelpfulReview.class, HelpfulReviewDao.Properties.ReviewId)
                .where(HelpfulReviewDao.Properties.WineId.eq(wineId));
        queryBuilder.distinct().limit(limit);
        return queryBuilder.list();
    }

    // The current user's average rating over the stored reviews of wines of this style.
    public static Float calculateStyleAverage(Long styleId) {
        QueryBuilder<Review> queryBuilder = AppDatabase.getReviewDao().queryBuilder();
        queryBuilder.where(ReviewDao.Properties.UserId.eq(com.soltator.CoreApplication.getCurrentUserId()),
                ReviewDao.Properties.Rating.isNotNull());
        float sum = 0f;
        int count = 0;
        for (Review review : queryBuilder.list()) {
            Vintage vintage = review.getReview_vintage();
            if (vintage == null || vintage.getLocal_wine() == null || styleId == null
                    || !styleId.equals(vintage.getLocal_wine().getStyle_id())) {
                continue;
            }
            sum += review.getRating();
            count++;
        }
        return count == 0 ? null : sum / count;
    }
}
