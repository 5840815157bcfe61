/*
 * Holds one GRAPE_TO_WINE_STYLE row: an id, a nullable typically flag and two numeric links, with
 * the grape link also reachable as a lazily loaded Grape. The owning DAO hands the entity its
 * session through __setDaoSession. getGrape then uses that session's GrapeDao to load the Grape
 * for grapeId and caches it together with the key it was loaded for, so changing grapeId causes a
 * reload on the next call.
 */
package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/**
 * Row of table GRAPE_TO_WINE_STYLE.
 */
public class GrapeToWineStyle {

    private Long id;
    private Boolean typically;
    private Long grapeId;
    private Long wineStyleId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    private transient GrapeToWineStyleDao myDao;

    /**
     * Cached Grape, valid only while grape__resolvedKey equals the current grapeId.
     */
    private Grape grape;
    private transient Long grape__resolvedKey;

    public GrapeToWineStyle() {
    }

    public GrapeToWineStyle(Long id) {
        this.id = id;
    }

    public GrapeToWineStyle(Long id, Boolean typically, Long grapeId, Long wineStyleId) {
        this.id = id;
        this.typically = typically;
        this.grapeId = grapeId;
        this.wineStyleId = wineStyleId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity: both fields become null and getGrape throws whenever
        // it needs to load.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getGrapeToWineStyleDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Boolean getTypically() {
        return typically;
    }

    public void setTypically(Boolean typically) {
        this.typically = typically;
    }

    public Long getGrapeId() {
        return grapeId;
    }

    public void setGrapeId(Long grapeId) {
        this.grapeId = grapeId;
    }

    public Long getWineStyleId() {
        return wineStyleId;
    }

    public void setWineStyleId(Long wineStyleId) {
        this.wineStyleId = wineStyleId;
    }

    /** To-one relationship, resolved on first access. */
    public Grape getGrape() {
        Long __key = this.grapeId;
        // A null resolved key never counts as cached, so while grapeId is null every call goes
        // back to GrapeDao; a cached object is returned without any session check.
        if (grape__resolvedKey == null || !grape__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GrapeDao targetDao = daoSession.getGrapeDao();
            // The load runs outside the lock, so two threads can both load; the lock only keeps
            // grape and its key written as a pair.
            Grape grapeNew = targetDao.load(__key);
            synchronized (this) {
                grape = grapeNew;
                grape__resolvedKey = __key;
            }
        }
        return grape;
    }

    public void setGrape(Grape grape) {
        synchronized (this) {
            this.grape = grape;
            // Setting the object also rewrites the foreign key and marks it resolved, so a
            // following getGrape returns this object without a query; null clears both.
            grapeId = grape == null ? null : grape.getId();
            grape__resolvedKey = grapeId;
        }
    }
}
