/*
 * Holds one FOOD row and loads its background_image_id string into a WineImage on demand. FoodDao
 * gives the entity its session through __setDaoSession when it attaches it; getBackgroundImage
 * then loads the image through that session's WineImageDao and caches it with the key it was
 * loaded for, loading again only when background_image_id no longer matches. setBackgroundImage
 * sets the image, its location as the id, and the cache key in one step, so the next get needs no
 * load.
 */
package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/**
 * Row of table FOOD.
 */
public class Food {

    private Long id;
    private String name;
    private String background_image_id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Cached image; it is valid only while backgroundImage__resolvedKey equals
     * background_image_id.
     */
    private WineImage backgroundImage;
    private transient String backgroundImage__resolvedKey;

    public Food() {
    }

    public Food(Long id) {
        this.id = id;
    }

    public Food(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Food(Long id, String name, String background_image_id) {
        this.id = id;
        this.name = name;
        this.background_image_id = background_image_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Without a session, getBackgroundImage throws DaoException whenever it has to load.
        this.daoSession = daoSession;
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

    public String getBackground_image_id() {
        return background_image_id;
    }

    public void setBackground_image_id(String background_image_id) {
        this.background_image_id = background_image_id;
    }

    /** To-one relationship, resolved on first access. */
    public WineImage getBackgroundImage() {
        String __key = this.background_image_id;
        // A null resolved key always forces a load, so when background_image_id is null the lookup
        // repeats on every call.
        if (backgroundImage__resolvedKey == null || !backgroundImage__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineImageDao targetDao = daoSession.getWineImageDao();
            WineImage backgroundImageNew = targetDao.load(__key);
            // The load runs outside the lock; only the image and its key are assigned together, so
            // setBackgroundImage cannot run between the two assignments.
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
            // The stored id is the image's location, the key used by WineImageDao.load; a null
            // image clears both the id and the cache.
            background_image_id = backgroundImage == null ? null : backgroundImage.getLocation();
            backgroundImage__resolvedKey = background_image_id;
        }
    }
}
