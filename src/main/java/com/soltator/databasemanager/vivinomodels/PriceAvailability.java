/*
 * Represents one PRICE_AVAILABILITY row with two lazily loaded to-one links: MarketPrice through
 * market_price_id and Median through median_id. vintageId is a plain column with no object
 * accessor. Each link caches the loaded object together with the key it was loaded for, so
 * changing the id column forces a reload on the next get, and setting the object updates the id.
 * Loading needs a DaoSession attached by the DAO; without one the getters throw DaoException.
 */
package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/**
 * Row of table PRICE_AVAILABILITY.
 */
public class PriceAvailability {

    private Long id;
    /**
     * Kept as a java.util.Currency; PriceAvailabilityDao converts it to and from its code text for
     * the CURRENCY column.
     */
    private java.util.Currency currency;
    private Long market_price_id;
    private Long median_id;
    private Long vintageId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    private transient PriceAvailabilityDao myDao;

    /**
     * Cached MarketPrice, current only while marketPrice__resolvedKey equals market_price_id.
     */
    private MarketPrice marketPrice;
    private transient Long marketPrice__resolvedKey;

    private Median median;
    private transient Long median__resolvedKey;

    public PriceAvailability() {
    }

    public PriceAvailability(Long id) {
        this.id = id;
    }

    public PriceAvailability(Long id, java.util.Currency currency, Long market_price_id, Long median_id, Long vintageId) {
        this.id = id;
        this.currency = currency;
        this.market_price_id = market_price_id;
        this.median_id = median_id;
        this.vintageId = vintageId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getPriceAvailabilityDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public java.util.Currency getCurrency() {
        return currency;
    }

    public void setCurrency(java.util.Currency currency) {
        this.currency = currency;
    }

    public Long getMarket_price_id() {
        return market_price_id;
    }

    public void setMarket_price_id(Long market_price_id) {
        this.market_price_id = market_price_id;
    }

    public Long getMedian_id() {
        return median_id;
    }

    public void setMedian_id(Long median_id) {
        this.median_id = median_id;
    }

    public Long getVintageId() {
        return vintageId;
    }

    public void setVintageId(Long vintageId) {
        this.vintageId = vintageId;
    }

    /** To-one relationship, resolved on first access. */
    public MarketPrice getMarketPrice() {
        Long __key = this.market_price_id;
        // Loads again when no key is cached or market_price_id changed, for example from 4 to 9. A
        // null id keeps the cached key null, so the lookup repeats on every call.
        if (marketPrice__resolvedKey == null || !marketPrice__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MarketPriceDao targetDao = daoSession.getMarketPriceDao();
            MarketPrice marketPriceNew = targetDao.load(__key);
            // Only the swap of object and key is locked, which keeps the pair consistent while the
            // load itself runs unlocked.
            synchronized (this) {
                marketPrice = marketPriceNew;
                marketPrice__resolvedKey = __key;
            }
        }
        return marketPrice;
    }

    public void setMarketPrice(MarketPrice marketPrice) {
        synchronized (this) {
            this.marketPrice = marketPrice;
            // Takes the id from the MarketPrice and marks it resolved, so getMarketPrice returns
            // this instance without querying; passing null clears both the link and the id.
            market_price_id = marketPrice == null ? null : marketPrice.getId();
            marketPrice__resolvedKey = market_price_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Median getMedian() {
        Long __key = this.median_id;
        // Same reload rule as getMarketPrice, keyed on median_id and the median cache.
        if (median__resolvedKey == null || !median__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MedianDao targetDao = daoSession.getMedianDao();
            Median medianNew = targetDao.load(__key);
            synchronized (this) {
                median = medianNew;
                median__resolvedKey = __key;
            }
        }
        return median;
    }

    public void setMedian(Median median) {
        synchronized (this) {
            this.median = median;
            // Keeps median_id, the cached object and the resolved key in step. A Median whose id
            // is still null leaves median_id null, so the next getMedian goes to the database.
            median_id = median == null ? null : median.getId();
            median__resolvedKey = median_id;
        }
    }
}
