/*
 * Maps VintageStatistics objects to the four-column VINTAGE_STATISTICS table through greenDAO. The
 * id, the average and the count are stored as SQLite INTEGER and REAL values, and the status enum
 * is stored as the text of its name. Binding leaves any null field unbound, so it is stored as
 * NULL, and reading turns a NULL column back into null. Column positions 0 to 3 must match the
 * Properties ordinals, the CREATE TABLE list and both bind methods.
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
 * DAO for table "VINTAGE_STATISTICS".
 */
public class VintageStatisticsDao extends AbstractDao<VintageStatistics, Long> {

    public static final String TABLENAME = "VINTAGE_STATISTICS";

    /**
     * Properties of entity VintageStatistics.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Ratings_average = new Property(1, Float.class, "ratings_average", false, "RATINGS_AVERAGE");
        public final static Property Ratings_count = new Property(2, Integer.class, "ratings_count", false, "RATINGS_COUNT");
        /**
         * Declared as String because the column holds the enum constant's name, not the enum
         * itself.
         */
        public final static Property Status = new Property(3, String.class, "status", false, "STATUS");
    }

    public VintageStatisticsDao(DaoConfig config) {
        super(config);
    }

    public VintageStatisticsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // RATINGS_AVERAGE is REAL to hold the float average, and STATUS is TEXT to hold the enum
        // name.
        db.execSQL("CREATE TABLE " + constraint + "\"VINTAGE_STATISTICS\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"RATINGS_AVERAGE\" REAL ," + // 1: ratings_average
                "\"RATINGS_COUNT\" INTEGER ," + // 2: ratings_count
                "\"STATUS\" TEXT );"); // 3: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VINTAGE_STATISTICS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VintageStatistics entity) {
        // Resets every parameter to NULL so each skipped null field binds as NULL, not as a
        // leftover value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Float ratings_average = entity.getRatings_average();
        if (ratings_average != null) {
            // The Float widens to a double for binding; reading narrows it back with getFloat.
            stmt.bindDouble(2, ratings_average);
        }

        Integer ratings_count = entity.getRatings_count();
        if (ratings_count != null) {
            // The Integer count widens to a long, because the statement binds only long values for
            // integer columns.
            stmt.bindLong(3, ratings_count);
        }

        StatisticsStatus status = entity.getStatus();
        if (status != null) {
            // Stores the constant's name, for example a constant named ACTIVE becomes the text
            // ACTIVE, which valueOf turns back into that constant when read.
            stmt.bindString(4, status.name());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VintageStatistics entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Float ratings_average = entity.getRatings_average();
        if (ratings_average != null) {
            stmt.bindDouble(2, ratings_average);
        }

        Integer ratings_count = entity.getRatings_count();
        if (ratings_count != null) {
            stmt.bindLong(3, ratings_count);
        }

        StatisticsStatus status = entity.getStatus();
        if (status != null) {
            stmt.bindString(4, status.name());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VintageStatistics readEntity(Cursor cursor, int offset) {
        VintageStatistics entity = new VintageStatistics( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getFloat(offset + 1), // ratings_average
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // ratings_count
                cursor.isNull(offset + 3) ? null : StatisticsStatus.valueOf(cursor.getString(offset + 3)) // status
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VintageStatistics entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRatings_average(cursor.isNull(offset + 1) ? null : cursor.getFloat(offset + 1));
        entity.setRatings_count(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        // The same mapping as the constructor-based read, applied to an existing instance in
        // place.
        entity.setStatus(cursor.isNull(offset + 3) ? null : StatisticsStatus.valueOf(cursor.getString(offset + 3)));
    }

    @Override
    protected final Long updateKeyAfterInsert(VintageStatistics entity, long rowId) {
        // The rowId from the insert becomes the entity's id and its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VintageStatistics entity) {
        // A null entity yields a null key; hasKey below does not check for null.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VintageStatistics entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets this DAO update existing rows.
        return true;
    }
}
