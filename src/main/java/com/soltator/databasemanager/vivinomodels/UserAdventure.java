/*
 * Holds one USER_ADVENTURE row, with a link to an Adventure that is loaded only when it is first
 * asked for. UserAdventureDao fills the fields and then hands in its session through
 * __setDaoSession. getAdventure uses that session to load the Adventure whose key is adventure_id,
 * and it keeps the result until adventure_id changes. setAdventure writes the object, its key and
 * the cache key together, so the next getAdventure call returns that object without a load.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.Progress;
import org.greenrobot.greendao.DaoException;

/**
 * Row of table USER_ADVENTURE.
 */
public class UserAdventure {

    private Long id;
    private Long userId;
    /**
     * UserAdventureDao stores this field as Gson JSON text in the PROGRESS column and parses it
     * back on read, so Progress must survive that round trip.
     */
    public Progress progress;
    private Long adventure_id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    private transient UserAdventureDao myDao;

    public Adventure adventure;
    /**
     * Holds the adventure_id value that the cached adventure was loaded for. While it is null,
     * every getAdventure call performs a load, including when adventure_id itself is null.
     */
    private transient Long adventure__resolvedKey;

    public UserAdventure() {
    }

    public UserAdventure(Long id) {
        this.id = id;
    }

    public UserAdventure(Long id, Long userId, Progress progress, Long adventure_id) {
        this.id = id;
        this.userId = userId;
        this.progress = progress;
        this.adventure_id = adventure_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which leaves the entity detached.
        myDao = daoSession != null ? daoSession.getUserAdventureDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Progress getProgress() {
        return progress;
    }

    public void setProgress(Progress progress) {
        this.progress = progress;
    }

    public Long getAdventure_id() {
        return adventure_id;
    }

    public void setAdventure_id(Long adventure_id) {
        this.adventure_id = adventure_id;
    }

    /** To-one relationship, resolved on first access. */
    public Adventure getAdventure() {
        Long __key = this.adventure_id;
        // A load happens when nothing has been resolved yet or when adventure_id has changed since
        // the last load. For example, if the cache holds key 5 and setAdventure_id(7) is called,
        // the next call loads 7.
        if (adventure__resolvedKey == null || !adventure__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // An entity built with new and never loaded or inserted through the DAO has no
                // session, so it cannot resolve the relation.
                throw new DaoException("Entity is detached from DAO context");
            }
            AdventureDao targetDao = daoSession.getAdventureDao();
            Adventure adventureNew = targetDao.load(__key);
            // The object and its key are written together under the lock, so readers that also
            // synchronize on this entity never see one without the other.
            synchronized (this) {
                adventure = adventureNew;
                adventure__resolvedKey = __key;
            }
        }
        return adventure;
    }

    public void setAdventure(Adventure adventure) {
        synchronized (this) {
            this.adventure = adventure;
            // Passing null clears the foreign key as well. Setting the resolved key to the same
            // value marks the relation as already loaded.
            adventure_id = adventure == null ? null : adventure.getId();
            adventure__resolvedKey = adventure_id;
        }
    }
}
