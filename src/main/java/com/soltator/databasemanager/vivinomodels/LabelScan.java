/*
 * Holds one LABEL_SCAN row with two identifiers, plus image, processing, status and user fields.
 * local_id is the DAO's primary key, and id is a separate nullable column. Three links are lazily
 * loaded objects: user_vintage_id resolves to a UserVintage, the String image_id to a WineImage
 * and vintage_id to a Vintage. Each goes through the session's matching DAO and caches the object
 * with the key it was loaded for. The session and this entity's own DAO come from __setDaoSession,
 * which LabelScanDao.attachEntity calls; a getter that must load, and delete, refresh and update,
 * throw DaoException while those are null.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import org.greenrobot.greendao.DaoException;

/**
 * Row of table LABEL_SCAN.
 */
public class LabelScan {

    /**
     * Primary key of the local table, assigned by SQLite on insert; id is a separate column and
     * not the key.
     */
    private Long local_id;
    private Long id;
    private String image_id;
    /**
     * Enum in Java, stored by the DAO as the constant's name in a TEXT column.
     */
    private MatchStatus match_status;
    private String processing_id;
    private UploadStatus upload_status;
    private Long user_vintage_id;
    private Long vintage_id;
    private Long user_id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    private transient LabelScanDao myDao;

    private UserVintage userVintage;
    /**
     * Key userVintage was loaded for; compared with user_vintage_id on each get to decide whether
     * to reload.
     */
    private transient Long userVintage__resolvedKey;

    private WineImage wineImage;
    /**
     * String key, so the cache check uses String.equals against image_id.
     */
    private transient String wineImage__resolvedKey;

    // Not read from an answer: LabelScanBackend's vintage is the one the server sends
    private transient Vintage vintage;
    private transient Long vintage__resolvedKey;

    public LabelScan() {
    }

    public LabelScan(Long local_id) {
        this.local_id = local_id;
    }

    public LabelScan(Long local_id, Long id, String image_id, MatchStatus match_status, String processing_id, UploadStatus upload_status, Long user_vintage_id, Long vintage_id, Long user_id) {
        this.local_id = local_id;
        this.id = id;
        this.image_id = image_id;
        this.match_status = match_status;
        this.processing_id = processing_id;
        this.upload_status = upload_status;
        this.user_vintage_id = user_vintage_id;
        this.vintage_id = vintage_id;
        this.user_id = user_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // myDao is the handle that delete, refresh and update go through; passing null detaches
        // the entity from both it and the session.
        myDao = daoSession != null ? daoSession.getLabelScanDao() : null;
    }

    public Long getLocal_id() {
        return local_id;
    }

    public void setLocal_id(Long local_id) {
        this.local_id = local_id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public MatchStatus getMatch_status() {
        return match_status;
    }

    public void setMatch_status(MatchStatus match_status) {
        this.match_status = match_status;
    }

    public String getProcessing_id() {
        return processing_id;
    }

    public void setProcessing_id(String processing_id) {
        this.processing_id = processing_id;
    }

    public UploadStatus getUpload_status() {
        return upload_status;
    }

    public void setUpload_status(UploadStatus upload_status) {
        this.upload_status = upload_status;
    }

    public Long getUser_vintage_id() {
        return user_vintage_id;
    }

    public void setUser_vintage_id(Long user_vintage_id) {
        this.user_vintage_id = user_vintage_id;
    }

    public Long getVintage_id() {
        return vintage_id;
    }

    public void setVintage_id(Long vintage_id) {
        this.vintage_id = vintage_id;
    }

    public Long getUser_id() {
        return user_id;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    /** To-one relationship, resolved on first access. */
    public UserVintage getUserVintage() {
        Long __key = this.user_vintage_id;
        // Loads when nothing is cached or user_vintage_id has changed since the last load, as
        // after setUser_vintage_id(5) following a load for 3; a null key is never treated as
        // cached.
        if (userVintage__resolvedKey == null || !userVintage__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserVintageDao targetDao = daoSession.getUserVintageDao();
            // The DAO call runs outside the lock; the lock keeps the object and its key written
            // together.
            UserVintage userVintageNew = targetDao.load(__key);
            synchronized (this) {
                userVintage = userVintageNew;
                userVintage__resolvedKey = __key;
            }
        }
        return userVintage;
    }

    public void setUserVintage(UserVintage userVintage) {
        synchronized (this) {
            this.userVintage = userVintage;
            // The stored key is the UserVintage's local id, and the cache marker is set to it so
            // the next get returns this object without a query.
            user_vintage_id = userVintage == null ? null : userVintage.getLocal_id();
            userVintage__resolvedKey = user_vintage_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public WineImage getWineImage() {
        String __key = this.image_id;
        // Same reload rule as the other links, keyed by the image_id text.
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
            // The WineImage's location becomes image_id, so the link is by that text value; a null
            // image clears both.
            image_id = wineImage == null ? null : wineImage.getLocation();
            wineImage__resolvedKey = image_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Vintage getVintage() {
        Long __key = this.vintage_id;
        if (vintage__resolvedKey == null || !vintage__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VintageDao targetDao = daoSession.getVintageDao();
            Vintage vintageNew = targetDao.load(__key);
            synchronized (this) {
                vintage = vintageNew;
                vintage__resolvedKey = __key;
            }
        }
        return vintage;
    }

    public void setVintage(Vintage vintage) {
        synchronized (this) {
            this.vintage = vintage;
            // Unlike the user vintage link, this stores the Vintage's id rather than a local id.
            vintage_id = vintage == null ? null : vintage.getId();
            vintage__resolvedKey = vintage_id;
        }
    }

    /** Convenient call for AbstractDao#delete. Entity must be attached to an entity context. */
    public void delete() {
        // myDao is null until the DAO attaches the entity, as for a LabelScan built with new and
        // never inserted or loaded.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for AbstractDao#refresh. Entity must be attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Reloads every column from the row with this entity's local_id, overwriting field changes
        // not yet saved.
        myDao.refresh(this);
    }

    /** Convenient call for AbstractDao#update. Entity must be attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes all columns to the row matched by local_id, so the entity must already have one.
        myDao.update(this);
    }
}
