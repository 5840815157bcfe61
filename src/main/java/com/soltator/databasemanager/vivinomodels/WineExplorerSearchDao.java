/*
 * Maps WineExplorerSearch objects to rows of WINE_EXPLORER_SEARCH for greenDAO's AbstractDao.
 * Properties, createTable, bindValues and readEntity share one column order: ordinal n is column
 * n, read at offset + n and bound at parameter n + 1. The Float price bounds are written as REAL
 * through bindDouble and read back with getFloat. Both flags are written as 1 or 0 and read as
 * true for any nonzero value. Null fields map to SQL NULL in both directions.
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
 * DAO for table "WINE_EXPLORER_SEARCH".
 */
public class WineExplorerSearchDao extends AbstractDao<WineExplorerSearch, Long> {

    public static final String TABLENAME = "WINE_EXPLORER_SEARCH";

    /**
     * Properties of entity WineExplorerSearch.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals 0 to 6 must match the column order in createTable and the offsets read in
         * readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Currency = new Property(1, String.class, "currency", false, "CURRENCY");
        public final static Property Price_range_maximum = new Property(2, Float.class, "price_range_maximum", false, "PRICE_RANGE_MAXIMUM");
        public final static Property Price_range_minimum = new Property(3, Float.class, "price_range_minimum", false, "PRICE_RANGE_MINIMUM");
        public final static Property Natural = new Property(4, Boolean.class, "natural", false, "NATURAL");
        public final static Property Wsa = new Property(5, Boolean.class, "wsa", false, "WSA");
        public final static Property Wsa_year = new Property(6, Integer.class, "wsa_year", false, "WSA_YEAR");
    }

    public WineExplorerSearchDao(DaoConfig config) {
        super(config);
    }

    public WineExplorerSearchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // IF NOT EXISTS lets this run against a database that already has the table. ID as INTEGER
        // PRIMARY KEY is an alias of SQLite's rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_EXPLORER_SEARCH\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CURRENCY\" TEXT ," + // 1: currency
                "\"PRICE_RANGE_MAXIMUM\" REAL ," + // 2: price_range_maximum
                "\"PRICE_RANGE_MINIMUM\" REAL ," + // 3: price_range_minimum
                "\"NATURAL\" INTEGER ," + // 4: natural
                "\"WSA\" INTEGER ," + // 5: wsa
                "\"WSA_YEAR\" INTEGER );"); // 6: wsa_year
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_EXPLORER_SEARCH\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WineExplorerSearch entity) {
        // Clearing is needed because skipped null fields would otherwise keep values bound for the
        // previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Leaving the id unbound makes it NULL, so SQLite picks a new rowid on insert.
            stmt.bindLong(1, id);
        }

        String currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(2, currency);
        }

        Float price_range_maximum = entity.getPrice_range_maximum();
        if (price_range_maximum != null) {
            // The float widens exactly to double, so 12.5f is stored as 12.5 and getFloat later
            // returns 12.5f again.
            stmt.bindDouble(3, price_range_maximum);
        }

        Float price_range_minimum = entity.getPrice_range_minimum();
        if (price_range_minimum != null) {
            stmt.bindDouble(4, price_range_minimum);
        }

        Boolean natural = entity.getNatural();
        if (natural != null) {
            // A null flag is skipped and stays NULL, so the three states true, false and null all
            // survive a round trip.
            stmt.bindLong(5, natural ? 1L : 0L);
        }

        Boolean wsa = entity.getWsa();
        if (wsa != null) {
            stmt.bindLong(6, wsa ? 1L : 0L);
        }

        Integer wsa_year = entity.getWsa_year();
        if (wsa_year != null) {
            stmt.bindLong(7, wsa_year);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WineExplorerSearch entity) {
        // Same binding for the platform SQLiteStatement; it must stay in step with the overload
        // above.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(2, currency);
        }

        Float price_range_maximum = entity.getPrice_range_maximum();
        if (price_range_maximum != null) {
            stmt.bindDouble(3, price_range_maximum);
        }

        Float price_range_minimum = entity.getPrice_range_minimum();
        if (price_range_minimum != null) {
            stmt.bindDouble(4, price_range_minimum);
        }

        Boolean natural = entity.getNatural();
        if (natural != null) {
            stmt.bindLong(5, natural ? 1L : 0L);
        }

        Boolean wsa = entity.getWsa();
        if (wsa != null) {
            stmt.bindLong(6, wsa ? 1L : 0L);
        }

        Integer wsa_year = entity.getWsa_year();
        if (wsa_year != null) {
            stmt.bindLong(7, wsa_year);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the ID column at offset + 0 and gives null for a NULL key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WineExplorerSearch readEntity(Cursor cursor, int offset) {
        // Reads columns offset through offset + 6; for example, with offset 2, currency comes from
        // column 3 and wsa_year from column 8. Flags are true for any nonzero stored value.
        WineExplorerSearch entity = new WineExplorerSearch( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // currency
                cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2), // price_range_maximum
                cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3), // price_range_minimum
                cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // natural
                cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // wsa
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // wsa_year
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WineExplorerSearch entity, int offset) {
        // Refreshes an existing object in place, so columns that are NULL in the row also clear
        // the matching fields.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCurrency(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPrice_range_maximum(cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2));
        entity.setPrice_range_minimum(cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3));
        entity.setNatural(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setWsa(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setWsa_year(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(WineExplorerSearch entity, long rowId) {
        // Stores the rowid SQLite assigned on insert as the entity's id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WineExplorerSearch entity) {
        // Returns null for a null entity; hasKey, by contrast, dereferences its argument.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WineExplorerSearch entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
