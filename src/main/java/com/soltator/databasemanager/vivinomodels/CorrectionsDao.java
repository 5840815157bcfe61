/*
 * Maps Corrections objects to the nine-column CORRECTIONS table for greenDAO's AbstractDao.
 * createTable and dropTable handle the schema. The two bindValues overloads copy the nine fields
 * into statement parameters 1 to 9, and readEntity copies cursor columns offset + 0 to offset + 8
 * back. updateKeyAfterInsert writes the generated rowId onto the entity. Only the grape_id string
 * is stored, so the entity's grape lists are never written. Reloading an existing entity goes
 * through setGrape_id and clears its cached grape list.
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
 * DAO for table "CORRECTIONS".
 */
public class CorrectionsDao extends AbstractDao<Corrections, Long> {

    public static final String TABLENAME = "CORRECTIONS";

    /**
     * Properties of entity Corrections.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is both the cursor column relative to the offset and one less than the bind
         * parameter. For example, Grape_id at ordinal 8 is read from offset + 8 and bound at
         * parameter 9.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * Column names keep the field's underscores in upper case, so region_name becomes
         * REGION_NAME.
         */
        public final static Property Region_name = new Property(1, String.class, "region_name", false, "REGION_NAME");
        public final static Property UserVintageId = new Property(2, Long.class, "userVintageId", false, "USER_VINTAGE_ID");
        /**
         * The vintage year is a String here and a TEXT column, so it is stored as text, not as a
         * number.
         */
        public final static Property Vintage_year = new Property(3, String.class, "vintage_year", false, "VINTAGE_YEAR");
        public final static Property Wine_name = new Property(4, String.class, "wine_name", false, "WINE_NAME");
        public final static Property Wine_type_id = new Property(5, Long.class, "wine_type_id", false, "WINE_TYPE_ID");
        public final static Property Winery_name = new Property(6, String.class, "winery_name", false, "WINERY_NAME");
        public final static Property Country = new Property(7, String.class, "country", false, "COUNTRY");
        /**
         * Only the comma-separated id string is a column. Corrections.getGrapeList parses it when
         * it is read.
         */
        public final static Property Grape_id = new Property(8, String.class, "grape_id", false, "GRAPE_ID");
    }

    public CorrectionsDao(DaoConfig config) {
        super(config);
    }

    public CorrectionsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only ID has a constraint. As an INTEGER PRIMARY KEY it is the rowid, and every other
        // column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CORRECTIONS\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"REGION_NAME\" TEXT ," + // 1: region_name
                "\"USER_VINTAGE_ID\" INTEGER ," + // 2: userVintageId
                "\"VINTAGE_YEAR\" TEXT ," + // 3: vintage_year
                "\"WINE_NAME\" TEXT ," + // 4: wine_name
                "\"WINE_TYPE_ID\" INTEGER ," + // 5: wine_type_id
                "\"WINERY_NAME\" TEXT ," + // 6: winery_name
                "\"COUNTRY\" TEXT ," + // 7: country
                "\"GRAPE_ID\" TEXT );"); // 8: grape_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Any cached Corrections objects are not touched by dropping the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CORRECTIONS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Corrections entity) {
        // The statement is reused, so bindings are cleared first. Each null field below then stays
        // NULL instead of carrying the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Every field follows the same pattern: bind at ordinal + 1 only when the value is not
        // null, using bindString for text and bindLong for integers.
        String region_name = entity.getRegion_name();
        if (region_name != null) {
            stmt.bindString(2, region_name);
        }

        Long userVintageId = entity.getUserVintageId();
        if (userVintageId != null) {
            stmt.bindLong(3, userVintageId);
        }

        String vintage_year = entity.getVintage_year();
        if (vintage_year != null) {
            stmt.bindString(4, vintage_year);
        }

        String wine_name = entity.getWine_name();
        if (wine_name != null) {
            stmt.bindString(5, wine_name);
        }

        Long wine_type_id = entity.getWine_type_id();
        if (wine_type_id != null) {
            stmt.bindLong(6, wine_type_id);
        }

        String winery_name = entity.getWinery_name();
        if (winery_name != null) {
            stmt.bindString(7, winery_name);
        }

        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(8, country);
        }

        // grape_id is written exactly as it is held, without checking that its parts are numbers
        // or known grapes.
        String grape_id = entity.getGrape_id();
        if (grape_id != null) {
            stmt.bindString(9, grape_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Corrections entity) {
        // This overload mirrors the one above for the raw Android statement. Any new column must
        // be added to both, at the same index.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String region_name = entity.getRegion_name();
        if (region_name != null) {
            stmt.bindString(2, region_name);
        }

        Long userVintageId = entity.getUserVintageId();
        if (userVintageId != null) {
            stmt.bindLong(3, userVintageId);
        }

        String vintage_year = entity.getVintage_year();
        if (vintage_year != null) {
            stmt.bindString(4, vintage_year);
        }

        String wine_name = entity.getWine_name();
        if (wine_name != null) {
            stmt.bindString(5, wine_name);
        }

        Long wine_type_id = entity.getWine_type_id();
        if (wine_type_id != null) {
            stmt.bindLong(6, wine_type_id);
        }

        String winery_name = entity.getWinery_name();
        if (winery_name != null) {
            stmt.bindString(7, winery_name);
        }

        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(8, country);
        }

        String grape_id = entity.getGrape_id();
        if (grape_id != null) {
            stmt.bindString(9, grape_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset + 0. For example, with offset 9 on a joined query, it is column
        // 9.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Corrections readEntity(Cursor cursor, int offset) {
        // Each column is null-checked before it is read, so a NULL in WINE_TYPE_ID yields a null
        // Long, not 0. The arguments go to the nine-argument constructor in ordinal order.
        Corrections entity = new Corrections( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // region_name
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // userVintageId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // vintage_year
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // wine_name
                cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // wine_type_id
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // winery_name
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // country
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // grape_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Corrections entity, int offset) {
        // Refreshes an existing object in place, field by field, in ordinal order.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRegion_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserVintageId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setVintage_year(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWine_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setWine_type_id(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setWinery_name(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCountry(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // setGrape_id also resets the entity's cached grape list, so getGrapeList reparses after a
        // reload.
        entity.setGrape_id(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(Corrections entity, long rowId) {
        // SQLite's rowId, for example 12, becomes the id, so a Corrections inserted without an id
        // can later be updated by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Corrections entity) {
        // A null entity yields a null key. hasKey below has no such guard.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Corrections entity) {
        // Looks only at id. It throws NullPointerException if the entity itself is null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao use the update hooks for this table, such as readEntity
        // into an existing object.
        return true;
    }
}
