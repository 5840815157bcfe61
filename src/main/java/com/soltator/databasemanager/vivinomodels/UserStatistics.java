/*
 * Holds one USER_STATISTICS row: an id and five nullable Integer counters, where null is kept
 * apart from zero. UserStatisticsDao attaches an instance through __setDaoSession. After that,
 * refresh() reloads the fields from the stored row and update() writes them back. Both throw
 * DaoException on an instance that was never attached.
 */
package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/**
 * Row of table USER_STATISTICS.
 */
public class UserStatistics {

    /**
     * Null until assigned; after an insert UserStatisticsDao.updateKeyAfterInsert fills it with
     * the generated row id.
     */
    private Long id;
    private Integer activity_stories_count;
    private Integer followers_count;
    private Integer ratings_count;
    private Integer followings_count;
    private Integer wishlist_count;

    /** Used to resolve relations */
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    private transient UserStatisticsDao myDao;

    public UserStatistics() {
    }

    public UserStatistics(Long id) {
        this.id = id;
    }

    public UserStatistics(Long id, Integer activity_stories_count, Integer followers_count, Integer ratings_count, Integer followings_count, Integer wishlist_count) {
        this.id = id;
        this.activity_stories_count = activity_stories_count;
        this.followers_count = followers_count;
        this.ratings_count = ratings_count;
        this.followings_count = followings_count;
        this.wishlist_count = wishlist_count;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null, and refresh() and update() then
        // throw.
        myDao = daoSession != null ? daoSession.getUserStatisticsDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getActivity_stories_count() {
        return activity_stories_count;
    }

    public void setActivity_stories_count(Integer activity_stories_count) {
        this.activity_stories_count = activity_stories_count;
    }

    public Integer getFollowers_count() {
        return followers_count;
    }

    public void setFollowers_count(Integer followers_count) {
        this.followers_count = followers_count;
    }

    public Integer getRatings_count() {
        return ratings_count;
    }

    public void setRatings_count(Integer ratings_count) {
        this.ratings_count = ratings_count;
    }

    public Integer getFollowings_count() {
        return followings_count;
    }

    public void setFollowings_count(Integer followings_count) {
        this.followings_count = followings_count;
    }

    public Integer getWishlist_count() {
        return wishlist_count;
    }

    public void setWishlist_count(Integer wishlist_count) {
        this.wishlist_count = wishlist_count;
    }

    /** Convenient call for AbstractDao#refresh. Entity must be attached to an entity context. */
    public void refresh() {
        // refresh overwrites every field of this instance with the row's stored values, so changes
        // made through the setters and not yet written are lost.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** Convenient call for AbstractDao#update. Entity must be attached to an entity context. */
    public void update() {
        // Same attachment check as refresh(); the write targets the row whose key is this
        // instance's id.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }
}
