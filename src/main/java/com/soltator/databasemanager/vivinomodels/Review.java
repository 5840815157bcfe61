/*
 * Holds one REVIEW row. local_id is the table key, while id is an ordinary column. activityId and
 * vintageId are resolved lazily to Activity and Vintage objects through the session set by
 * __setDaoSession. Each relation caches the object together with the key it was loaded for, and
 * reloads when the key field changes. delete, refresh and update forward to the ReviewDao taken
 * from that same session and throw DaoException on a detached instance.
 */
package com.soltator.databasemanager.vivinomodels;

import java.util.Date;
import org.greenrobot.greendao.DaoException;

/**
 * Row of table REVIEW.
 */
public class Review {

    /**
     * The table's primary key, filled by ReviewDao after insert. It is distinct from id, which is
     * stored as a plain column and can be null or repeated.
     */
    private Long local_id;
    private Long activityId;
    /**
     * Stored in the table as milliseconds since the epoch.
     */
    private java.util.Date created_at;
    private Long id;
    private String note;
    private Float rating;
    private Long userId;
    private Long user_vintage_id;
    private Long vintageId;
    private String language;

    /** Used to resolve relations */
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    private transient ReviewDao myDao;

    private Activity review_activity;
    /**
     * The activityId value that review_activity was loaded for.
     */
    private transient Long review_activity__resolvedKey;

    private Vintage review_vintage;
    /**
     * The vintageId value that review_vintage was loaded for.
     */
    private transient Long review_vintage__resolvedKey;

    public Review() {
    }

    public Review(Long local_id) {
        this.local_id = local_id;
    }

    /**
     * Used by ReviewDao.readEntity; the argument order follows the column order of the REVIEW
     * table.
     */
    public Review(Long local_id, Long activityId, java.util.Date created_at, Long id, String note, Float rating, Long userId, Long user_vintage_id, Long vintageId, String language) {
        this.local_id = local_id;
        this.activityId = activityId;
        this.created_at = created_at;
        this.id = id;
        this.note = note;
        this.rating = rating;
        this.userId = userId;
        this.user_vintage_id = user_vintage_id;
        this.vintageId = vintageId;
        this.language = language;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // myDao is non-null only while a session is set, and delete, refresh and update all depend
        // on it.
        myDao = daoSession != null ? daoSession.getReviewDao() : null;
    }

    public Long getLocal_id() {
        return local_id;
    }

    public void setLocal_id(Long local_id) {
        this.local_id = local_id;
    }

    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public java.util.Date getCreated_at() {
        return created_at;
    }

    public void setCreated_at(java.util.Date created_at) {
        this.created_at = created_at;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Float getRating() {
        return rating;
    }

    public void setRating(Float rating) {
        this.rating = rating;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getUser_vintage_id() {
        return user_vintage_id;
    }

    public void setUser_vintage_id(Long user_vintage_id) {
        this.user_vintage_id = user_vintage_id;
    }

    public Long getVintageId() {
        return vintageId;
    }

    public void setVintageId(Long vintageId) {
        this.vintageId = vintageId;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /** To-one relationship, resolved on first access. */
    public Activity getReview_activity() {
        Long __key = this.activityId;
        // Long keys compare with equals, so a resolved key of 5 and an activityId of 5 match even
        // as separate Long objects. A null activityId leaves the resolved key null, so the load is
        // repeated on every call.
        if (review_activity__resolvedKey == null || !review_activity__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ActivityDao targetDao = daoSession.getActivityDao();
            // The query runs outside the lock; only storing object and key is synchronized, so
            // they change as a pair.
            Activity review_activityNew = targetDao.load(__key);
            synchronized (this) {
                review_activity = review_activityNew;
                review_activity__resolvedKey = __key;
            }
        }
        return review_activity;
    }

    public void setReview_activity(Activity review_activity) {
        synchronized (this) {
            this.review_activity = review_activity;
            // The key is the Activity's getId(); passing null clears activityId.
            activityId = review_activity == null ? null : review_activity.getId();
            // Marking the key as resolved lets the next getReview_activity return this object
            // without a query.
            review_activity__resolvedKey = activityId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Vintage getReview_vintage() {
        Long __key = this.vintageId;
        // Same caching rule as getReview_activity, keyed on vintageId.
        if (review_vintage__resolvedKey == null || !review_vintage__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VintageDao targetDao = daoSession.getVintageDao();
            Vintage review_vintageNew = targetDao.load(__key);
            synchronized (this) {
                review_vintage = review_vintageNew;
                review_vintage__resolvedKey = __key;
            }
        }
        return review_vintage;
    }

    public void setReview_vintage(Vintage review_vintage) {
        synchronized (this) {
            this.review_vintage = review_vintage;
            // vintageId is taken from the Vintage's getId(); null clears it and is stored as the
            // resolved key.
            vintageId = review_vintage == null ? null : review_vintage.getId();
            review_vintage__resolvedKey = vintageId;
        }
    }

    /** Convenient call for AbstractDao#delete. Entity must be attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // ReviewDao keys Review by local_id, so this removes the row whose LOCAL_ID matches,
        // whatever id holds.
        myDao.delete(this);
    }

    /** Convenient call for AbstractDao#refresh. Entity must be attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Rereads the row with this local_id and overwrites every field. The cached Activity or
        // Vintage reloads on the next getter call only if its key field changed.
        myDao.refresh(this);
    }

    /** Convenient call for AbstractDao#update. Entity must be attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes all ten columns back to the row with this local_id.
        myDao.update(this);
    }
}
