/*
 * Row of LATEST_REVIEW linking a wine id to a review id, with the referenced Review loaded lazily
 * through the DaoSession that LatestReviewDao attaches. The cached Review is tied to the key it
 * was loaded for, so changing reviewId makes the next getReview reload.
 */
package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/**
 * Row of table LATEST_REVIEW.
 */
public class LatestReview {

    private Long id;
    private Long wineId;
    private Long reviewId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    private transient LatestReviewDao myDao;

    private Review review;
    /**
     * Key the cached review was loaded for; when it differs from reviewId the cache is stale.
     */
    private transient Long review__resolvedKey;

    public LatestReview() {
    }

    public LatestReview(Long id) {
        this.id = id;
    }

    public LatestReview(Long id, Long wineId, Long reviewId) {
        this.id = id;
        this.wineId = wineId;
        this.reviewId = reviewId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getLatestReviewDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getWineId() {
        return wineId;
    }

    public void setWineId(Long wineId) {
        this.wineId = wineId;
    }

    public Long getReviewId() {
        return reviewId;
    }

    public void setReviewId(Long reviewId) {
        this.reviewId = reviewId;
    }

    /** To-one relationship, resolved on first access. */
    public Review getReview() {
        Long __key = this.reviewId;
        // Example: after a load for reviewId 5, setReviewId(7) makes the keys differ, so the next
        // call loads review 7 instead of returning review 5.
        if (review__resolvedKey == null || !review__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            // An object built by a constructor and never loaded or inserted through the DAO has no
            // session, so the relation cannot be resolved.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ReviewDao targetDao = daoSession.getReviewDao();
            Review reviewNew = targetDao.load(__key);
            // The database load runs unlocked; only the two field writes share the lock, so the
            // review and its key marker are set together.
            synchronized (this) {
                review = reviewNew;
                review__resolvedKey = __key;
            }
        }
        return review;
    }

    public void setReview(Review review) {
        synchronized (this) {
            this.review = review;
            // Keeping reviewId and the marker in step with the given object makes getReview return
            // it without a database load.
            reviewId = review == null ? null : review.getLocal_id();
            review__resolvedKey = reviewId;
        }
    }
}
