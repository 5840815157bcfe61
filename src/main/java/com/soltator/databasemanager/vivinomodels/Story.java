/*
 * Holds one STORY row and loads its picture lazily. image_id is the key into the WineImage table.
 * getWineImage loads the image through the session's WineImageDao the first time, or whenever
 * image_id has changed since the last load. setWineImage goes the other way and copies the image's
 * location into image_id. A load needs the session that StoryDao attaches.
 */
package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/**
 * Row of table STORY.
 */
public class Story {

    public Long id;
    private Long userId;
    private String text;
    private String image_id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    private transient StoryDao myDao;

    private WineImage wineImage;
    /**
     * The image_id value that the cached wineImage was loaded or set for. It is compared with the
     * current image_id to tell whether the cache is stale.
     */
    private transient String wineImage__resolvedKey;

    public Story() {
    }

    public Story(Long id) {
        this.id = id;
    }

    public Story(Long id, Long userId, String text, String image_id) {
        this.id = id;
        this.userId = userId;
        this.text = text;
        this.image_id = image_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getStoryDao() : null;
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

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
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
        // A null resolved key always counts as stale, so while image_id stays null each call asks
        // the DAO again.
        if (wineImage__resolvedKey == null || !wineImage__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineImageDao targetDao = daoSession.getWineImageDao();
            WineImage wineImageNew = targetDao.load(__key);
            // Only the cache write is locked; the load runs before it. The object and its key are
            // still replaced together.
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
            // Example: an image with location "x" sets image_id to "x", so the next getWineImage
            // returns it without a load. Passing null clears image_id.
            image_id = wineImage == null ? null : wineImage.getLocation();
            wineImage__resolvedKey = image_id;
        }
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must be attached to an entity context. */
    public void update() {
        // myDao is set only when the story was attached with a non-null session.
        if (myDao == null) {
            throw new org.greenrobot.greendao.DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }
}
