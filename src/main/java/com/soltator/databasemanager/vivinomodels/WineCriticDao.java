/*
 * Maps WineCritic objects to the WINE_CRITIC table, whose only column is the ID primary key.
 * bindValues puts the id into parameter 1, and readKey and both readEntity methods read it at the
 * given cursor offset. updateKeyAfterInsert stores the row id SQLite assigns when the entity was
 * inserted without one. createTable and dropTable handle the schema.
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
 * DAO for table "WINE_CRITIC".
 */
public class WineCriticDao extends AbstractDao<WineCritic, Long> {

    public static final String TABLENAME = "WINE_CRITIC";

    /**
     * Properties of entity WineCritic.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * The sole property, ordinal 0, matches cursor offset 0 and bind parameter 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
    }

    public WineCriticDao(DaoConfig config) {
        super(config);
    }

    public WineCriticDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ID as INTEGER PRIMARY KEY the table holds only SQLite row ids, so an insert with a
        // null id still produces a new, distinct row.
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_CRITIC\" (" + //
                "\"ID\" INTEGER PRIMARY KEY );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_CRITIC\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WineCritic entity) {
        // After clearing, a null id leaves parameter 1 as NULL, which on insert lets SQLite choose
        // the id.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WineCritic entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WineCritic readEntity(Cursor cursor, int offset) {
        // Key and entity read the same column, so readKey and readEntity agree on the id for any
        // offset.
        WineCritic entity = new WineCritic( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WineCritic entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected final Long updateKeyAfterInsert(WineCritic entity, long rowId) {
        // Writing the row id back is what gives a newly inserted critic a non-null id, which
        // hasKey then reports as present.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WineCritic entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WineCritic entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
