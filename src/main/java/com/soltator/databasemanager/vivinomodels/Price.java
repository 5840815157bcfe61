/*
 * Holds one row of the PRICE table as a mutable object and, once a DAO attaches it through
 * __setDaoSession, lets it load its linked Place lazily and delete itself. The locationId column
 * is the foreign key. getLocal_location resolves it through the session's PlaceDao and caches the
 * result against the key it used, while setLocal_location writes the object, key and cache key
 * together. Calls that need the database throw DaoException until a session has been attached.
 */
package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/**
 * Row of table PRICE.
 */
public class Price {

    private Long id;
    private Double amount;
    private Integer bottle_quantity;
    private String currency;
    private Long locationId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    private transient PriceDao myDao;

    /**
     * Cached Place for locationId, current only while local_location__resolvedKey equals
     * locationId.
     */
    private Place local_location;
    private transient Long local_location__resolvedKey;

    public Price() {
    }

    public Price(Long id) {
        this.id = id;
    }

    public Price(Long id, Double amount, Integer bottle_quantity, String currency, Long locationId) {
        this.id = id;
        this.amount = amount;
        this.bottle_quantity = bottle_quantity;
        this.currency = currency;
        this.locationId = locationId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getPriceDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Integer getBottle_quantity() {
        return bottle_quantity;
    }

    public void setBottle_quantity(Integer bottle_quantity) {
        this.bottle_quantity = bottle_quantity;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Long getLocationId() {
        return locationId;
    }

    public void setLocationId(Long locationId) {
        this.locationId = locationId;
    }

    /** To-one relationship, resolved on first access. */
    public Place getLocal_location() {
        Long __key = this.locationId;
        // Reloads when nothing is cached or locationId changed since the last load; e.g. cached
        // for 3, then setLocationId(5) forces a load of 5. A null locationId leaves the cached key
        // null, so every call repeats the lookup.
        if (local_location__resolvedKey == null || !local_location__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PlaceDao targetDao = daoSession.getPlaceDao();
            Place local_locationNew = targetDao.load(__key);
            // The lookup runs outside the lock; only the two fields are swapped under it, so the
            // cached Place and its key change together.
            synchronized (this) {
                local_location = local_locationNew;
                local_location__resolvedKey = __key;
            }
        }
        return local_location;
    }

    public void setLocal_location(Place local_location) {
        synchronized (this) {
            this.local_location = local_location;
            // Uses the Place's local id as the foreign key and marks it resolved, so the getter
            // returns this object without a query; null clears both.
            locationId = local_location == null ? null : local_location.getLocal_id();
            local_location__resolvedKey = locationId;
        }
    }

    /** Convenient call for AbstractDao#delete. Entity must be attached to an entity context. */
    public void delete() {
        // Throws while detached, before a DAO has set a session or after a null session was set.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }
}
