/*
 * Maps Wine objects to rows of the WINE table through the hooks greenDAO's AbstractDao calls when
 * it saves and loads. Properties, createTable, both bindValues overloads and both readEntity
 * overloads all rely on the same column order. Ordinal n is column n, read at cursor offset + n
 * and bound at parameter n + 1. The type column is stored as an integer using WineType.number()
 * and read back with WineType.get(). The non-vintage flag is stored as 0 or 1. Entities the base
 * class attaches also receive the session kept in this DAO.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.soltator.databasemanager.othermodels.WineType;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WINE".
 */
public class WineDao extends AbstractDao<Wine, Long> {

    public static final String TABLENAME = "WINE";

    /**
     * Properties of entity Wine.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 7 are column positions, so reordering or adding a property means changing
         * createTable, both bindValues methods and both readEntity methods to match.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Region_id = new Property(2, Long.class, "region_id", false, "REGION_ID");
        public final static Property Style_id = new Property(3, Long.class, "style_id", false, "STYLE_ID");
        /**
         * Declared Integer because the column holds WineType.number(), while the entity itself
         * holds a WineType.
         */
        public final static Property Type_id = new Property(4, Integer.class, "type_id", false, "TYPE_ID");
        public final static Property Vintage_type = new Property(5, Integer.class, "vintage_type", false, "VINTAGE_TYPE");
        public final static Property Winery_id = new Property(6, Long.class, "winery_id", false, "WINERY_ID");
        public final static Property Non_vintage = new Property(7, Boolean.class, "non_vintage", false, "NON_VINTAGE");
    }

    /**
     * Stays null when the single-argument constructor is used, and attachEntity then passes null
     * to every entity.
     */
    private DaoSession daoSession;

    public WineDao(DaoConfig config) {
        super(config);
    }

    public WineDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists true, running this on a database that already has the table does
        // nothing instead of failing. SQLite makes an INTEGER PRIMARY KEY column an alias of the
        // rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"WINE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"REGION_ID\" INTEGER ," + // 2: region_id
                "\"STYLE_ID\" INTEGER ," + // 3: style_id
                "\"TYPE_ID\" INTEGER ," + // 4: type_id
                "\"VINTAGE_TYPE\" INTEGER ," + // 5: vintage_type
                "\"WINERY_ID\" INTEGER ," + // 6: winery_id
                "\"NON_VINTAGE\" INTEGER );"); // 7: non_vintage
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, SQLite rejects the drop when the table is missing and execSQL fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Wine entity) {
        // The statement is reused for each entity and null fields are skipped rather than bound.
        // Without clearing, a skipped parameter would keep the previous entity's value instead of
        // being NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, so SQLite assigns the next rowid on insert.
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Long region_id = entity.getRegion_id();
        if (region_id != null) {
            stmt.bindLong(3, region_id);
        }

        Long style_id = entity.getStyle_id();
        if (style_id != null) {
            stmt.bindLong(4, style_id);
        }

        WineType type_id = entity.getType_id();
        if (type_id != null) {
            stmt.bindLong(5, type_id.number());
        }

        Integer vintage_type = entity.getVintage_type();
        if (vintage_type != null) {
            stmt.bindLong(6, vintage_type);
        }

        Long winery_id = entity.getWinery_id();
        if (winery_id != null) {
            stmt.bindLong(7, winery_id);
        }

        Boolean non_vintage = entity.getNon_vintage();
        if (non_vintage != null) {
            // true is stored as 1 and false as 0; a null flag stays SQL NULL.
            stmt.bindLong(8, non_vintage ? 1L : 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Wine entity) {
        // Same binding as the DatabaseStatement overload, here for the platform statement type, so
        // the two must be changed together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Long region_id = entity.getRegion_id();
        if (region_id != null) {
            stmt.bindLong(3, region_id);
        }

        Long style_id = entity.getStyle_id();
        if (style_id != null) {
            stmt.bindLong(4, style_id);
        }

        WineType type_id = entity.getType_id();
        if (type_id != null) {
            stmt.bindLong(5, type_id.number());
        }

        Integer vintage_type = entity.getVintage_type();
        if (vintage_type != null) {
            stmt.bindLong(6, vintage_type);
        }

        Long winery_id = entity.getWinery_id();
        if (winery_id != null) {
            stmt.bindLong(7, winery_id);
        }

        Boolean non_vintage = entity.getNon_vintage();
        if (non_vintage != null) {
            stmt.bindLong(8, non_vintage ? 1L : 0L);
        }
    }

    @Override
    protected final void attachEntity(Wine entity) {
        super.attachEntity(entity);
        // Runs after the base attach so each attached entity also carries this DAO's session.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row, at offset + 0; it is null when ID is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Wine readEntity(Cursor cursor, int offset) {
        // Reads columns offset through offset + 7 in Properties order; for example, with offset 3,
        // name comes from column 4 and non_vintage from column 10. A NULL column gives a null
        // field, and non_vintage is true for any nonzero stored value.
        Wine entity = new Wine( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // region_id
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // style_id
                cursor.isNull(offset + 4) ? null : WineType.get(cursor.getInt(offset + 4)), // type_id
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // vintage_type
                cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // winery_id
                cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0 // non_vintage
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Wine entity, int offset) {
        // Overwrites every field of an existing entity, nulls included, using the same column
        // mapping as the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRegion_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setStyle_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setType_id(cursor.isNull(offset + 4) ? null : WineType.get(cursor.getInt(offset + 4)));
        entity.setVintage_type(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setWinery_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setNon_vintage(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(Wine entity, long rowId) {
        // Because ID aliases the rowid, writing rowId back gives the entity the key of its new
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Wine entity) {
        // Returns null for a null entity, whereas hasKey needs a non-null entity.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Wine entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
