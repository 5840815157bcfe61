/*
 * Holds one USER_VINTAGE row (a local_id, timestamps, a count, a personal note and several Long
 * key fields) plus seven to-one links loaded lazily through the DAO session. Each link pairs a
 * cached object with a __resolvedKey. Its getter reloads through the target DAO when that key is
 * null or differs from the link's key field. Setters of links with their own key field copy the
 * object's key into that field, so the cache matches. The DAO's attach calls __setDaoSession,
 * which must happen before a getter has to load or delete(), refresh() or update() run; otherwise
 * they throw DaoException.
 */
package com.soltator.databasemanager.vivinomodels;

import java.util.Date;
import org.greenrobot.greendao.DaoException;

/**
 * Row of table USER_VINTAGE.
 */
public class UserVintage {

    private Long local_id;
    private Integer cellar_count;
    private java.util.Date cellared_at;
    private java.util.Date created_at;
    private Long drinking_window_id;
    private Long id;
    private Long local_label_id;
    private Long price_id;
    private Long review_id;
    private Long scan_location_id;
    private java.util.Date scanned_at;
    private Long user_id;
    private Long vintage_id;
    private java.util.Date wishlisted_at;
    private String personal_note;

    /** Used to resolve relations */
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    private transient UserVintageDao myDao;

    /**
     * Cached target of drinking_window_id; drinkingWindow__resolvedKey is the key it was loaded or
     * set for, and null there means nothing is cached yet.
     */
    private DrinkingWindow drinkingWindow;
    private transient Long drinkingWindow__resolvedKey;

    private LabelScan labelScan;
    private transient Long labelScan__resolvedKey;

    private Corrections local_corrections;
    private transient Long local_corrections__resolvedKey;

    private Price local_price;
    private transient Long local_price__resolvedKey;

    private Review local_review;
    private transient Long local_review__resolvedKey;

    private Vintage local_vintage;
    private transient Long local_vintage__resolvedKey;

    private Place place;
    private transient Long place__resolvedKey;

    public UserVintage() {
    }

    public UserVintage(Long local_id) {
        this.local_id = local_id;
    }

    /**
     * Sets every column field but no link cache, so each link loads on its first access.
     */
    public UserVintage(Long local_id, Integer cellar_count, java.util.Date cellared_at, java.util.Date created_at, Long drinking_window_id, Long id, Long local_label_id, Long price_id, Long review_id, Long scan_location_id, java.util.Date scanned_at, Long user_id, Long vintage_id, java.util.Date wishlisted_at, String personal_note) {
        this.local_id = local_id;
        this.cellar_count = cellar_count;
        this.cellared_at = cellared_at;
        this.created_at = created_at;
        this.drinking_window_id = drinking_window_id;
        this.id = id;
        this.local_label_id = local_label_id;
        this.price_id = price_id;
        this.review_id = review_id;
        this.scan_location_id = scan_location_id;
        this.scanned_at = scanned_at;
        this.user_id = user_id;
        this.vintage_id = vintage_id;
        this.wishlisted_at = wishlisted_at;
        this.personal_note = personal_note;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session leaves myDao null, so delete(), refresh(), update() and any getter that
        // needs to load will throw.
        myDao = daoSession != null ? daoSession.getUserVintageDao() : null;
    }

    public Long getLocal_id() {
        return local_id;
    }

    public void setLocal_id(Long local_id) {
        this.local_id = local_id;
    }

    public Integer getCellar_count() {
        return cellar_count;
    }

    public void setCellar_count(Integer cellar_count) {
        this.cellar_count = cellar_count;
    }

    public java.util.Date getCellared_at() {
        return cellared_at;
    }

    public void setCellared_at(java.util.Date cellared_at) {
        this.cellared_at = cellared_at;
    }

    public java.util.Date getCreated_at() {
        return created_at;
    }

    public void setCreated_at(java.util.Date created_at) {
        this.created_at = created_at;
    }

    public Long getDrinking_window_id() {
        return drinking_window_id;
    }

