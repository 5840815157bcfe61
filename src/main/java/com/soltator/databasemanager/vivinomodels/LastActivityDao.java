/*
 * Maps LastActivity objects to and from the single-column LAST_ACTIVITY table for greenDAO's
 * AbstractDao, which calls these hooks during inserts, updates and queries. The id leaves through
 * bindValues and comes back through readKey or readEntity at a cursor offset. When an entity is
 * inserted with a null id, SQLite assigns one because the column is an INTEGER PRIMARY KEY, and
 * updateKeyAfterInsert writes it back into the entity.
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
 * DAO for table "LAST_ACTIVITY".
 */
public class LastActivityDao extends AbstractDao<LastActivity, Long> {

    public static final String TABLENAME = "LAST_ACTIVITY";

    /**
     * Properties of entity LastActivity.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Index 0 must match the column order in createTable and the cursor offsets the read
         * methods use; the true flag marks the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
    }

    public LastActivityDao(DaoConfig config) {
        super(config);
    }

    public LastActivityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LAST_ACTIVITY\" (" + //
                "\"ID\" INTEGER PRIMARY KEY );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LAST_ACTIVITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LastActivity entity) {
        // Statements are reused between entities, so clearing first makes a null id bind as NULL
        // rather than keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LastActivity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the same code works
        // when other columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LastActivity readEntity(Cursor cursor, int offset) {
        LastActivity entity = new LastActivity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LastActivity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected final Long updateKeyAfterInsert(LastActivity entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so later updates or deletes by key
        // find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LastActivity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LastActivity entity) {
        // Unlike getKey, this dereferences entity directly and so needs a non-null argument.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
