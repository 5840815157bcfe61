/*
 * Maps Country objects to the COUNTRY table: it creates and drops the table, binds a country's
 * eight fields into insert and update statements, and builds or refills a country from a cursor
 * row. Column order is fixed by Properties: ordinal n is cursor offset n and bind index n + 1, and
 * createTable, bindValues and readEntity all follow it. When built with a session, every attached
 * country receives that session so its largest region can be loaded lazily. Keys are the ID
 * column, an alias of the SQLite rowid.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COUNTRY".
 */
public class CountryDao extends AbstractDao<Country, Long> {

    public static final String TABLENAME = "COUNTRY";

    /**
     * Properties of entity Country.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals must match the column order in createTable and the offsets in readEntity;
         * changing one means changing all three.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Code = new Property(1, String.class, "code", false, "CODE");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Wines_count = new Property(3, Integer.class, "wines_count", false, "WINES_COUNT");
        /**
         * The property is named LargestRegion but maps to the largest_region_id field and
         * LARGEST_REGION_ID column.
         */
        public final static Property LargestRegion = new Property(4, Long.class, "largest_region_id", false, "LARGEST_REGION_ID");
        public final static Property Regions_count = new Property(5, Integer.class, "regions_count", false, "REGIONS_COUNT");
        public final static Property Seo_name = new Property(6, String.class, "seo_name", false, "SEO_NAME");
        public final static Property State = new Property(7, String.class, "state", false, "STATE");
    }

    public CountryDao(DaoConfig config) {
        super(config);
    }

    /**
     * Stays null when the one-argument constructor is used; attachEntity then hands null to each
     * country, which disables lazy region loading.
     */
    private DaoSession daoSession;

    public CountryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    @Override
    protected final void attachEntity(Country entity) {
        // After the base class attaches the entity, the session is handed to it so
        // Country.getLargestRegion can query RegionDao.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on an existing table instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID as INTEGER PRIMARY KEY aliases the rowid, so an insert with no id bound gets a
        // generated key.
        db.execSQL("CREATE TABLE " + constraint + "\"COUNTRY\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CODE\" TEXT ," + // 1: code
                "\"NAME\" TEXT ," + // 2: name
                "\"WINES_COUNT\" INTEGER ," + // 3: wines_count
                "\"LARGEST_REGION_ID\" INTEGER ," + // 4: largest_region_id
                "\"REGIONS_COUNT\" INTEGER ," + // 5: regions_count
                "\"SEO_NAME\" TEXT ," + // 6: seo_name
                "\"STATE\" TEXT );"); // 7: state
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COUNTRY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Country entity) {
        // Statements are reused, so bindings from the previous entity are cleared; any field
        // skipped below is then bound as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is left unbound, letting SQLite pick the rowid that updateKeyAfterInsert
        // copies back.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        Integer wines_count = entity.getWines_count();
        if (wines_count != null) {
            // Integer counts are unboxed and widened to long for binding.
            stmt.bindLong(4, wines_count);
        }

        // Goes through the derived getter, so a set Region object supplies the id when the field
        // itself is null.
        Long largest_region_id = entity.getLargest_region_id();
        if (largest_region_id != null) {
            stmt.bindLong(5, largest_region_id);
        }

        Integer regions_count = entity.getRegions_count();
        if (regions_count != null) {
            stmt.bindLong(6, regions_count);
        }

        String seo_name = entity.getSeo_name();
        if (seo_name != null) {
            stmt.bindString(7, seo_name);
        }

        String state = entity.getState();
        if (state != null) {
            stmt.bindString(8, state);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Country entity) {
        // Same binding as the DatabaseStatement overload for the plain Android statement type;
        // both must stay in step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        Integer wines_count = entity.getWines_count();
        if (wines_count != null) {
            stmt.bindLong(4, wines_count);
        }

        Long largest_region_id = entity.getLargest_region_id();
        if (largest_region_id != null) {
            stmt.bindLong(5, largest_region_id);
        }

        Integer regions_count = entity.getRegions_count();
        if (regions_count != null) {
            stmt.bindLong(6, regions_count);
        }

        String seo_name = entity.getSeo_name();
        if (seo_name != null) {
            stmt.bindString(7, seo_name);
        }

        String state = entity.getState();
        if (state != null) {
            stmt.bindString(8, state);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row; with offset 0 the key is column
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Country readEntity(Cursor cursor, int offset) {
        // Every column is offset-relative; for example with offset 8, id comes from column 8 and
        // state from column 15.
        Country entity = new Country( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // code
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // wines_count
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // largest_region_id
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // regions_count
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // seo_name
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // state
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Country entity, int offset) {
        // Refills an existing object in place; the cached Region is not cleared here, but a
        // changed largest_region_id makes the next access reload it.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWines_count(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        // The plain setter leaves the cache key alone, which is what lets getLargestRegion notice
        // the new id.
        entity.setLargest_region_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setRegions_count(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setSeo_name(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setState(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(Country entity, long rowId) {
        // rowId is the key SQLite generated for the insert, stored back so the object can be
        // updated or deleted later.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Country entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Country entity) {
        // Unlike getKey, this expects a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the base class refill existing objects through the three-argument readEntity.
        return true;
    }
}
