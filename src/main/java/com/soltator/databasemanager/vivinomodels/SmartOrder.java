package com.soltator.databasemanager.vivinomodels;

import java.util.Date;
import org.greenrobot.greendao.DaoException;

/**
 * Row of table SMART_ORDER.
 */
public class SmartOrder {

    private Long id;
    private java.util.Date interactionDate;
    private Float weight;
    // Stored as the band's view type, its ordinal
    private app.bands.BandType type;

    /** Used to resolve relations */
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    private transient SmartOrderDao myDao;

    public SmartOrder() {
    }

    public SmartOrder(Long id) {
        this.id = id;
    }

    public SmartOrder(Long id, java.util.Date interactionDate, Float weight, app.bands.BandType type) {
        this.id = id;
        this.interactionDate = interactionDate;
        this.weight = weight;
        this.type = type;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getSmartOrderDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public java.util.Date getInteractionDate() {
        return interactionDate;
    }

    public void setInteractionDate(java.util.Date interactionDate) {
        this.interactionDate = interactionDate;
    }

    public Float getWeight() {
        return weight;
    }

    public void setWeight(Float weight) {
        this.weight = weight;
    }

    public app.bands.BandType getType() {
        return type;
    }

    public void setType(app.bands.BandType type) {
        this.type = type;
    }

    /** Convenient call for AbstractDao#update. Entity must be attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }
}
