/*
 * Maps MarketSettings objects to the MARKET_SETTINGS table for greenDAO's AbstractDao. Booleans
 * are stored as 1 or 0 in INTEGER columns, and a null Boolean is stored as NULL, so the three
 * states survive a round trip. Values leave through bindValues in column order and come back
 * through readKey and readEntity at a cursor offset. A null id lets SQLite assign one on insert,
 * and updateKeyAfterInsert writes it back.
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
 * DAO for table "MARKET_SETTINGS".
 */
public class MarketSettingsDao extends AbstractDao<MarketSettings, Long> {

    public static final String TABLENAME = "MARKET_SETTINGS";

    /**
     * Properties of entity MarketSettings.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * Declared as Boolean, but the column holds an integer, so raw SQL conditions must compare
         * against 1 or 0.
         */
        public final static Property Has_deals = new Property(1, Boolean.class, "has_deals", false, "HAS_DEALS");
        public final static Property Has_vc = new Property(2, Boolean.class, "has_vc", false, "HAS_VC");
    }

    public MarketSettingsDao(DaoConfig config) {
        super(config);
    }

    public MarketSettingsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The flag columns are INTEGER with no check constraint, so values other than 0 and 1 can
        // be stored by other writers.
        db.execSQL("CREATE TABLE " + constraint + "\"MARKET_SETTINGS\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"HAS_DEALS\" INTEGER ," + // 1: has_deals
                "\"HAS_VC\" INTEGER );"); // 2: has_vc
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MARKET_SETTINGS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MarketSettings entity) {
        // Clearing first makes a null flag bind as NULL instead of keeping the previous entity's
        // value on the reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Boolean has_deals = entity.getHas_deals();
        if (has_deals != null) {
            // true is written as 1 and false as 0; readEntity treats any non-zero value as true.
            stmt.bindLong(2, has_deals ? 1L : 0L);
        }

        Boolean has_vc = entity.getHas_vc();
        if (has_vc != null) {
            stmt.bindLong(3, has_vc ? 1L : 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MarketSettings entity) {
        // Mirrors the DatabaseStatement form for a raw SQLiteStatement, so the two must change
        // together when columns change.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Boolean has_deals = entity.getHas_deals();
        if (has_deals != null) {
            stmt.bindLong(2, has_deals ? 1L : 0L);
        }

        Boolean has_vc = entity.getHas_vc();
        if (has_vc != null) {
            stmt.bindLong(3, has_vc ? 1L : 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the reads still line
        // up when other columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MarketSettings readEntity(Cursor cursor, int offset) {
        // Each flag is NULL to null, 0 to false, and any other number to true; for example, a
        // stored 2 reads as true.
        MarketSettings entity = new MarketSettings( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // has_deals
                cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0 // has_vc
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MarketSettings entity, int offset) {
        // Refills an existing object in place with the same mapping, overwriting every field,
        // nulls included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHas_deals(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setHas_vc(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(MarketSettings entity, long rowId) {
        // Stores the SQLite-assigned row id so later updates and deletes by key reach the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MarketSettings entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MarketSettings entity) {
        // Needs a non-null entity, unlike getKey, which returns null for a null argument.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
