/*
 * Holds one VINTAGE row and lazily loads related rows through the DaoSession that attachment
 * supplies. Each to-one getter compares the key it last resolved with the current key field and
 * asks the target DAO only when the two differ. Statistics, price availability and ranking are
 * keyed on this vintage's own id, the drinking window on drinking_window_id, the wine and the wine
 * facts both on wine_id, and the image on image_id. The two to-many lists are queried once and
 * cached until they are reset. The session and the resolved keys are transient, so a deserialized
 * Vintage is detached, and any to-one getter on it throws DaoException.
 */
package com.soltator.databasemanager.vivinomodels;

import java.util.List;
import org.greenrobot.greendao.DaoException;

/**
 * Row of table VINTAGE.
 */
public class Vintage implements java.io.Serializable {

    /**
     * The primary key. It is also the key used to load local_statistics, priceAvailability and
     * vintageRanking and to query the two lists.
     */
    private Long id;
    /**
     * The String key of WineImage. setWineImage fills it from the image's getLocation().
     */
    private String image_id;
    private String seo_name;
    /**
     * Shared by local_wine and wineFacts: setLocal_wine and setWineFacts both overwrite it.
     * Setting one therefore makes the other's getter reload whenever its resolved key no longer
     * matches.
     */
    private Long wine_id;
    private String year;
    private String name;
    private Long drinking_window_id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    private transient VintageDao myDao;

    private VintageStatistics local_statistics;
    /**
     * The key the cached local_statistics was loaded for; null means the relation is not yet
     * resolved. The other __resolvedKey fields below work the same way.
     */
    private transient Long local_statistics__resolvedKey;

    private DrinkingWindow drinkingWindow;
    private transient Long drinkingWindow__resolvedKey;

    private Wine local_wine;
    private transient Long local_wine__resolvedKey;

    private PriceAvailability priceAvailability;
    private transient Long priceAvailability__resolvedKey;

    private VintageRanking vintageRanking;
    private transient Long vintageRanking__resolvedKey;

    private WineFacts wineFacts;
    private transient Long wineFacts__resolvedKey;

    private WineImage wineImage;
    /**
     * A String rather than a Long, because WineImage is looked up by the String image_id.
     */
    private transient String wineImage__resolvedKey;

    /**
     * Null means not yet queried. A non-null list is returned as it is, even if the underlying
     * rows have changed since.
     */
    private List<UserVintage> userVintageList;

    private List<Grape> grapeList;

    public Vintage() {
    }

    public Vintage(Long id) {
        this.id = id;
    }

