/*
 * Maps WineryReview objects to the three-column WINERY_REVIEW table through greenDAO's
 * AbstractDao. createTable and dropTable issue the DDL. AbstractDao calls bindValues to fill
 * statement parameters 1 to 3 from the entity, and readKey or readEntity to turn cursor columns
 * offset to offset+2 back into an object. The Properties ordinals, the CREATE TABLE list, the bind
 * indexes and the cursor offsets all share one column order, so all four change together.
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
 * DAO for table "WINERY_REVIEW".
 */
public class WineryReviewDao extends AbstractDao<WineryReview, Long> {

    public static final String TABLENAME = "WINERY_REVIEW";

    /**
     * Properties of entity WineryReview.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * REVIEW_ID and VINTAGE_ID are plain nullable INTEGER columns, and createTable declares no
         * foreign key on them.
         */
        public final static Property ReviewId = new Property(1, Long.class, "reviewId", false, "REVIEW_ID");
        public final static Property VintageId = new Property(2, Long.class, "vintageId", false, "VINTAGE_ID");
    }

    public WineryReviewDao(DaoConfig config) {
        super(config);
    }

    public WineryReviewDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No column is NOT NULL, so a row may hold NULL in any field; only ID carries a
        // constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"WINERY_REVIEW\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"REVIEW_ID\" INTEGER ," + // 1: reviewId
                "\"VINTAGE_ID\" INTEGER );"); // 2: vintageId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINERY_REVIEW\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WineryReview entity) {
        // The bind index is the column ordinal plus one, so reviewId, with ordinal 1, goes to
        // parameter 2. Clearing first keeps a null field NULL rather than holding the previous
        // entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long reviewId = entity.getReviewId();
        if (reviewId != null) {
            stmt.bindLong(2, reviewId);
        }

        Long vintageId = entity.getVintageId();
        if (vintageId != null) {
            stmt.bindLong(3, vintageId);
        }
    }

    /**
     * Binds the same way as the DatabaseStatement overload, but on Android's SQLiteStatement; any
     * edit to one must be repeated in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WineryReview entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long reviewId = entity.getReviewId();
        if (reviewId != null) {
            stmt.bindLong(2, reviewId);
        }

        Long vintageId = entity.getVintageId();
        if (vintageId != null) {
            stmt.bindLong(3, vintageId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WineryReview readEntity(Cursor cursor, int offset) {
        // The offset lets the row start partway along the cursor: with offset 3, id is read from
        // column 3 and vintageId from column 5. Each isNull check turns SQL NULL into a null Long
        // instead of relying on what getLong returns for NULL.
        WineryReview entity = new WineryReview( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // reviewId
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // vintageId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WineryReview entity, int offset) {
        // Refills an existing object in place and overwrites every field, with null where the
        // column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setReviewId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setVintageId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(WineryReview entity, long rowId) {
        // The insert's row id is the ID value because an INTEGER PRIMARY KEY column is SQLite's
        // row id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WineryReview entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WineryReview entity) {
        // Unlike getKey, this does not check the entity for null, so callers must pass a non-null
        // entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