    public void setDrinking_window_id(Long drinking_window_id) {
        this.drinking_window_id = drinking_window_id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getLocal_label_id() {
        return local_label_id;
    }

    public void setLocal_label_id(Long local_label_id) {
        this.local_label_id = local_label_id;
    }

    public Long getPrice_id() {
        return price_id;
    }

    public void setPrice_id(Long price_id) {
        this.price_id = price_id;
    }

    public Long getReview_id() {
        return review_id;
    }

    public void setReview_id(Long review_id) {
        this.review_id = review_id;
    }

    public Long getScan_location_id() {
        return scan_location_id;
    }

    public void setScan_location_id(Long scan_location_id) {
        this.scan_location_id = scan_location_id;
    }

    public java.util.Date getScanned_at() {
        return scanned_at;
    }

    public void setScanned_at(java.util.Date scanned_at) {
        this.scanned_at = scanned_at;
    }

    public Long getUser_id() {
        return user_id;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    public Long getVintage_id() {
        return vintage_id;
    }

    public void setVintage_id(Long vintage_id) {
        this.vintage_id = vintage_id;
    }

    public java.util.Date getWishlisted_at() {
        return wishlisted_at;
    }

    public void setWishlisted_at(java.util.Date wishlisted_at) {
        this.wishlisted_at = wishlisted_at;
    }

    public String getPersonal_note() {
        return personal_note;
    }

    public void setPersonal_note(String personal_note) {
        this.personal_note = personal_note;
    }

    /** To-one relationship, resolved on first access. */
    public DrinkingWindow getDrinkingWindow() {
        Long __key = this.drinking_window_id;
        // Example: after setDrinkingWindow with a window whose id is 7, both keys are 7 and this
        // test is false; after setDrinking_window_id(9) it is true and key 9 is loaded. While
        // drinking_window_id is null the resolved key stays null, so every call goes to the DAO
        // again.
        if (drinkingWindow__resolvedKey == null || !drinkingWindow__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            // Thrown only when a load is needed; a cached object whose key still matches is
            // returned even on a detached entity.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DrinkingWindowDao targetDao = daoSession.getDrinkingWindowDao();
            // The load runs outside the lock, so two threads may both load; the synchronized block
            // only makes the object and its key change together, and the last writer wins.
            DrinkingWindow drinkingWindowNew = targetDao.load(__key);
            synchronized (this) {
                drinkingWindow = drinkingWindowNew;
                drinkingWindow__resolvedKey = __key;
            }
        }
        return drinkingWindow;
    }

    public void setDrinkingWindow(DrinkingWindow drinkingWindow) {
        synchronized (this) {
            this.drinkingWindow = drinkingWindow;
            // Copies the target's getId() so the key field and cache agree; passing null clears
            // both, so the next get goes back to the DAO.
            drinking_window_id = drinkingWindow == null ? null : drinkingWindow.getId();
            drinkingWindow__resolvedKey = drinking_window_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public LabelScan getLabelScan() {
        Long __key = this.local_label_id;
        // Same caching test as getDrinkingWindow, keyed by local_label_id.
        if (labelScan__resolvedKey == null || !labelScan__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LabelScanDao targetDao = daoSession.getLabelScanDao();
            LabelScan labelScanNew = targetDao.load(__key);
            synchronized (this) {
                labelScan = labelScanNew;
                labelScan__resolvedKey = __key;
            }
        }
        return labelScan;
    }

    public void setLabelScan(LabelScan labelScan) {
        synchronized (this) {
            this.labelScan = labelScan;
            // The key copied here is the scan's getLocal_id(), not getId().
            local_label_id = labelScan == null ? null : labelScan.getLocal_id();
            labelScan__resolvedKey = local_label_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Corrections getLocal_corrections() {
        // Keyed by this row's own local_id rather than by a separate key field.
        Long __key = this.local_id;
        if (local_corrections__resolvedKey == null || !local_corrections__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CorrectionsDao targetDao = daoSession.getCorrectionsDao();
            Corrections local_correctionsNew = targetDao.load(__key);
            synchronized (this) {
                local_corrections = local_correctionsNew;
                local_corrections__resolvedKey = __key;
            }
        }
        return local_corrections;
    }

    public void setLocal_corrections(Corrections local_corrections) {
        synchronized (this) {
            this.local_corrections = local_corrections;
            local_corrections__resolvedKey = local_corrections == null ? null : local_corrections.getId();
        }
    }

    /** To-one relationship, resolved on first access. */
    public Price getLocal_price() {
        Long __key = this.price_id;
        // Same caching test, keyed by price_id.
        if (local_price__resolvedKey == null || !local_price__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PriceDao targetDao = daoSession.getPriceDao();
            Price local_priceNew = targetDao.load(__key);
            synchronized (this) {
                local_price = local_priceNew;
                local_price__resolvedKey = __key;
            }
        }
        return local_price;
    }

    public void setLocal_price(Price local_price) {
        synchronized (this) {
            this.local_price = local_price;
            // Copies the price's getId() into price_id, keeping the resolved key equal to it.
            price_id = local_price == null ? null : local_price.getId();
            local_price__resolvedKey = price_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Review getLocal_review() {
        // Same caching test, keyed by review_id.
        Long __key = this.review_id;
        if (local_review__resolvedKey == null || !local_review__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ReviewDao targetDao = daoSession.getReviewDao();
            Review local_reviewNew = targetDao.load(__key);
            synchronized (this) {
                local_review = local_reviewNew;
                local_review__resolvedKey = __key;
            }
        }
        return local_review;
    }

    public void setLocal_review(Review local_review) {
        synchronized (this) {
            this.local_review = local_review;
            // The key copied here is the review's getLocal_id().
            review_id = local_review == null ? null : local_review.getLocal_id();
            local_review__resolvedKey = review_id;
        }
    }

    /** To-one relationship, resolved on first access, and again while the vintage isn't stored (a scan's match is stored later). */
    public Vintage getLocal_vintage() {
        Long __key = this.vintage_id;
        // The third test keeps a null result uncached while attached, so every call loads again.
        // Example, detached: resolved key 5, vintage_id 5 and a null cache make all three tests
        // false, so it returns null without throwing; with a null resolved key it throws instead.
        if (local_vintage__resolvedKey == null || !local_vintage__resolvedKey.equals(__key) || (local_vintage == null && daoSession != null)) {
            // Reading the field once into a local means the null check and the getVintageDao call
            // use the same session even if __setDaoSession runs meanwhile.
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VintageDao targetDao = daoSession.getVintageDao();
            Vintage local_vintageNew = targetDao.load(__key);
            synchronized (this) {
                local_vintage = local_vintageNew;
                local_vintage__resolvedKey = __key;
            }
        }
        return local_vintage;
    }

    public void setLocal_vintage(Vintage local_vintage) {
        synchronized (this) {
            this.local_vintage = local_vintage;
            // Copies the vintage's getId() into vintage_id and the resolved key.
            vintage_id = local_vintage == null ? null : local_vintage.getId();
            local_vintage__resolvedKey = vintage_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Place getPlace() {
        // Same caching test, keyed by scan_location_id.
        Long __key = this.scan_location_id;
        if (place__resolvedKey == null || !place__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PlaceDao targetDao = daoSession.getPlaceDao();
            Place placeNew = targetDao.load(__key);
            synchronized (this) {
                place = placeNew;
                place__resolvedKey = __key;
            }
        }
        return place;
    }

    public void setPlace(Place place) {
        synchronized (this) {
            this.place = place;
            // The key copied here is the place's getLocal_id().
            scan_location_id = place == null ? null : place.getLocal_id();
            place__resolvedKey = scan_location_id;
        }
    }

    /** Convenient call for AbstractDao#delete. Entity must be attached to an entity context. */
    public void delete() {
        // myDao is set only by __setDaoSession, so an instance that was never loaded or inserted
        // through a session fails here.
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
        // Reloads every column from the stored row, discarding changes not yet written; a link
        // whose key field changes this way no longer matches its resolved key and loads again on
        // next access.
        myDao.refresh(this);
    }

    /** Convenient call for AbstractDao#update. Entity must be attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes the current fields, including key fields set by the link setters, to the stored
        // row.
        myDao.update(this);
    }
}
