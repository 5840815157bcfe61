/*
 * Maps LatestReview objects to the three-column LATEST_REVIEW table for greenDAO's AbstractDao.
 * Values go out through bindValues in column order and come back through readKey and readEntity at
 * a cursor offset. After an insert, updateKeyAfterInsert stores the new row id. The DAO also keeps
 * the DaoSession and passes it to each attached entity, which lets LatestReview.getReview load its
 * Review.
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
 * DAO for table "LATEST_REVIEW".
 */
public class LatestReviewDao extends AbstractDao<LatestReview, Long> {

    public static final String TABLENAME = "LATEST_REVIEW";

    /**
     * Properties of entity LatestReview.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Indexes 0 to 2 follow the CREATE TABLE column order; readEntity uses them as cursor
         * offsets and bindValues adds one for its 1-based parameters.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property WineId = new Property(1, Long.class, "wineId", false, "WINE_ID");
        public final static Property ReviewId = new Property(2, Long.class, "reviewId", false, "REVIEW_ID");
    }

    /**
     * Stays null when the config-only constructor is used; entities attached then get no session,
     * and getReview throws.
     */
    private DaoSession daoSession;

    public LatestReviewDao(DaoConfig config) {
        super(config);
    }

    public LatestReviewDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // WINE_ID and REVIEW_ID are plain nullable integers with no foreign key constraint, so the
        // database does not check them against other tables.
        db.execSQL("CREATE TABLE " + constraint + "\"LATEST_REVIEW\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"WINE_ID\" INTEGER ," + // 1: wineId
                "\"REVIEW_ID\" INTEGER );"); // 2: reviewId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LATEST_REVIEW\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LatestReview entity) {
        // Clearing first makes each null field bind as NULL instead of the previous entity's value
        // on the reused statement; a NULL ID then lets SQLite assign a row id.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long wineId = entity.getWineId();
        if (wineId != null) {
            stmt.bindLong(2, wineId);
        }

        Long reviewId = entity.getReviewId();
        if (reviewId != null) {
            stmt.bindLong(3, reviewId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LatestReview entity) {
        // Mirrors the DatabaseStatement form for a raw SQLiteStatement, so the two must change
        // together when columns are added.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long wineId = entity.getWineId();
        if (wineId != null) {
            stmt.bindLong(2, wineId);
        }

        Long reviewId = entity.getReviewId();
        if (reviewId != null) {
            stmt.bindLong(3, reviewId);
        }
    }

    @Override
    protected final void attachEntity(LatestReview entity) {
        // Runs when the base class attaches an entity, so the entity gets the session it needs to
        // resolve its review.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LatestReview readEntity(Cursor cursor, int offset) {
        // isNull is checked before each read so a NULL column becomes a null field rather than
        // whatever number getLong yields.
        LatestReview entity = new LatestReview( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // wineId
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // reviewId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LatestReview entity, int offset) {
        // Overwrites every field of an existing object from the row, nulls included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWineId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setReviewId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(LatestReview entity, long rowId) {
        // Stores the row id SQLite assigned, so the entity can later be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LatestReview entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LatestReview entity) {
        // Needs a non-null entity, unlike getKey, which returns null for a null argument.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
