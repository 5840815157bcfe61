/*
 * Maps Adventure objects, an id and a completion progress, to rows of the ADVENTURE table for
 * greenDAO's AbstractDao. bindValues writes them as parameters 1 and 2, and readEntity reads
 * columns offset+0 and offset+1 in the same order. Adventure's transient started flag has no
 * column, so it is never stored, and a newly read Adventure has it false.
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
 * DAO for table "ADVENTURE".
 */
public class AdventureDao extends AbstractDao<Adventure, Long> {

    public static final String TABLENAME = "ADVENTURE";

    /**
     * Properties of entity Adventure.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property CompletedProgress = new Property(1, Integer.class, "completedProgress", false, "COMPLETED_PROGRESS");
    }

    public AdventureDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session goes only to the base class; it is not kept here, since Adventure takes no
     * session.
     */
    public AdventureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // COMPLETED_PROGRESS is nullable, so an adventure without progress is stored as NULL,
        // which differs from 0.
        db.execSQL("CREATE TABLE " + constraint + "\"ADVENTURE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"COMPLETED_PROGRESS\" INTEGER );"); // 1: completedProgress
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADVENTURE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Adventure entity) {
        // Clearing resets both parameters to NULL, so a null field never inherits an earlier
        // binding.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer completedProgress = entity.getCompletedProgress();
        if (completedProgress != null) {
            stmt.bindLong(2, completedProgress);
        }
    }

    /**
     * Same binding for a plain SQLiteStatement; it must match the overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Adventure entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer completedProgress = entity.getCompletedProgress();
        if (completedProgress != null) {
            stmt.bindLong(2, completedProgress);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Adventure readEntity(Cursor cursor, int offset) {
        // A NULL in COMPLETED_PROGRESS becomes null, not 0, and started stays false.
        Adventure entity = new Adventure( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1) // completedProgress
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Adventure entity, int offset) {
        // started is not touched here, so a value set in memory survives a re-read.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCompletedProgress(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(Adventure entity, long rowId) {
        // Stores the rowid SQLite assigned, since ID is the rowid column, as the entity's id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Adventure entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Adventure entity) {
        // True only after an id has been set or written back after insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
