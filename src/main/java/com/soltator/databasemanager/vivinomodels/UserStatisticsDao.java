/*
 * Maps UserStatistics objects to the USER_STATISTICS table for greenDAO's AbstractDao. Properties,
 * createTable, both bindValues overloads and both readEntity methods share one column order: id,
 * then the five counters. Property ordinal n is read at cursor offset plus n and bound at
 * statement index n plus 1. Counters are stored as INTEGER, and null fields are written as SQL
 * NULL and read back as null. Inserts copy the generated row id into the entity, and attachEntity
 * passes this DAO's session to entities so their refresh() and update() work.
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
 * DAO for table "USER_STATISTICS".
 */
public class UserStatisticsDao extends AbstractDao<UserStatistics, Long> {

    public static final String TABLENAME = "USER_STATISTICS";

    /**
     * Properties of entity UserStatistics.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 carries the primary-key flag; ordinals 1 to 5 follow the createTable column
         * order and the cursor offsets.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Activity_stories_count = new Property(1, Integer.class, "activity_stories_count", false, "ACTIVITY_STORIES_COUNT");
        public final static Property Followers_count = new Property(2, Integer.class, "followers_count", false, "FOLLOWERS_COUNT");
        public final static Property Ratings_count = new Property(3, Integer.class, "ratings_count", false, "RATINGS_COUNT");
        public final static Property Followings_count = new Property(4, Integer.class, "followings_count", false, "FOLLOWINGS_COUNT");
        public final static Property Wishlist_count = new Property(5, Integer.class, "wishlist_count", false, "WISHLIST_COUNT");
    }

    /**
     * Null when built with the single-argument constructor; attached entities then receive a null
     * session.
     */
    private DaoSession daoSession;

    public UserStatisticsDao(DaoConfig config) {
        super(config);
    }

    public UserStatisticsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty prefix makes the CREATE fail if the table already exists, while "IF NOT EXISTS
        // " turns that case into a no-op.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_STATISTICS\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ACTIVITY_STORIES_COUNT\" INTEGER ," + // 1: activity_stories_count
                "\"FOLLOWERS_COUNT\" INTEGER ," + // 2: followers_count
                "\"RATINGS_COUNT\" INTEGER ," + // 3: ratings_count
                "\"FOLLOWINGS_COUNT\" INTEGER ," + // 4: followings_count
                "\"WISHLIST_COUNT\" INTEGER );"); // 5: wishlist_count
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Example: ifExists true gives DROP TABLE IF EXISTS "USER_STATISTICS", which does nothing
        // when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_STATISTICS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserStatistics entity) {
        // The statement is reused across entities, so clearing stops a null field from inheriting
        // the previous entity's value; unbound parameters go in as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // Leaving ID unbound makes it NULL, and SQLite then picks a fresh row id for the INTEGER
        // PRIMARY KEY.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer activity_stories_count = entity.getActivity_stories_count();
        if (activity_stories_count != null) {
            // The Integer is unboxed and widened to long: a count of 42 binds as 42L at index 2,
            // the ACTIVITY_STORIES_COUNT column.
            stmt.bindLong(2, activity_stories_count);
        }

        Integer followers_count = entity.getFollowers_count();
        if (followers_count != null) {
            stmt.bindLong(3, followers_count);
        }

        Integer ratings_count = entity.getRatings_count();
        if (ratings_count != null) {
            stmt.bindLong(4, ratings_count);
        }

        Integer followings_count = entity.getFollowings_count();
        if (followings_count != null) {
            stmt.bindLong(5, followings_count);
        }

        Integer wishlist_count = entity.getWishlist_count();
        if (wishlist_count != null) {
            stmt.bindLong(6, wishlist_count);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserStatistics entity) {
        // Mirrors the DatabaseStatement overload for the platform SQLiteStatement; indices and
        // null handling must stay identical in both.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer activity_stories_count = entity.getActivity_stories_count();
        if (activity_stories_count != null) {
            stmt.bindLong(2, activity_stories_count);
        }

        Integer followers_count = entity.getFollowers_count();
        if (followers_count != null) {
            stmt.bindLong(3, followers_count);
        }

        Integer ratings_count = entity.getRatings_count();
        if (ratings_count != null) {
            stmt.bindLong(4, ratings_count);
        }

        Integer followings_count = entity.getFollowings_count();
        if (followings_count != null) {
            stmt.bindLong(5, followings_count);
        }

        Integer wishlist_count = entity.getWishlist_count();
        if (wishlist_count != null) {
            stmt.bindLong(6, wishlist_count);
        }
    }

    @Override
    protected final void attachEntity(UserStatistics entity) {
        super.attachEntity(entity);
        // Runs after the base attach; with a null daoSession the entity stays detached, and its
        // refresh() and update() throw.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks where this entity's columns begin in the cursor row, with ID first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserStatistics readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull before getInt, so a NULL counter becomes null rather
        // than whatever getInt returns for NULL.
        UserStatistics entity = new UserStatistics( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // activity_stories_count
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // followers_count
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // ratings_count
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // followings_count
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // wishlist_count
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserStatistics entity, int offset) {
        // Refills an existing instance in place, every field including id, using the same offsets
        // as the constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActivity_stories_count(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setFollowers_count(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setRatings_count(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setFollowings_count(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setWishlist_count(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserStatistics entity, long rowId) {
        // Returns the row id as the key and also stores it in the entity.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserStatistics entity) {
        // A null entity gives a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserStatistics entity) {
        // True once an id is present, whether set by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // The entity is mutable, which updateKeyAfterInsert and the in-place readEntity depend on.
        return true;
    }
}
