/*
 * Maps UserRatedGrape to the four-column USER_RATED_GRAPE table through greenDAO's AbstractDao.
 * The column order 0 to 3 (id, grape id, average rating, user id) is shared by Properties, the
 * CREATE TABLE statement, the 1-based bind positions and the cursor offsets in readEntity, so all
 * four must change together. Null fields are skipped when binding and come back as null when a
 * column is NULL.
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
 * DAO for table "USER_RATED_GRAPE".
 */
public class UserRatedGrapeDao extends AbstractDao<UserRatedGrape, Long> {

    public static final String TABLENAME = "USER_RATED_GRAPE";

    /**
     * Properties of entity UserRatedGrape.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column index; the bind position is that ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property GrapeId = new Property(1, Long.class, "grapeId", false, "GRAPE_ID");
        public final static Property RatingsAverage = new Property(2, Float.class, "ratingsAverage", false, "RATINGS_AVERAGE");
        public final static Property UserId = new Property(3, Long.class, "userId", false, "USER_ID");
    }

    public UserRatedGrapeDao(DaoConfig config) {
        super(config);
    }

    public UserRatedGrapeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left untouched instead of raising an SQL
        // error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // RATINGS_AVERAGE is REAL; GRAPE_ID and USER_ID are plain INTEGER columns with no foreign
        // key constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_RATED_GRAPE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"GRAPE_ID\" INTEGER ," + // 1: grapeId
                "\"RATINGS_AVERAGE\" REAL ," + // 2: ratingsAverage
                "\"USER_ID\" INTEGER );"); // 3: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_RATED_GRAPE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserRatedGrape entity) {
        // The statement is reused, so earlier bindings are cleared to make skipped null fields
        // bind as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long grapeId = entity.getGrapeId();
        if (grapeId != null) {
            stmt.bindLong(2, grapeId);
        }

        Float ratingsAverage = entity.getRatingsAverage();
        if (ratingsAverage != null) {
            // The Float is widened to double for binding; for example, 4.5f is stored as 4.5 and
            // getFloat reads it back unchanged.
            stmt.bindDouble(3, ratingsAverage);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(4, userId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserRatedGrape entity) {
        // Same as the DatabaseStatement overload, for a raw Android SQLiteStatement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long grapeId = entity.getGrapeId();
        if (grapeId != null) {
            stmt.bindLong(2, grapeId);
        }

        Float ratingsAverage = entity.getRatingsAverage();
        if (ratingsAverage != null) {
            stmt.bindDouble(3, ratingsAverage);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(4, userId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key column is offset + 0, so the id is found wherever the entity's columns begin in
        // a wider cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserRatedGrape readEntity(Cursor cursor, int offset) {
        // Example: with offset 4, grapeId comes from column 5 and userId from column 7.
        UserRatedGrape entity = new UserRatedGrape( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // grapeId
                cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2), // ratingsAverage
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // userId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserRatedGrape entity, int offset) {
        // Overwrites every field of an existing object, id included, with the row at the cursor.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGrapeId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setRatingsAverage(cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserRatedGrape entity, long rowId) {
        // Copies the row id that SQLite assigned on insert into the entity; the INTEGER PRIMARY
        // KEY column makes it equal to ID.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserRatedGrape entity) {
        // Null for a null entity or for one that has not been inserted yet.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserRatedGrape entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
