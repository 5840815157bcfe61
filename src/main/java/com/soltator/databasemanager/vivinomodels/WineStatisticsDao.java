/*
 * Maps WineStatistics objects to the two-column WINE_STATISTICS table for greenDAO's AbstractDao,
 * keyed by the Long ID. createTable and dropTable manage the schema, the bindValues overloads copy
 * an entity into a prepared statement, and readKey and readEntity read it back from a cursor. The
 * column order in the CREATE statement, the Properties ordinals, the bind indexes (ordinal plus
 * one) and the cursor offsets must all agree. After an insert, updateKeyAfterInsert gives the
 * entity its new row id.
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
 * DAO for table "WINE_STATISTICS".
 */
public class WineStatisticsDao extends AbstractDao<WineStatistics, Long> {

    public static final String TABLENAME = "WINE_STATISTICS";

    /**
     * Properties of entity WineStatistics.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals are zero-based column positions: readEntity reads at offset plus ordinal, and
         * bindValues binds at ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Ratings_average = new Property(1, Float.class, "ratings_average", false, "RATINGS_AVERAGE");
    }

    public WineStatisticsDao(DaoConfig config) {
        super(config);
    }

    public WineStatisticsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_STATISTICS\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"RATINGS_AVERAGE\" REAL );"); // 1: ratings_average
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_STATISTICS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WineStatistics entity) {
        // Statements are reused, and a null field skips its bind, so clearing first makes that
        // slot read as SQL NULL rather than the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Float ratings_average = entity.getRatings_average();
        if (ratings_average != null) {
            stmt.bindDouble(2, ratings_average);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload above; keep the two identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WineStatistics entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Float ratings_average = entity.getRatings_average();
        if (ratings_average != null) {
            stmt.bindDouble(2, ratings_average);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key sits at offset
        // plus 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WineStatistics readEntity(Cursor cursor, int offset) {
        WineStatistics entity = new WineStatistics( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getFloat(offset + 1) // ratings_average
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WineStatistics entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRatings_average(cursor.isNull(offset + 1) ? null : cursor.getFloat(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(WineStatistics entity, long rowId) {
        // ID is an INTEGER PRIMARY KEY, which SQLite treats as the rowid, so the rowid returned by
        // the insert is the entity's id; an entity inserted with a null id gets its id this way.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WineStatistics entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WineStatistics entity) {
        // Unlike getKey, this dereferences entity and so expects it to be non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
