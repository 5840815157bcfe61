/*
 * Maps Grape objects to the GRAPE table through greenDAO's AbstractDao, keyed by the Long id.
 * createTable, the Properties ordinals, the bind slots and the cursor offsets all follow one
 * column order (ID, NAME, SEO_NAME, WINES_COUNT, HAS_DETAILED_INFO), so a column change must touch
 * each of them. Two cached queries find the grapes of a vintage or a wine by joining the
 * GRAPE_TO_VINTAGE or GRAPE_TO_WINE link table.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import java.util.List;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "GRAPE".
 */
public class GrapeDao extends AbstractDao<Grape, Long> {

    public static final String TABLENAME = "GRAPE";

    /**
     * Properties of entity Grape.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name; the
         * ordinal must match the cursor offset readEntity uses.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Seo_name = new Property(2, String.class, "seo_name", false, "SEO_NAME");
        public final static Property Wines_count = new Property(3, Integer.class, "wines_count", false, "WINES_COUNT");
        public final static Property Has_detailed_info = new Property(4, Boolean.class, "has_detailed_info", false, "HAS_DETAILED_INFO");
    }

    /**
     * Built on the first _queryVintage_GrapeList call and reused afterwards; its creation is
     * guarded by the lock on this DAO.
     */
    private Query<Grape> vintage_GrapeListQuery;
    private Query<Grape> wine_GrapeListQuery;

    public GrapeDao(DaoConfig config) {
        super(config);
    }

    public GrapeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, which leaves an
        // existing table alone instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // INTEGER PRIMARY KEY makes ID the SQLite row id, so inserting NULL there lets SQLite
        // assign it.
        db.execSQL("CREATE TABLE " + constraint + "\"GRAPE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"SEO_NAME\" TEXT ," + // 2: seo_name
                "\"WINES_COUNT\" INTEGER ," + // 3: wines_count
                "\"HAS_DETAILED_INFO\" INTEGER );"); // 4: has_detailed_info
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GRAPE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Grape entity) {
        // The statement may be reused, so old values are cleared first; a null field then leaves
        // its slot NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String seo_name = entity.getSeo_name();
        if (seo_name != null) {
            stmt.bindString(3, seo_name);
        }

        Integer wines_count = entity.getWines_count();
        if (wines_count != null) {
            stmt.bindLong(4, wines_count);
        }

        Boolean has_detailed_info = entity.getHas_detailed_info();
        if (has_detailed_info != null) {
            stmt.bindLong(5, has_detailed_info ? 1L : 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Grape entity) {
        // Same binding for Android's SQLiteStatement; keep it in step with the DatabaseStatement
        // overload.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String seo_name = entity.getSeo_name();
        if (seo_name != null) {
            stmt.bindString(3, seo_name);
        }

        Integer wines_count = entity.getWines_count();
        if (wines_count != null) {
            stmt.bindLong(4, wines_count);
        }

        Boolean has_detailed_info = entity.getHas_detailed_info();
        if (has_detailed_info != null) {
            stmt.bindLong(5, has_detailed_info ? 1L : 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, which lets its columns follow
        // others in a wider row; ID sits at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Grape readEntity(Cursor cursor, int offset) {
        // isNull is checked per column so a NULL becomes null, not 0 or false; HAS_DETAILED_INFO 1
        // reads as true and 0 as false.
        Grape entity = new Grape( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // seo_name
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // wines_count
                cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0 // has_detailed_info
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Grape entity, int offset) {
        // Refills an existing Grape in place, setting a field to null where its column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSeo_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWines_count(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setHas_detailed_info(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(Grape entity, long rowId) {
        // Writes the SQLite row id back into the entity, e.g. a new row 42 sets id to 42, and
        // returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Grape entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Grape entity) {
        // Expects a non-null entity; getKey, by contrast, returns null for one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "grapeList" to-many relationship of Vintage. */
    public List<Grape> _queryVintage_GrapeList(Long vintageId) {
        synchronized (this) {
            if (vintage_GrapeListQuery == null) {
                QueryBuilder<Grape> queryBuilder = queryBuilder();
                // join matches Grape's primary key against GRAPE_TO_VINTAGE.GRAPE_ID; the
                // vintageId of the first call is built in but replaced on every call by
                // setParameter.
                queryBuilder.join(GrapeToVintage.class, GrapeToVintageDao.Properties.GrapeId)
                        .where(GrapeToVintageDao.Properties.VintageId.eq(vintageId));
                vintage_GrapeListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting the parameter does
        // not disturb other threads using the cached query.
        Query<Grape> query = vintage_GrapeListQuery.forCurrentThread();
        // Index 0 is the only parameter, the VINTAGE_ID value: a call with 7 lists the grapes that
        // have a GRAPE_TO_VINTAGE row with VINTAGE_ID 7.
        query.setParameter(0, vintageId);
        return query.list();
    }

    /** Internal query to resolve the "grapeList" to-many relationship of Wine. */
    public List<Grape> _queryWine_GrapeList(Long wineId) {
        synchronized (this) {
            if (wine_GrapeListQuery == null) {
                QueryBuilder<Grape> queryBuilder = queryBuilder();
                // Same pattern as the vintage query, joining GRAPE_TO_WINE on GRAPE_ID and
                // filtering on WINE_ID, which setParameter(0, wineId) resets on each call.
                queryBuilder.join(GrapeToWine.class, GrapeToWineDao.Properties.GrapeId)
                        .where(GrapeToWineDao.Properties.WineId.eq(wineId));
                wine_GrapeListQuery = queryBuilder.build();
            }
        }
        Query<Grape> query = wine_GrapeListQuery.forCurrentThread();
        query.setParameter(0, wineId);
        return query.list();
    }
}
