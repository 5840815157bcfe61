/*
 * Holds one REGION row and lazily resolves its two image references. image_id and
 * background_image_id are WineImage keys, which getWineImage and getBackgroundImage load through
 * the session set by __setDaoSession. Each cached image is paired with the key it was loaded for,
 * so changing an id field makes the next getter call reload it. The object setters write the key
 * and the cache together. The getters throw DaoException when they need to load and the instance
 * has no session.
 */
package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/**
 * Row of table REGION.
 */
public class Region {

    private Long id;
    private String name;
    private Long parent_id;
    private String seo_name;
    private Integer sub_regions_count;
    private String country;
    /**
     * Key of a WineImage; setWineImage fills it from the image's location.
     */
    private String image_id;
    private String background_image_id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    private transient RegionDao myDao;

    private WineImage wineImage;
    /**
     * The image_id value that wineImage was loaded for. When the two differ, getWineImage queries
     * again.
     */
    private transient String wineImage__resolvedKey;

    private WineImage backgroundImage;
    private transient String backgroundImage__resolvedKey;

    public Region() {
    }

    public Region(Long id) {
        this.id = id;
    }

    /**
     * Leaves background_image_id null; the eight-argument constructor below also sets it.
     */
    public Region(Long id, String name, Long parent_id, String seo_name, Integer sub_regions_count, String country, String image_id) {
        this.id = id;
        this.name = name;
        this.parent_id = parent_id;
        this.seo_name = seo_name;
        this.sub_regions_count = sub_regions_count;
        this.country = country;
        this.image_id = image_id;
    }

    public Region(Long id, String name, Long parent_id, String seo_name, Integer sub_regions_count, String country, String image_id, String background_image_id) {
        this(id, name, parent_id, seo_name, sub_regions_count, country, image_id);
        this.background_image_id = background_image_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, leaving the entity detached.
        myDao = daoSession != null ? daoSession.getRegionDao() : null;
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

    public Long getParent_id() {
        return parent_id;
    }

    public void setParent_id(Long parent_id) {
        this.parent_id = parent_id;
    }

    public String getSeo_name() {
        return seo_name;
    }

    public void setSeo_name(String seo_name) {
        this.seo_name = seo_name;
    }

    public Integer getSub_regions_count() {
        return sub_regions_count;
    }

    public void setSub_regions_count(Integer sub_regions_count) {
        this.sub_regions_count = sub_regions_count;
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
        // Example: after a load for key "a", calling setImage_id("b") makes the keys differ and
        // triggers a reload. While image_id is null the resolved key also stays null, so every
        // call repeats the lookup.
        if (wineImage__resolvedKey == null || !wineImage__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineImageDao targetDao = daoSession.getWineImageDao();
            // The query runs outside the lock; only the swap of object and key is synchronized, so
            // the two fields change as a pair.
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
            // The key is taken from the image's location, which is what WineImageDao.load is given
            // in getWineImage; a null image clears image_id.
            image_id = wineImage == null ? null : wineImage.getLocation();
            // Marking the new key as resolved lets the next getWineImage return this object
            // without a query.
            wineImage__resolvedKey = image_id;
        }
    }

    public String getBackground_image_id() {
        return background_image_id;
    }

    public void setBackground_image_id(String background_image_id) {
        // Setting this id directly does not touch backgroundImage. The next getBackgroundImage
        // sees the key mismatch and reloads.
        this.background_image_id = background_image_id;
    }

    /** To-one relationship, resolved on first access. */
    public WineImage getBackgroundImage() {
        String __key = this.background_image_id;
        // Same caching rule as getWineImage, keyed on background_image_id.
        if (backgroundImage__resolvedKey == null || !backgroundImage__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineImageDao targetDao = daoSession.getWineImageDao();
            WineImage backgroundImageNew = targetDao.load(__key);
            synchronized (this) {
                backgroundImage = backgroundImageNew;
                backgroundImage__resolvedKey = __key;
            }
        }
        return backgroundImage;
    }

    public void setBackgroundImage(WineImage backgroundImage) {
        synchronized (this) {
            this.backgroundImage = backgroundImage;
            // Same pairing as setWineImage: the image's location becomes background_image_id and
            // is marked as resolved.
            background_image_id = backgroundImage == null ? null : backgroundImage.getLocation();
            backgroundImage__resolvedKey = background_image_id;
        }
    }
}
