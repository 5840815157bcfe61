/*
 * Holds one COUNTRY row as nullable fields, plus a to-one link to its largest Region that is
 * either set directly as an object or loaded lazily from REGION by id. CountryDao fills the fields
 * from a cursor and, on attach, passes in the session that getLargestRegion needs for loading.
 * Without that session the object only returns whatever Region was set on it. The cached Region is
 * paired with the key it was loaded for, so changing largest_region_id makes the next access
 * reload.
 */
package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/**
 * Row of table COUNTRY.
 */
public class Country {

    /**
     * Null until the row is inserted; CountryDao.updateKeyAfterInsert then writes the generated
     * rowid here.
     */
    private Long id;
    private String code;
    private String name;
    private Integer wines_count;
    private Long largest_region_id;
    private Integer regions_count;
    private String seo_name;
    private String state;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    // The country's largest region: the backend sends it whole, the row keeps its id
    private Region largestRegion;
    /**
     * Key the cached largestRegion belongs to; when it differs from largest_region_id,
     * getLargestRegion reloads.
     */
    private transient Long largestRegion__resolvedKey;

    public Country() {
    }

    public Country(Long id) {
        this.id = id;
    }

    public Country(Long id, String code, String name, Integer wines_count, Long largest_region_id, Integer regions_count, String seo_name, String state) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.wines_count = wines_count;
        this.largest_region_id = largest_region_id;
        this.regions_count = regions_count;
        this.seo_name = seo_name;
        this.state = state;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getWines_count() {
        return wines_count;
    }

    public void setWines_count(Integer wines_count) {
        this.wines_count = wines_count;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getLargest_region_id() {
        // bindValues writes this value, so a country that carries only a Region object still
        // stores its id. Example: largest_region_id null and largestRegion with id 5 gives 5.
        return largest_region_id != null ? largest_region_id : (largestRegion != null ? largestRegion.getId() : null);
    }

    public void setLargest_region_id(Long largest_region_id) {
        this.largest_region_id = largest_region_id;
    }

    /** To-one relationship, resolved on first access; a country read from the backend keeps its own. */
    public Region getLargestRegion() {
        Long __key = this.largest_region_id;
        // A detached object (no session) or a null key skips loading and returns the stored object
        // as is, which may be null.
        if (daoSession == null || __key == null) {
            return largestRegion;
        }
        // Example: resolved key 3, then setLargest_region_id(7) makes the keys differ, so region 7
        // is loaded on this call.
        if (largestRegion__resolvedKey == null || !largestRegion__resolvedKey.equals(__key)) {
            // The load runs outside the lock; if REGION has no such row the null result is cached
            // for this key.
            Region largestRegionNew = daoSession.getRegionDao().load(__key);
            // Object and key change together under the lock, so another thread never sees a Region
            // paired with the wrong key.
            synchronized (this) {
                largestRegion = largestRegionNew;
                largestRegion__resolvedKey = __key;
            }
        }
        return largestRegion;
    }

    public void setLargestRegion(Region largestRegion) {
        synchronized (this) {
            this.largestRegion = largestRegion;
            // Passing null clears the id and the cache key too, so nothing is loaded later.
            largest_region_id = largestRegion == null ? null : largestRegion.getId();
            largestRegion__resolvedKey = largest_region_id;
        }
    }

    public Integer getRegions_count() {
        return regions_count;
    }

    public void setRegions_count(Integer regions_count) {
        this.regions_count = regions_count;
    }

    public String getSeo_name() {
        return seo_name;
    }

    public void setSeo_name(String seo_name) {
        this.seo_name = seo_name;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
