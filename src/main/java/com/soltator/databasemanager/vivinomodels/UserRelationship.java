/*
 * Holds one USER_RELATIONSHIP row as an id plus four nullable Boolean flags, where null stays
 * distinct from false through storage and reading. UserRelationshipDao fills instances from
 * cursors and, when attaching them, calls __setDaoSession. That call caches this entity's DAO so
 * update() can write the instance back, and update() works only after it.
 */
package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/**
 * Row of table USER_RELATIONSHIP.
 */
public class UserRelationship {

    /**
     * Null until assigned; UserRelationshipDao.updateKeyAfterInsert sets it to the generated row
     * id after an insert.
     */
    private Long id;
    private Boolean is_followed_by_me;
    private Boolean follow_requested;
    private Boolean ignored_my_follow_request;
    private Boolean is_following_me;

    /** Used to resolve relations */
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    private transient UserRelationshipDao myDao;

    public UserRelationship() {
    }

    public UserRelationship(Long id) {
        this.id = id;
    }

    public UserRelationship(Long id, Boolean is_followed_by_me, Boolean follow_requested, Boolean ignored_my_follow_request, Boolean is_following_me) {
        this.id = id;
        this.is_followed_by_me = is_followed_by_me;
        this.follow_requested = follow_requested;
        this.ignored_my_follow_request = ignored_my_follow_request;
        this.is_following_me = is_following_me;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which makes update() throw until a session is set
        // again.
        myDao = daoSession != null ? daoSession.getUserRelationshipDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Boolean getIs_followed_by_me() {
        return is_followed_by_me;
    }

    public void setIs_followed_by_me(Boolean is_followed_by_me) {
        this.is_followed_by_me = is_followed_by_me;
    }

    public Boolean getFollow_requested() {
        return follow_requested;
    }

    public void setFollow_requested(Boolean follow_requested) {
        this.follow_requested = follow_requested;
    }

    public Boolean getIgnored_my_follow_request() {
        return ignored_my_follow_request;
    }

    public void setIgnored_my_follow_request(Boolean ignored_my_follow_request) {
        this.ignored_my_follow_request = ignored_my_follow_request;
    }

    public Boolean getIs_following_me() {
        return is_following_me;
    }

    public void setIs_following_me(Boolean is_following_me) {
        this.is_following_me = is_following_me;
    }

    /** Convenient call for AbstractDao#update. Entity must be attached to an entity context. */
    public void update() {
        // myDao is set only by __setDaoSession, so an instance built with a constructor and never
        // loaded or inserted through a session fails here.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }
}
