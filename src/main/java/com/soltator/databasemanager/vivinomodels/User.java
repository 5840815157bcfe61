/*
 * Holds one USER row and loads five to-one links lazily through the attached DaoSession. Two of
 * them are images keyed by string ids. The other three are a ranking, a relationship record and a
 * statistics record, each keyed by the user's own id. Each getter compares the key it last loaded
 * or set for with the current key, and goes to the matching DAO only when they differ or no key is
 * recorded. The setters store the object and record a key. UserDao hands over the session through
 * __setDaoSession; without it, update() and any getter that needs a load throw DaoException.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.UserVisibility;
import org.greenrobot.greendao.DaoException;

/**
 * Row of table USER.
 */
public class User {

    /**
     * Also the key used to load Ranking, UserRelationship and UserStatistics. Changing it makes
     * those three reload on their next access.
     */
    public Long id;
    private String image_id;
    private Boolean is_featured;
    private com.soltator.databasemanager.othermodels.Address address;
    private String alias;
    private String background_image_id;
    private String bio;
    private Integer purchase_order_count;
    private String seo_name;
    private UserVisibility visibility;
    private String website;

    /** Used to resolve relations */
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    private transient UserDao myDao;

    private WineImage backgroundImage;
    /**
     * Each __resolvedKey field holds the key its cached object was loaded or set for. These fields
     * are transient, so Java serialization skips them along with the session.
     */
    private transient String backgroundImage__resolvedKey;

    /**
     * Loaded by this user's id, so the ranking row has to share the user's id.
     */
    private Ranking ranking;
    private transient Long ranking__resolvedKey;

    private UserRelationship userRelationship;
    private transient Long userRelationship__resolvedKey;

    private UserStatistics userStatistics;
    private transient Long userStatistics__resolvedKey;

    private WineImage wineImage;
    private transient String wineImage__resolvedKey;

    public User() {
    }

    public User(Long id) {
        this.id = id;
    }

    /**
     * Sets only column values. Every linked object starts unloaded and is fetched on its first
     * getter call.
     */
    public User(Long id, String image_id, Boolean is_featured, com.soltator.databasemanager.othermodels.Address address, String alias, String background_image_id, String bio, Integer purchase_order_count, String seo_name, UserVisibility visibility, String website) {
        this.id = id;
        this.image_id = image_id;
        this.is_featured = is_featured;
        this.address = address;
        this.alias = alias;
        this.background_image_id = background_image_id;
        this.bio = bio;
        this.purchase_order_count = purchase_order_count;
        this.seo_name = seo_name;
        this.visibility = visibility;
        this.website = website;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getUserDao() : null;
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

    /** Read as a flag by the app's views: a server user with no flag is not featured. */
    public boolean getIs_featured() {
        // Example: a null flag and Boolean.FALSE both give false; only Boolean.TRUE gives true.
        return Boolean.TRUE.equals(is_featured);
    }

    public void setIs_featured(Boolean is_featured) {
        this.is_featured = is_featured;
    }

    public com.soltator.databasemanager.othermodels.Address getAddress() {
        return address;
    }

    public void setAddress(com.soltator.databasemanager.othermodels.Address address) {
        this.address = address;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getBackground_image_id() {
        return background_image_id;
    }

    public void setBackground_image_id(String background_image_id) {
        this.background_image_id = background_image_id;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public Integer getPurchase_order_count() {
        return purchase_order_count;
    }

    public void setPurchase_order_count(Integer purchase_order_count) {
        this.purchase_order_count = purchase_order_count;
    }

    public String getSeo_name() {
        return seo_name;
    }

    public void setSeo_name(String seo_name) {
        this.seo_name = seo_name;
    }

    public UserVisibility getVisibility() {
        return visibility;
    }

    public void setVisibility(UserVisibility visibility) {
        this.visibility = visibility;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    /** To-one relationship, resolved on first access. */
    public WineImage getBackgroundImage() {
        // Keyed by background_image_id. It loads through WineImageDao just like the image_id link,
        // with its own cache.
        String __key = this.background_image_id;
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
            // The image's location becomes the stored id. Example: location "x" sets
            // background_image_id to "x", so the next getter returns this object without a load.
            background_image_id = backgroundImage == null ? null : backgroundImage.getLocation();
            backgroundImage__resolvedKey = background_image_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Ranking getRanking() {
        // The key is this user's own id, not a separate column.
        Long __key = this.id;
        if (ranking__resolvedKey == null || !ranking__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RankingDao targetDao = daoSession.getRankingDao();
            Ranking rankingNew = targetDao.load(__key);
            synchronized (this) {
                ranking = rankingNew;
                ranking__resolvedKey = __key;
            }
        }
        return ranking;
    }

    public void setRanking(Ranking ranking) {
        synchronized (this) {
            this.ranking = ranking;
            // Unlike the image setters, this leaves id alone. If ranking.getId() differs from this
            // user's id, the next getRanking sees a mismatch and replaces the object with whatever
            // is stored under the user's id. A null argument clears the key, which forces a load
            // next time.
            ranking__resolvedKey = ranking == null ? null : ranking.getId();
        }
    }

    /** To-one relationship, resolved on first access. */
    public UserRelationship getUserRelationship() {
        Long __key = this.id;
        // Same check as getRanking, also keyed by the user's id.
        if (userRelationship__resolvedKey == null || !userRelationship__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserRelationshipDao targetDao = daoSession.getUserRelationshipDao();
            UserRelationship userRelationshipNew = targetDao.load(__key);
            synchronized (this) {
                userRelationship = userRelationshipNew;
                userRelationship__resolvedKey = __key;
            }
        }
        return userRelationship;
    }

    public void setUserRelationship(UserRelationship userRelationship) {
        synchronized (this) {
            this.userRelationship = userRelationship;
            // Same rule as setRanking: the object survives the next getter call only while its id
            // equals this user's id.
            userRelationship__resolvedKey = userRelationship == null ? null : userRelationship.getId();
        }
    }

    /** To-one relationship, resolved on first access. */
    public UserStatistics getUserStatistics() {
        Long __key = this.id;
        // Same check as getRanking, also keyed by the user's id.
        if (userStatistics__resolvedKey == null || !userStatistics__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserStatisticsDao targetDao = daoSession.getUserStatisticsDao();
            UserStatistics userStatisticsNew = targetDao.load(__key);
            synchronized (this) {
                userStatistics = userStatisticsNew;
                userStatistics__resolvedKey = __key;
            }
        }
        return userStatistics;
    }

    public void setUserStatistics(UserStatistics userStatistics) {
        synchronized (this) {
            this.userStatistics = userStatistics;
            // Same rule as setRanking: a differing id or a null argument makes the next getter
            // reload by the user's id.
            userStatistics__resolvedKey = userStatistics == null ? null : userStatistics.getId();
        }
    }

    /** To-one relationship, resolved on first access. */
    public WineImage getWineImage() {
        String __key = this.image_id;
        // While image_id is null, the resolved key is also null after each load, so every call
        // goes to the DAO again.
        if (wineImage__resolvedKey == null || !wineImage__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineImageDao targetDao = daoSession.getWineImageDao();
            WineImage wineImageNew = targetDao.load(__key);
            // The load runs outside the lock; only the object and its key are swapped together.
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
            // Keeps image_id in step with the object, so saving the user stores the new image's
            // location.
            image_id = wineImage == null ? null : wineImage.getLocation();
            wineImage__resolvedKey = image_id;
        }
    }

    /** Convenient call for AbstractDao#update. Entity must be attached to an entity context. */
    public void update() {
        // myDao is set only when the user was attached with a non-null session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }
}
