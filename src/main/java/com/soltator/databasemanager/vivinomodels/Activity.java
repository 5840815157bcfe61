/*
 * Holds one ACTIVITY row as a greenDAO entity: eight persisted columns filled through the
 * constructors and accessors, plus two to-one relations loaded lazily through the DAO session. The
 * relations and the refresh and update calls work only after __setDaoSession has attached the
 * entity; a detached entity throws DaoException. Each relation caches the key it was resolved for,
 * so changing the id makes the next access load again.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.othermodels.ActivityVerb;
import java.util.Date;
import org.greenrobot.greendao.DaoException;

/**
 * Row of table ACTIVITY.
 */
public class Activity {

    private Long id;
    private Long object_id;
    private java.util.Date created_at;
    private String object_json;
    private ActivityObjectType object_type;
    private Long subject_id;
    private ActivityVerb verb;
    private String context;

    /** Used to resolve relations */
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    private transient ActivityDao myDao;

    private ActivityStatistics activityStatistics;
    private transient Long activityStatistics__resolvedKey;

    private UserContext userContext;
    private transient Long userContext__resolvedKey;

    public Activity() {
    }

    public Activity(Long id) {
        this.id = id;
    }

    public Activity(Long id, Long object_id, java.util.Date created_at, String object_json, ActivityObjectType object_type, Long subject_id, ActivityVerb verb, String context) {
        this.id = id;
        this.object_id = object_id;
        this.created_at = created_at;
        this.object_json = object_json;
        this.object_type = object_type;
        this.subject_id = subject_id;
        this.verb = verb;
        this.context = context;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing a null session also clears myDao, so refresh and update throw from then on.
        myDao = daoSession != null ? daoSession.getActivityDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getObject_id() {
        return object_id;
    }

    public void setObject_id(Long object_id) {
        this.object_id = object_id;
    }

    public java.util.Date getCreated_at() {
        return created_at;
    }

    public void setCreated_at(java.util.Date created_at) {
        this.created_at = created_at;
    }

    public String getObject_json() {
        return object_json;
    }

    public void setObject_json(String object_json) {
        this.object_json = object_json;
    }

    public ActivityObjectType getObject_type() {
        return object_type;
    }

    public void setObject_type(ActivityObjectType object_type) {
        this.object_type = object_type;
    }

    public Long getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(Long subject_id) {
        this.subject_id = subject_id;
    }

    public ActivityVerb getVerb() {
        return verb;
    }

    public void setVerb(ActivityVerb verb) {
        this.verb = verb;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    /** To-one relationship, resolved on first access. */
    public ActivityStatistics getActivityStatistics() {
        // The relation is keyed by this entity's own id, not by a separate foreign-key column.
        // With id 5, the first call loads and caches key 5; a second call returns the cached
        // object without a query; after setId(6) the keys differ and it loads again.
        Long __key = this.id;
        if (activityStatistics__resolvedKey == null || !activityStatistics__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ActivityStatisticsDao targetDao = daoSession.getActivityStatisticsDao();
            // Whatever load returns, including null, is cached together with the key, so a
            // repeated call with the same id does not query again.
            ActivityStatistics activityStatisticsNew = targetDao.load(__key);
            // The lock only pairs the value with its key so they change together; the load itself
            // runs outside it.
            synchronized (this) {
                activityStatistics = activityStatisticsNew;
                activityStatistics__resolvedKey = __key;
            }
        }
        return activityStatistics;
    }

    public void setActivityStatistics(ActivityStatistics activityStatistics) {
        synchronized (this) {
            this.activityStatistics = activityStatistics;
            // The resolved key becomes the given object's own id. With this id 5, setting
            // statistics whose id is 7 stores key 7, so the next getter call sees 7 ≠ 5, reloads
            // row 5 and drops the set object. Setting null clears the key and forces a load.
            activityStatistics__resolvedKey = activityStatistics == null ? null : activityStatistics.getId();
        }
    }

    /** To-one relationship, resolved on first access. */
    public UserContext getUserContext() {
        // Same lazy pattern as getActivityStatistics, keyed by this entity's id.
        Long __key = this.id;
        if (userContext__resolvedKey == null || !userContext__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserContextDao targetDao = daoSession.getUserContextDao();
            UserContext userContextNew = targetDao.load(__key);
            synchronized (this) {
                userContext = userContextNew;
                userContext__resolvedKey = __key;
            }
        }
        return userContext;
    }

    public void setUserContext(UserContext userContext) {
        synchronized (this) {
            this.userContext = userContext;
            userContext__resolvedKey = userContext == null ? null : userContext.getId();
        }
    }

    /** Convenient call for AbstractDao#refresh. Entity must be attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Overwrites this object's fields with the row currently stored under its key.
        myDao.refresh(this);
    }

    /** Convenient call for AbstractDao#update. Entity must be attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes the current field values to the row with this id.
        myDao.update(this);
    }
}
