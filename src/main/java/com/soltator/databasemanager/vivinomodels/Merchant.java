/*
 * Holds one MERCHANT row plus a WineImage that is loaded lazily through image_id. MerchantDao's
 * attachEntity hands the entity a DaoSession via __setDaoSession. getWineImage uses that session
 * to load the image by image_id and caches it together with the key it was resolved for.
 * setWineImage sets the image and image_id together, so the cache and the column agree.
 */
package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/**
 * Row of table MERCHANT.
 */
public class Merchant {

    private Long id;
    private String name;
    private String state;
    private Integer status;
    private String country;
    private String image_id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    private transient MerchantDao myDao;

    private WineImage wineImage;
    /**
     * The image_id value that wineImage was loaded for; when it differs from image_id,
     * getWineImage loads again.
     */
    private transient String wineImage__resolvedKey;

    public Merchant() {
    }

    public Merchant(Long id) {
        this.id = id;
    }

    public Merchant(Long id, String name, String state, Integer status, String country, String image_id) {
        this.id = id;
        this.name = name;
        this.state = state;
        this.status = status;
        this.country = country;
        this.image_id = image_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getMerchantDao() : null;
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

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    /** To-one relationship, resolved on first access. */
    public WineImage getWineImage() {
        String __key = this.image_id;
        // The cache is reused only while its resolved key equals image_id, so changing image_id
        // with setImage_id forces a reload; while image_id is null the resolved key stays null and
        // every call repeats the lookup.
        if (wineImage__resolvedKey == null || !wineImage__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // Reached only when a load is needed, so an entity without a session still returns
                // an image already cached by setWineImage.
                throw new DaoException("Entity is detached from DAO context");
            }
            WineImageDao targetDao = daoSession.getWineImageDao();
            WineImage wineImageNew = targetDao.load(__key);
            // The load runs outside the lock, which only keeps wineImage and its resolved key
            // updated as a pair.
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
            // The foreign key becomes the image's location, and marking it resolved stops the next
            // getWineImage from loading it again.
            image_id = wineImage == null ? null : wineImage.getLocation();
            wineImage__resolvedKey = image_id;
        }
    }
}
