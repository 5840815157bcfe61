/*
 * Maps ItemCount entities to the ITEM_COUNT table through greenDAO's AbstractDao; ID is the only
 * column and the primary key. The bindValues pair binds the id, and readKey with the readEntity
 * pair reads it back at the cursor offset. updateKeyAfterInsert stores the id SQLite assigned on
 * insert.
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
 * DAO for table "ITEM_COUNT".
 */
public class ItemCountDao extends AbstractDao<ItemCount, Long> {

    public static final String TABLENAME = "ITEM_COUNT";

    /**
     * Properties of entity ItemCount.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
    }

    public ItemCountDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session goes only to the superclass; ItemCount has no links to resolve.
     */
    public ItemCountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With only an INTEGER PRIMARY KEY column, an insert with a null id still creates a row,
        // and SQLite assigns the id.
        db.execSQL("CREATE TABLE " + constraint + "\"ITEM_COUNT\" (" + //
                "\"ID\" INTEGER PRIMARY KEY );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ITEM_COUNT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ItemCount entity) {
        // Clearing first means a null id is inserted as NULL, which SQLite replaces with a new
        // rowid.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ItemCount entity) {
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
    public ItemCount readEntity(Cursor cursor, int offset) {
        ItemCount entity = new ItemCount( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ItemCount entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected final Long updateKeyAfterInsert(ItemCount entity, long rowId) {
        // The rowid from the insert is the id itself, so the entity now carries the key the row
        // got.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ItemCount entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ItemCount entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