    public Vintage(Long id, String image_id, String seo_name, Long wine_id, String year, String name, Long drinking_window_id) {
        this.id = id;
        this.image_id = image_id;
        this.seo_name = seo_name;
        this.wine_id = wine_id;
        this.year = year;
        this.name = name;
        this.drinking_window_id = drinking_window_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // myDao is derived from the session, so passing null detaches both and makes refresh throw
        // DaoException.
        myDao = daoSession != null ? daoSession.getVintageDao() : null;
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

    public String getSeo_name() {
        return seo_name;
    }

    public void setSeo_name(String seo_name) {
        this.seo_name = seo_name;
    }

    public Long getWine_id() {
        return wine_id;
    }

    public void setWine_id(Long wine_id) {
        this.wine_id = wine_id;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getDrinking_window_id() {
        return drinking_window_id;
    }

    public void setDrinking_window_id(Long drinking_window_id) {
        this.drinking_window_id = drinking_window_id;
    }

    /** To-one relationship, resolved on first access. */
    public VintageStatistics getLocal_statistics() {
        Long __key = this.id;
        // A null resolved key always counts as unresolved, so while id is null every call asks the
        // DAO again. For example, after a load with id 5 the resolved key is 5, and later calls
        // return the cached object until id changes.
        if (local_statistics__resolvedKey == null || !local_statistics__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VintageStatisticsDao targetDao = daoSession.getVintageStatisticsDao();
            // Loaded outside the lock. If two threads resolve at once, both load, and the later
            // assignment wins.
            VintageStatistics local_statisticsNew = targetDao.load(__key);
            synchronized (this) {
                local_statistics = local_statisticsNew;
                local_statistics__resolvedKey = __key;
            }
        }
        return local_statistics;
    }

    public void setLocal_statistics(VintageStatistics local_statistics) {
        synchronized (this) {
            this.local_statistics = local_statistics;
            // Does not change id. The resolved key becomes the given object's id, so setting
            // statistics with id 7 on a vintage with id 5 leaves 7 ≠ 5, and the next
            // getLocal_statistics loads by 5 and replaces the object.
            local_statistics__resolvedKey = local_statistics == null ? null : local_statistics.getId();
        }
    }

    /** To-one relationship, resolved on first access. */
    public DrinkingWindow getDrinkingWindow() {
        Long __key = this.drinking_window_id;
        if (drinkingWindow__resolvedKey == null || !drinkingWindow__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DrinkingWindowDao targetDao = daoSession.getDrinkingWindowDao();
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
            // Unlike setLocal_statistics, this also rewrites the drinking_window_id column from
            // the given object's id; null clears it.
            drinking_window_id = drinkingWindow == null ? null : drinkingWindow.getId();
            drinkingWindow__resolvedKey = drinking_window_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Wine getLocal_wine() {
        Long __key = this.wine_id;
        if (local_wine__resolvedKey == null || !local_wine__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineDao targetDao = daoSession.getWineDao();
            Wine local_wineNew = targetDao.load(__key);
            synchronized (this) {
                local_wine = local_wineNew;
                local_wine__resolvedKey = __key;
            }
        }
        return local_wine;
    }

    public void setLocal_wine(Wine local_wine) {
        synchronized (this) {
            this.local_wine = local_wine;
            // Rewrites wine_id, which wineFacts is keyed on too. For example, after setLocal_wine
            // with a Wine of id 9, getWineFacts loads WineFacts 9 unless it was already resolved
            // for 9.
            wine_id = local_wine == null ? null : local_wine.getId();
            local_wine__resolvedKey = wine_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public PriceAvailability getPriceAvailability() {
        Long __key = this.id;
        if (priceAvailability__resolvedKey == null || !priceAvailability__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PriceAvailabilityDao targetDao = daoSession.getPriceAvailabilityDao();
            PriceAvailability priceAvailabilityNew = targetDao.load(__key);
            synchronized (this) {
                priceAvailability = priceAvailabilityNew;
                priceAvailability__resolvedKey = __key;
            }
        }
        return priceAvailability;
    }

    public void setPriceAvailability(PriceAvailability priceAvailability) {
        synchronized (this) {
            this.priceAvailability = priceAvailability;
            // Like setLocal_statistics, this leaves id untouched. An object whose id differs from
            // this vintage's id is therefore replaced on the next get.
            priceAvailability__resolvedKey = priceAvailability == null ? null : priceAvailability.getId();
        }
    }

    /** To-one relationship, resolved on first access. */
    public VintageRanking getVintageRanking() {
        Long __key = this.id;
        if (vintageRanking__resolvedKey == null || !vintageRanking__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VintageRankingDao targetDao = daoSession.getVintageRankingDao();
            VintageRanking vintageRankingNew = targetDao.load(__key);
            synchronized (this) {
                vintageRanking = vintageRankingNew;
                vintageRanking__resolvedKey = __key;
            }
        }
        return vintageRanking;
    }

    public void setVintageRanking(VintageRanking vintageRanking) {
        synchronized (this) {
            this.vintageRanking = vintageRanking;
            vintageRanking__resolvedKey = vintageRanking == null ? null : vintageRanking.getId();
        }
    }

    /** To-one relationship, resolved on first access. */
    public WineFacts getWineFacts() {
        Long __key = this.wine_id;
        if (wineFacts__resolvedKey == null || !wineFacts__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineFactsDao targetDao = daoSession.getWineFactsDao();
            WineFacts wineFactsNew = targetDao.load(__key);
            synchronized (this) {
                wineFacts = wineFactsNew;
                wineFacts__resolvedKey = __key;
            }
        }
        return wineFacts;
    }

    public void setWineFacts(WineFacts wineFacts) {
        synchronized (this) {
            this.wineFacts = wineFacts;
            // Rewrites wine_id from the WineFacts id, which also changes which Wine getLocal_wine
            // loads.
            wine_id = wineFacts == null ? null : wineFacts.getId();
            wineFacts__resolvedKey = wine_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public WineImage getWineImage() {
        String __key = this.image_id;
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
            // The key is the image's location, not a numeric id. image_id becomes that location,
            // and null clears it.
            image_id = wineImage == null ? null : wineImage.getLocation();
            wineImage__resolvedKey = image_id;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<UserVintage> getUserVintageList() {
        // Checked once without the lock and again inside it. When two threads load at once, the
        // first list stored is kept and the other result is dropped.
        if (userVintageList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserVintageDao targetDao = daoSession.getUserVintageDao();
            // Queries the UserVintage rows that match this vintage's id.
            List<UserVintage> userVintageListNew = targetDao._queryVintage_UserVintageList(id);
            synchronized (this) {
                if (userVintageList == null) {
                    userVintageList = userVintageListNew;
                }
            }
        }
        return userVintageList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetUserVintageList() {
        // Synchronized on this, the same lock the getter takes, so a reset cannot interleave with
        // the getter's assignment.
        userVintageList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<Grape> getGrapeList() {
        if (grapeList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GrapeDao targetDao = daoSession.getGrapeDao();
            // Queries the grapes for this vintage's id, with the same double check as
            // getUserVintageList.
            List<Grape> grapeListNew = targetDao._queryVintage_GrapeList(id);
            synchronized (this) {
                if (grapeList == null) {
                    grapeList = grapeListNew;
                }
            }
        }
        return grapeList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetGrapeList() {
        // The next getGrapeList queries again. Lists already returned to callers are not changed.
        grapeList = null;
    }

    /** Convenient call for AbstractDao#refresh. Entity must be attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Reloads this vintage's row by its key into this same instance through its DAO.
        myDao.refresh(this);
    }
}
