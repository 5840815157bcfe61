/*
 * One QUICK_COMPARE row linking a UserVintage and a LabelScan by id, with a creation timestamp.
 * Both links are lazy: the getter loads through the attached DaoSession and caches the object with
 * the key it used, and the setter stores the object, id and cache key at once. Besides delete, it
 * offers refresh and update. All three go through the QuickCompareDao set by __setDaoSession and
 * fail with DaoException while detached.
 */
package com.soltator.databasemanager.vivinomodels;

import java.util.Date;
import org.greenrobot.greendao.DaoException;

/**
 * Row of table QUICK_COMPARE.
 */
public class QuickCompare {

    private Long id;
    private Long user_vintage_id;
    private Long label_id;
    /**
     * Saved by QuickCompareDao as epoch milliseconds in an INTEGER column.
     */
    private java.util.Date created_at;

    /** Used to resolve relations */
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    private transient QuickCompareDao myDao;

    /**
     * Cached LabelScan, current only while labelScan__resolvedKey equals label_id.
     */
    private LabelScan labelScan;
    private transient Long labelScan__resolvedKey;

    /**
     * Cached UserVintage, current only while userVintage__resolvedKey equals user_vintage_id.
     */
    private UserVintage userVintage;
    private transient Long userVintage__resolvedKey;

    public QuickCompare() {
    }

    public QuickCompare(Long id) {
        this.id = id;
    }

    public QuickCompare(Long id, Long user_vintage_id, Long label_id, java.util.Date created_at) {
        this.id = id;
        this.user_vintage_id = user_vintage_id;
        this.label_id = label_id;
        this.created_at = created_at;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getQuickCompareDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUser_vintage_id() {
        return user_vintage_id;
    }

    public void setUser_vintage_id(Long user_vintage_id) {
        this.user_vintage_id = user_vintage_id;
    }

    public Long getLabel_id() {
        return label_id;
    }

    public void setLabel_id(Long label_id) {
        this.label_id = label_id;
    }

    public java.util.Date getCreated_at() {
        return created_at;
    }

    public void setCreated_at(java.util.Date created_at) {
        this.created_at = created_at;
    }

    /** To-one relationship, resolved on first access. */
    public LabelScan getLabelScan() {
        Long __key = this.label_id;
        // Reloads when nothing is cached or label_id moved, e.g. from 2 to 8. A null label_id
        // leaves the cached key null, so every call queries again.
        if (labelScan__resolvedKey == null || !labelScan__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LabelScanDao targetDao = daoSession.getLabelScanDao();
            LabelScan labelScanNew = targetDao.load(__key);
            // The load runs unlocked; only the object and key swap is synchronized, keeping the
            // pair consistent.
            synchronized (this) {
                labelScan = labelScanNew;
                labelScan__resolvedKey = __key;
            }
        }
        return labelScan;
    }

    public void setLabelScan(LabelScan labelScan) {
        synchronized (this) {
            this.labelScan = labelScan;
            // Uses the LabelScan's local id as the foreign key and marks it resolved. A null scan
            // clears label_id and the cache key.
            label_id = labelScan == null ? null : labelScan.getLocal_id();
            labelScan__resolvedKey = label_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public UserVintage getUserVintage() {
        Long __key = this.user_vintage_id;
        // Same reload rule as getLabelScan, keyed on user_vintage_id.
        if (userVintage__resolvedKey == null || !userVintage__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserVintageDao targetDao = daoSession.getUserVintageDao();
            UserVintage userVintageNew = targetDao.load(__key);
            synchronized (this) {
                userVintage = userVintageNew;
                userVintage__resolvedKey = __key;
            }
        }
        return userVintage;
    }

    public void setUserVintage(UserVintage userVintage) {
        synchronized (this) {
            this.userVintage = userVintage;
            // Takes the UserVintage's local id, so the next getUserVintage returns this object
            // without a query.
            user_vintage_id = userVintage == null ? null : userVintage.getLocal_id();
            userVintage__resolvedKey = user_vintage_id;
        }
    }

    /** Convenient call for AbstractDao#delete. Entity must be attached to an entity context. */
    public void delete() {
        // Fails before a DAO has attached the entity or after a null session was set.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for AbstractDao#refresh. Entity must be attached to an entity context. */
    public void refresh() {
        // Loads the current column values back into this object through the DAO; it needs the same
        // attachment as delete.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** Convenient call for AbstractDao#update. Entity must be attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes this object's current fields back through the DAO; throws while detached.
        myDao.update(this);
    }
}
