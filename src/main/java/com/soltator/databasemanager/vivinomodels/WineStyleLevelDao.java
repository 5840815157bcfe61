/*
 * Maps WineStyleLevel objects to and from the three-column WINE_STYLE_LEVEL table through
 * greenDAO's AbstractDao, which drives the insert, load and update calls. On the way out,
 * bindValues copies fields into 1-based statement slots. On the way in, readEntity takes columns
 * from a 0-based cursor offset. The column order in createTable, the Property ordinals and both
 * index schemes must stay aligned, and after an insert updateKeyAfterInsert copies the new row id
 * back into the entity.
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
 * DAO for table "WINE_STYLE_LEVEL".
 */
public class WineStyleLevelDao extends AbstractDao<WineStyleLevel, Long> {

    public static final String TABLENAME = "WINE_STYLE_LEVEL";

    /**
     * Properties of entity WineStyleLevel.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark ID as the primary key, and each ordinal equals the
         * column's position in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Thresholds_ratings_count = new Property(2, Integer.class, "thresholds_ratings_count", false, "THRESHOLDS_RATINGS_COUNT");
    }

    public WineStyleLevelDao(DaoConfig config) {
        super(config);
    }

    public WineStyleLevelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, calling this when the table already exists makes SQLite raise an
        // error instead of doing nothing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_STYLE_LEVEL\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"THRESHOLDS_RATINGS_COUNT\" INTEGER );"); // 2: thresholds_ratings_count
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_STYLE_LEVEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WineStyleLevel entity) {
        // Clearing first matters because the statement is reused across entities. Any field
        // skipped below because it is null then binds as SQL NULL instead of the previous entity's
        // value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Slots are 1-based, so column 0 (ID) is slot 1. A null id leaves the slot unbound, so
            // on insert SQLite assigns the INTEGER PRIMARY KEY value.
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Integer thresholds_ratings_count = entity.getThresholds_ratings_count();
        if (thresholds_ratings_count != null) {
            // The Integer widens to long, since SQLite keeps one INTEGER storage type for both.
            stmt.bindLong(3, thresholds_ratings_count);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WineStyleLevel entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Integer thresholds_ratings_count = entity.getThresholds_ratings_count();
        if (thresholds_ratings_count != null) {
            stmt.bindLong(3, thresholds_ratings_count);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block. With offset 0 this reads column 0,
        // and with an offset of 3 in a wider query it would read column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WineStyleLevel readEntity(Cursor cursor, int offset) {
        WineStyleLevel entity = new WineStyleLevel( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2) // thresholds_ratings_count
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WineStyleLevel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setThresholds_ratings_count(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(WineStyleLevel entity, long rowId) {
        // For an INTEGER PRIMARY KEY table, rowId is the new row's ID, so afterwards the entity
        // holds its assigned key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WineStyleLevel entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WineStyleLevel entity) {
        // Unlike getKey, this dereferences entity and so fails on null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
