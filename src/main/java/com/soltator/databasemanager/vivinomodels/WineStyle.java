/*
 * Holds one WINE_STYLE row plus lazily loaded links to related rows. The scalar fields mirror the
 * table columns, and background_image_id and region_id are foreign keys that getBackgroundImage
 * and getLocal_region resolve through the DaoSession. The food, grape-link and fact lists are
 * fetched by this style's id. The session arrives through __setDaoSession, which WineStyleDao
 * calls when it attaches an entity, so every relation getter throws DaoException on an object
 * built with new and never attached. Loaded relations are cached and reused until the key changes
 * or a reset method clears the list.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.WineType;
import java.util.List;
import org.greenrobot.greendao.DaoException;

/**
 * Row of table WINE_STYLE.
 */
public class WineStyle {

    private Long id;
    private String name;
    private String seo_name;
    private Integer acidity;
    private String blurb;
    private Integer body;
    private String body_description;
    private String description;
    private String regional_name;
    private String varietal_name;
    /**
     * Kept as a WineType in memory; WineStyleDao stores it in the integer WINE_TYPE_ID column
     * through WineType.number() and rebuilds it with WineType.get.
     */
    private WineType wine_type_id;
    private String country;
    private String background_image_id;
    private Long region_id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    private transient WineStyleDao myDao;

    private WineImage backgroundImage;
    /**
     * Foreign key value for which backgroundImage was last loaded or set; getBackgroundImage
     * compares it with background_image_id to tell whether the cached object is stale.
     */
    private transient String backgroundImage__resolvedKey;

    private Region local_region;
    /**
     * Same role for local_region and region_id.
     */
    private transient Long local_region__resolvedKey;

    /**
     * Null means not loaded yet; each list getter queries on its first call and again after a
     * reset.
     */
    private List<Food> foodList;

    private List<GrapeToWineStyle> grapeToWineStyleList;

    private List<WineStyleFacts> wineStyleFactsList;

    public WineStyle() {
    }

    public WineStyle(Long id) {
        this.id = id;
    }

    public WineStyle(Long id, String name, String seo_name, Integer acidity, String blurb, Integer body, String body_description, String description, String regional_name, String varietal_name, WineType wine_type_id, String country, String background_image_id, Long region_id) {
        this.id = id;
        this.name = name;
        this.seo_name = seo_name;
        this.acidity = acidity;
        this.blurb = blurb;
        this.body = body;
        this.body_description = body_description;
        this.description = description;
        this.regional_name = regional_name;
        this.varietal_name = varietal_name;
        this.wine_type_id = wine_type_id;
        this.country = country;
        this.background_image_id = background_image_id;
        this.region_id = region_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, leaving the entity detached.
        myDao = daoSession != null ? daoSession.getWineStyleDao() : null;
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

    public String getSeo_name() {
        return seo_name;
    }

    public void setSeo_name(String seo_name) {
        this.seo_name = seo_name;
    }

    public Integer getAcidity() {
        return acidity;
    }

    public void setAcidity(Integer acidity) {
        this.acidity = acidity;
    }

    public String getBlurb() {
        return blurb;
    }

    public void setBlurb(String blurb) {
        this.blurb = blurb;
    }

    public Integer getBody() {
        return body;
    }

    public void setBody(Integer body) {
        this.body = body;
    }

    public String getBody_description() {
        return body_description;
    }

    public void setBody_description(String body_description) {
        this.body_description = body_description;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRegional_name() {
        return regional_name;
    }

    public void setRegional_name(String regional_name) {
        this.regional_name = regional_name;
    }

    public String getVarietal_name() {
        return varietal_name;
    }

    public void setVarietal_name(String varietal_name) {
        this.varietal_name = varietal_name;
    }

    public WineType getWine_type_id() {
        return wine_type_id;
    }

    public void setWine_type_id(WineType wine_type_id) {
        this.wine_type_id = wine_type_id;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getBackground_image_id() {
        return background_image_id;
    }

    public void setBackground_image_id(String background_image_id) {
        this.background_image_id = background_image_id;
    }

    public Long getRegion_id() {
        return region_id;
    }

    public void setRegion_id(Long region_id) {
        this.region_id = region_id;
    }

    /** To-one relationship, resolved on first access. */
    public WineImage getBackgroundImage() {
        // Reading the key once means the comparison and the load use the same value even if
        // background_image_id changes meanwhile.
        String __key = this.background_image_id;
        // Reloads when nothing has been resolved yet or the key changed since the last resolve;
        // for example, after setBackground_image_id changes the key, the next call loads the new
        // image. With a null key, resolvedKey stays null, so every call goes back to load.
        if (backgroundImage__resolvedKey == null || !backgroundImage__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineImageDao targetDao = daoSession.getWineImageDao();
            // The load runs outside the lock, so two threads may both query. Only storing the
            // object and its key together is synchronized, and the last writer wins.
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
            // Keeps the key in step with the object: the foreign key becomes the image's location,
            // or null when the image is cleared. resolvedKey is set to match, so the next get
            // returns this object without a query.
            background_image_id = backgroundImage == null ? null : backgroundImage.getLocation();
            backgroundImage__resolvedKey = background_image_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Region getLocal_region() {
        Long __key = this.region_id;
        if (local_region__resolvedKey == null || !local_region__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RegionDao targetDao = daoSession.getRegionDao();
            Region local_regionNew = targetDao.load(__key);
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
            // Same as setBackgroundImage, using the region's id as the foreign key.
            region_id = local_region == null ? null : local_region.getId();
            local_region__resolvedKey = region_id;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<Food> getFoodList() {
        // Loaded by this style's id and not refreshed when rows change later; call resetFoodList
        // to see such changes.
        if (foodList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            FoodDao targetDao = daoSession.getFoodDao();
            List<Food> foodListNew = targetDao._queryWineStyle_FoodList(id);
            synchronized (this) {
                // Checked again under the lock, so a list that another thread stored in the
                // meantime is kept and this query result is dropped.
                if (foodList == null) {
                    foodList = foodListNew;
                }
            }
        }
        return foodList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetFoodList() {
        foodList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<GrapeToWineStyle> getGrapeToWineStyleList() {
        if (grapeToWineStyleList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GrapeToWineStyleDao targetDao = daoSession.getGrapeToWineStyleDao();
            // Fetched by id and cached under the same double check as the food list.
            List<GrapeToWineStyle> grapeToWineStyleListNew = targetDao._queryWineStyle_GrapeToWineStyleList(id);
            synchronized (this) {
                if (grapeToWineStyleList == null) {
                    grapeToWineStyleList = grapeToWineStyleListNew;
                }
            }
        }
        return grapeToWineStyleList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetGrapeToWineStyleList() {
        grapeToWineStyleList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<WineStyleFacts> getWineStyleFactsList() {
        if (wineStyleFactsList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineStyleFactsDao targetDao = daoSession.getWineStyleFactsDao();
            // Facts are matched on their STYLE_ID column against this id; see WineStyleFactsDao.
            List<WineStyleFacts> wineStyleFactsListNew = targetDao._queryWineStyle_WineStyleFactsList(id);
            synchronized (this) {
                if (wineStyleFactsList == null) {
                    wineStyleFactsList = wineStyleFactsListNew;
                }
            }
        }
        return wineStyleFactsList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetWineStyleFactsList() {
        // Only clears the cache; the next getWineStyleFactsList call queries again.
        wineStyleFactsList = null;
    }
}
