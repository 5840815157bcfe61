/*
 * Maps VintageTopListRanking objects to the two-column VINTAGE_TOP_LIST_RANKING table through
 * greenDAO's AbstractDao, keyed by a Long id. The bindValues methods write fields into statement
 * parameters, and the readKey and readEntity methods read them back from a cursor.
 * updateKeyAfterInsert then stores the assigned id. The column order, ID and then TOP_LIST_ID,
 * must match across Properties, the CREATE TABLE text, the bind positions and the cursor offsets.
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
 * DAO for table "VINTAGE_TOP_LIST_RANKING".
 */
public class VintageTopListRankingDao extends AbstractDao<VintageTopListRanking, Long> {

    public static final String TABLENAME = "VINTAGE_TOP_LIST_RANKING";

    /**
     * Properties of entity VintageTopListRanking.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 and 1 match the cursor offsets in readEntity and the column order in
         * createTable. Only Id carries the primary-key flag.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property TopListId = new Property(1, Long.class, "topListId", false, "TOP_LIST_ID");
    }

    public VintageTopListRankingDao(DaoConfig config) {
        super(config);
    }

    public VintageTopListRankingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // In SQLite an INTEGER PRIMARY KEY column is the row id, so an insert with a null id gets
        // an id assigned, which updateKeyAfterInsert copies back.
        db.execSQL("CREATE TABLE " + constraint + "\"VINTAGE_TOP_LIST_RANKING\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TOP_LIST_ID\" INTEGER );"); // 1: topListId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VINTAGE_TOP_LIST_RANKING\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VintageTopListRanking entity) {
        // Clearing sets every parameter to NULL, so a null field skipped below is stored as NULL
        // rather than as the value bound for an earlier entity. Parameters are one-based: 1 is ID
        // and 2 is TOP_LIST_ID.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long topListId = entity.getTopListId();
        if (topListId != null) {
            stmt.bindLong(2, topListId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VintageTopListRanking entity) {
        // This does the same binding for the platform SQLiteStatement; keep both overloads in step
        // when columns change.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long topListId = entity.getTopListId();
        if (topListId != null) {
            stmt.bindLong(2, topListId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Columns are read relative to offset, so the entity's columns need not start at index 0.
        // isNull turns a NULL column into a null Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VintageTopListRanking readEntity(Cursor cursor, int offset) {
        VintageTopListRanking entity = new VintageTopListRanking( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1) // topListId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VintageTopListRanking entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTopListId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(VintageTopListRanking entity, long rowId) {
        // rowId is the inserted row's SQLite row id, which equals ID here, so the entity gets its
        // key even when it was inserted without one.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VintageTopListRanking entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VintageTopListRanking entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
