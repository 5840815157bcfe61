/*
 * Holds one WINE row plus lazily loaded links to its region, winery, style and ranking, and to its
 * lists of vintages and grapes. Each to-one getter compares the current key field with the key it
 * last resolved, and reloads through the DaoSession's matching DAO only when they differ. Each
 * to-many list is fetched once and kept until its reset method clears it. Relation getters need a
 * non-null session set through __setDaoSession, otherwise they throw DaoException. Cached objects
 * and their resolved keys are written together under the entity's lock.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.WineType;
import java.util.List;
import org.greenrobot.greendao.DaoException;

/**
 * Row of table WINE.
 */
public class Wine {

    private Long id;
    private String name;
    private Long region_id;
    private Long style_id;
    private WineType type_id;
    private Integer vintage_type;
    private Long winery_id;
    private Boolean non_vintage;

    /** Used to resolve relations */
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    private transient WineDao myDao;

    private Region local_region;
    /**
     * Records the region_id value that local_region was loaded or set for. Null means unresolved,
     * and any mismatch with region_id makes getLocal_region reload. It is transient, so it is not
     * serialized.
     */
    private transient Long local_region__resolvedKey;

    private Winery local_winery;
    private transient Long local_winery__resolvedKey;

    private WineStyle wineStyle;
    private transient Long wineStyle__resolvedKey;

    /**
     * Unlike the other to-one links, the ranking is looked up by this wine's own id rather than by
     * a separate key field.
     */
    private WineRanking wineRanking;
    private transient Long wineRanking__resolvedKey;

    /**
     * Null means not yet fetched or reset. Once filled, the list stays cached even if id changes,
     * until resetVintageList runs.
     */
    private List<Vintage> vintageList;

    private List<Grape> grapeList;

    public Wine() {
    }

    public Wine(Long id) {
        this.id = id;
    }

    public Wine(Long id, String name, Long region_id, Long style_id, WineType type_id, Integer vintage_type, Long winery_id, Boolean non_vintage) {
        this.id = id;
        this.name = name;
        this.region_id = region_id;
        this.style_id = style_id;
        this.type_id = type_id;
        this.vintage_type = vintage_type;
        this.winery_id = winery_id;
        this.non_vintage = non_vintage;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which detaches the entity so every relation getter
        // throws until a session is set again.
        myDao = daoSession != null ? daoSession.getWineDao() : null;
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

    public Long getStyle_id() {
        return style_id;
    }

    public void setStyle_id(Long style_id) {
        this.style_id = style_id;
    }

    public WineType getType_id() {
        return type_id;
    }

    public void setType_id(WineType type_id) {
        this.type_id = type_id;
    }

    public Integer getVintage_type() {
        return vintage_type;
    }

    public void setVintage_type(Integer vintage_type) {
        this.vintage_type = vintage_type;
    }

    public Long getWinery_id() {
        return winery_id;
    }

    public void setWinery_id(Long winery_id) {
        this.winery_id = winery_id;
    }

    public Boolean getNon_vintage() {
        return non_vintage;
    }

    public void setNon_vintage(Boolean non_vintage) {
        this.non_vintage = non_vintage;
    }

    /** To-one relationship, resolved on first access. */
    public Region getLocal_region() {
        Long __key = this.region_id;
        // Reloads when nothing is resolved yet or region_id has changed. For example, after a load
        // for key 3, setRegion_id(4) makes the next call load region 4. A null region_id keeps the
        // resolved key null, so every such call goes to the DAO.
        if (local_region__resolvedKey == null || !local_region__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RegionDao targetDao = daoSession.getRegionDao();
            // The load runs outside the lock, so two threads may both load. Whichever assigns last
            // wins, and the object and its key are written as a pair.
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
            // The key field follows the object and the resolved key is set to match, so the next
            // get returns this object without loading. For example, a Region with id 7 sets
            // region_id to 7, and null clears both.
            region_id = local_region == null ? null : local_region.getId();
            local_region__resolvedKey = region_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Winery getLocal_winery() {
        Long __key = this.winery_id;
        if (local_winery__resolvedKey == null || !local_winery__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineryDao targetDao = daoSession.getWineryDao();
            Winery local_wineryNew = targetDao.load(__key);
            synchronized (this) {
                local_winery = local_wineryNew;
                local_winery__resolvedKey = __key;
            }
        }
        return local_winery;
    }

    public void setLocal_winery(Winery local_winery) {
        synchronized (this) {
            this.local_winery = local_winery;
            winery_id = local_winery == null ? null : local_winery.getId();
            local_winery__resolvedKey = winery_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public WineStyle getWineStyle() {
        Long __key = this.style_id;
        if (wineStyle__resolvedKey == null || !wineStyle__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineStyleDao targetDao = daoSession.getWineStyleDao();
            WineStyle wineStyleNew = targetDao.load(__key);
            synchronized (this) {
                wineStyle = wineStyleNew;
                wineStyle__resolvedKey = __key;
            }
        }
        return wineStyle;
    }

    public void setWineStyle(WineStyle wineStyle) {
        synchronized (this) {
            this.wineStyle = wineStyle;
            style_id = wineStyle == null ? null : wineStyle.getId();
            wineStyle__resolvedKey = style_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public WineRanking getWineRanking() {
        Long __key = this.id;
        // Keyed by id, so a wine with a null id reloads on every call, and changing id makes the
        // next call load the ranking for the new id.
        if (wineRanking__resolvedKey == null || !wineRanking__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineRankingDao targetDao = daoSession.getWineRankingDao();
            WineRanking wineRankingNew = targetDao.load(__key);
            synchronized (this) {
                wineRanking = wineRankingNew;
                wineRanking__resolvedKey = __key;
            }
        }
        return wineRanking;
    }

    public void setWineRanking(WineRanking wineRanking) {
        synchronized (this) {
            this.wineRanking = wineRanking;
            // id is left unchanged, so the object is kept only if its id equals this wine's id.
            // For example, for wine 5 a ranking with id 8 leaves the resolved key at 8, and the
            // next getWineRanking loads ranking 5 instead.
            wineRanking__resolvedKey = wineRanking == null ? null : wineRanking.getId();
        }
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<Vintage> getVintageList() {
        if (vintageList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VintageDao targetDao = daoSession.getVintageDao();
            // The list comes from VintageDao using this wine's id, and the query runs outside the
            // lock.
            List<Vintage> vintageListNew = targetDao._queryWine_VintageList(id);
            synchronized (this) {
                // Checked again under the lock, so a list stored by another thread in the meantime
                // is kept and returned, and this one is dropped.
                if (vintageList == null) {
                    vintageList = vintageListNew;
                }
            }
        }
        return vintageList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetVintageList() {
        vintageList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<Grape> getGrapeList() {
        if (grapeList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GrapeDao targetDao = daoSession.getGrapeDao();
            // Same fetch-once pattern as the vintage list, with its own cache that only
            // resetGrapeList clears.
            List<Grape> grapeListNew = targetDao._queryWine_GrapeList(id);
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
        grapeList = null;
    }
}
