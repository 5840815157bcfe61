/*
 * Maps CommunityReview objects to the two-column COMMUNITY_REVIEW table, holding id and WINE_ID,
 * for greenDAO's AbstractDao. createTable and dropTable manage the schema. The bindValues pair
 * copies both fields into statement parameters 1 and 2, the readEntity methods copy cursor columns
 * offset + 0 and offset + 1 back, and updateKeyAfterInsert stores the generated row id. Column
 * order in the DDL, the Properties ordinals, the bind indexes and the cursor offsets must all stay
 * aligned.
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
 * DAO for table "COMMUNITY_REVIEW".
 */
public class CommunityReviewDao extends AbstractDao<CommunityReview, Long> {

    public static final String TABLENAME = "COMMUNITY_REVIEW";

    /**
     * Properties of entity CommunityReview.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * Ordinal 1 means cursor column offset + 1 and bind parameter 2. Its primary-key flag is
         * false.
         */
        public final static Property WineId = new Property(1, Long.class, "wineId", false, "WINE_ID");
    }

    public CommunityReviewDao(DaoConfig config) {
        super(config);
    }

    public CommunityReviewDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // WINE_ID is a plain INTEGER with no constraint in this DDL, so NULL or any number can be
        // stored in it.
        db.execSQL("CREATE TABLE " + constraint + "\"COMMUNITY_REVIEW\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"WINE_ID\" INTEGER );"); // 1: wineId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMUNITY_REVIEW\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CommunityReview entity) {
        // Cleared so that any null field leaves its parameter NULL rather than the value bound for
        // a previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // A null wineId is not bound, so the column is written as NULL.
        Long wineId = entity.getWineId();
        if (wineId != null) {
            stmt.bindLong(2, wineId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CommunityReview entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long wineId = entity.getWineId();
        if (wineId != null) {
            stmt.bindLong(2, wineId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CommunityReview readEntity(Cursor cursor, int offset) {
        // With offset 0, id comes from column 0 and wineId from column 1. A NULL in either column
        // becomes null rather than 0, because isNull is checked before getLong.
        CommunityReview entity = new CommunityReview( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1) // wineId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CommunityReview entity, int offset) {
        // Overwrites both fields of an existing object in place, instead of building a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWineId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(CommunityReview entity, long rowId) {
        // SQLite's new rowId, for example 7, becomes the entity's id, so later calls to hasKey
        // return true.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CommunityReview entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CommunityReview entity) {
        // Only the id decides this; wineId plays no part. The entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
