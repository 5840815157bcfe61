/*
 * Holds one WINERY row and lazily loads three related objects through the session that WineryDao
 * attaches. Each to-one getter keeps a cached object plus the key it was loaded with. It reloads
 * through the matching DAO only when nothing has been resolved yet or the current key differs.
 * Each setter stores an object together with its key, so the next get returns it without a query.
 * A Winery built with new has no session, so its relation getters throw DaoException until it is
 * loaded or inserted through a WineryDao holding a session.
 */
package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/**
 * Row of table WINERY.
 */
public class Winery {

    private Long id;
    private String name;
    private Long region_id;
    private String seo_name;
    /**
     * An object rather than a column value: WineryDao converts it to a string for storage and back
     * again when reading.
     */
    private com.soltator.databasemanager.othermodels.Address address;
    private Double latitude;
    private Double longitude;
    private String winemaker;
    private Integer status;
    private String image_id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    private transient WineryDao myDao;

    private Region local_region;
    /**
     * The region_id last loaded into local_region. A mismatch with the current region_id triggers
     * a reload.
     */
    private transient Long local_region__resolvedKey;

    private WineImage wineImage;
    /**
     * Compared with image_id, not with id.
     */
    private transient String wineImage__resolvedKey;

    private WineryStatistics wineryStatistics;
    /**
     * Compared with this Winery's own id, because the statistics row is looked up by that id.
     */
    private transient Long wineryStatistics__resolvedKey;

    public Winery() {
    }

    public Winery(Long id) {
        this.id = id;
    }

    public Winery(Long id, String name, Long region_id, String seo_name, com.soltator.databasemanager.othermodels.Address address, Double latitude, Double longitude, String winemaker, Integer status, String image_id) {
        this.id = id;
        this.name = name;
        this.region_id = region_id;
        this.seo_name = seo_name;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        this.winemaker = winemaker;
        this.status = status;
        this.image_id = image_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: both fields become null, and the relation getters then
        // throw.
        myDao = daoSession != null ? daoSession.getWineryDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getRegion_id() {
        return region_id;
    }

    public void setRegion_id(Long region_id) {
        this.region_id = region_id;
    }

    public String getSeo_name() {
        return seo_name;
    }

    public void setSeo_name(String seo_name) {
        this.seo_name = seo_name;
    }

    public com.soltator.databasemanager.othermodels.Address getAddress() {
        return address;
    }

    public void setAddress(com.soltator.databasemanager.othermodels.Address address) {
        this.address = address;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getWinemaker() {
        return winemaker;
    }

    public void setWinemaker(String winemaker) {
        this.winemaker = winemaker;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    /** To-one relationship, resolved on first access. */
    public Region getLocal_region() {
        Long __key = this.region_id;
        // For example, once region 5 is resolved, calling setRegion_id(7) means the next call sees
        // 5 ≠ 7 and loads region 7. A null key never counts as resolved, so with a null key every
        // call queries again.
        if (local_region__resolvedKey == null || !local_region__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RegionDao targetDao = daoSession.getRegionDao();
            Region local_regionNew = targetDao.load(__key);
            // Assigns the object and its key together under the lock, so another thread cannot see
            // one without the other. The load itself runs outside the lock.
            synchronized (this) {
                local_region = local_regionNew;
                local_region__resolvedKey = __key;
            }
        }
        return local_region;
    }

    public void setLocal_region(Region local_region) {
        synchronized (this) {
            this.local_region = local_region;
            // Keeps the foreign key in step with the object, so a null region also clears
            // region_id.
            region_id = local_region == null ? null : local_region.getId();
            local_region__resolvedKey = region_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public WineImage getWineImage() {
        String __key = this.image_id;
        // Uses the same caching as getLocal_region, keyed by the string image_id.
        if (wineImage__resolvedKey == null || !wineImage__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineImageDao targetDao = daoSession.getWineImageDao();
            WineImage wineImageNew = targetDao.load(__key);
            synchronized (this) {
                wineImage = wineImageNew;
                wineImage__resolvedKey = __key;
            }
        }
        return wineImage;
    }

    public void setWineImage(WineImage wineImage) {
        synchronized (this) {
            this.wineImage = wineImage;
            // The WineImage's location string serves as the key stored in image_id.
            image_id = wineImage == null ? null : wineImage.getLocation();
            wineImage__resolvedKey = image_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public WineryStatistics getWineryStatistics() {
        // Loads by this Winery's own primary key, so the statistics row shares its id.
        Long __key = this.id;
        if (wineryStatistics__resolvedKey == null || !wineryStatistics__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineryStatisticsDao targetDao = daoSession.getWineryStatisticsDao();
            WineryStatistics wineryStatisticsNew = targetDao.load(__key);
            synchronized (this) {
                wineryStatistics = wineryStatisticsNew;
                wineryStatistics__resolvedKey = __key;
            }
        }
        return wineryStatistics;
    }

    public void setWineryStatistics(WineryStatistics wineryStatistics) {
        synchronized (this) {
            this.wineryStatistics = wineryStatistics;
            // Records the statistics object's id as resolved but leaves this.id unchanged. The
            // object is therefore returned only while its id equals this.id; otherwise the next
            // get reloads by this.id.
            wineryStatistics__resolvedKey = wineryStatistics == null ? null : wineryStatistics.getId();
        }
    }
}
