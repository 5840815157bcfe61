/*
 * Maps UserRatedRegion to the USER_RATED_REGION table through greenDAO's AbstractDao. The column
 * order here is id, average rating, region id, user id, unlike USER_RATED_GRAPE where the rating
 * comes third. The Properties ordinals, the CREATE TABLE order, the bind positions and the cursor
 * offsets all rely on this order. Null fields are left unbound on write and come back as null on
 * read, and a new row's SQLite id is copied back after insert.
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
 * DAO for table "USER_RATED_REGION".
 */
public class UserRatedRegionDao extends AbstractDao<UserRatedRegion, Long> {

    public static final String TABLENAME = "USER_RATED_REGION";

    /**
     * Properties of entity UserRatedRegion.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 are the cursor offsets used by readEntity; bind positions are one
         * higher.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property RatingsAverage = new Property(1, Float.class, "ratingsAverage", false, "RATINGS_AVERAGE");
        public final static Property RegionId = new Property(2, Long.class, "regionId", false, "REGION_ID");
        public final static Property UserId = new Property(3, Long.class, "userId", false, "USER_ID");
    }

    public UserRatedRegionDao(DaoConfig config) {
        super(config);
    }

    public UserRatedRegionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is kept rather than causing an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID as INTEGER PRIMARY KEY lets SQLite assign the key when an insert leaves it NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_RATED_REGION\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"RATINGS_AVERAGE\" REAL ," + // 1: ratingsAverage
                "\"REGION_ID\" INTEGER ," + // 2: regionId
                "\"USER_ID\" INTEGER );"); // 3: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_RATED_REGION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserRatedRegion entity) {
        // Clears the reused statement so that any null field below binds as NULL, not as a
        // previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Float ratingsAverage = entity.getRatingsAverage();
        if (ratingsAverage != null) {
            // The Float is widened to double for the REAL column; for example, 3.5f binds as 3.5.
            stmt.bindDouble(2, ratingsAverage);
        }

        Long regionId = entity.getRegionId();
        if (regionId != null) {
            stmt.bindLong(3, regionId);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(4, userId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserRatedRegion entity) {
        // Identical binding for a raw Android SQLiteStatement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Float ratingsAverage = entity.getRatingsAverage();
        if (ratingsAverage != null) {
            stmt.bindDouble(2, ratingsAverage);
        }

        Long regionId = entity.getRegionId();
        if (regionId != null) {
            stmt.bindLong(3, regionId);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(4, userId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0, returning null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserRatedRegion readEntity(Cursor cursor, int offset) {
        // Example: with offset 2, ratingsAverage comes from column 3 and regionId from column 4.
        UserRatedRegion entity = new UserRatedRegion( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getFloat(offset + 1), // ratingsAverage
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // regionId
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // userId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserRatedRegion entity, int offset) {
        // Refills an existing object in place, overwriting every field including id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRatingsAverage(cursor.isNull(offset + 1) ? null : cursor.getFloat(offset + 1));
        entity.setRegionId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserRatedRegion entity, long rowId) {
        // Stores the insert's row id, which equals ID for an INTEGER PRIMARY KEY table, and
        // returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserRatedRegion entity) {
        // Null for a null entity or for one never inserted.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserRatedRegion entity) {
        // True once an id is present, set either by the caller or after an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
