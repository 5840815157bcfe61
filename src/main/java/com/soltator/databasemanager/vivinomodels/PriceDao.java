/*
 * Maps Price objects to the PRICE table through the hooks greenDAO's AbstractDao calls when it
 * writes and reads rows. Column positions are shared by the Properties ordinals, the CREATE TABLE
 * order, the bind indexes (ordinal plus one) and the cursor reads (offset plus ordinal), so any
 * reordering must touch all four. Amount is stored as REAL, bottle quantity as INTEGER, currency
 * as raw text, and LOCATION_ID as the key to a Place. attachEntity gives loaded or inserted
 * entities the session they need for getLocal_location and delete.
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
 * DAO for table "PRICE".
 */
public class PriceDao extends AbstractDao<Price, Long> {

    public static final String TABLENAME = "PRICE";

    /**
     * Properties of entity Price.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Amount = new Property(1, Double.class, "amount", false, "AMOUNT");
        /**
         * Ordinal 2, so it binds at index 3 and is read from offset+2.
         */
        public final static Property Bottle_quantity = new Property(2, Integer.class, "bottle_quantity", false, "BOTTLE_QUANTITY");
        /**
         * Plain String here, stored as given without any currency conversion.
         */
        public final static Property Currency = new Property(3, String.class, "currency", false, "CURRENCY");
        public final static Property LocationId = new Property(4, Long.class, "locationId", false, "LOCATION_ID");
    }

    /**
     * Null when built with the one-argument constructor; entities attached then have no session
     * and their relation getter and delete throw.
     */
    private DaoSession daoSession;

    public PriceDao(DaoConfig config) {
        super(config);
    }

    public PriceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true; otherwise creating over an
        // existing table fails. No foreign-key constraint backs LOCATION_ID.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PRICE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"AMOUNT\" REAL ," + // 1: amount
                "\"BOTTLE_QUANTITY\" INTEGER ," + // 2: bottle_quantity
                "\"CURRENCY\" TEXT ," + // 3: currency
                "\"LOCATION_ID\" INTEGER );"); // 4: locationId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRICE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Price entity) {
        // Resets all parameters to NULL first, so skipped null fields are written as NULL and not
        // left from an earlier binding.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Double amount = entity.getAmount();
        if (amount != null) {
            stmt.bindDouble(2, amount);
        }

        Integer bottle_quantity = entity.getBottle_quantity();
        if (bottle_quantity != null) {
            // The Integer is widened to long for binding; readEntity narrows it back with getInt.
            stmt.bindLong(3, bottle_quantity);
        }

        String currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(4, currency);
        }

        Long locationId = entity.getLocationId();
        if (locationId != null) {
            stmt.bindLong(5, locationId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Price entity) {
        // Mirrors the DatabaseStatement overload for the platform SQLiteStatement; keep both
        // identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Double amount = entity.getAmount();
        if (amount != null) {
            stmt.bindDouble(2, amount);
        }

        Integer bottle_quantity = entity.getBottle_quantity();
        if (bottle_quantity != null) {
            stmt.bindLong(3, bottle_quantity);
        }

        String currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(4, currency);
        }

        Long locationId = entity.getLocationId();
        if (locationId != null) {
            stmt.bindLong(5, locationId);
        }
    }

    @Override
    protected final void attachEntity(Price entity) {
        // Runs the base handling, then passes the session so the entity can resolve its Place and
        // delete itself.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the ID column is read; a NULL id gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Price readEntity(Cursor cursor, int offset) {
        // Builds a Price from five consecutive columns at offset, turning each NULL into a null
        // field.
        Price entity = new Price( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1), // amount
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // bottle_quantity
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // currency
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // locationId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Price entity, int offset) {
        // Refills an existing instance in the same column order; a changed LOCATION_ID makes the
        // cached Place reload on its next access.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAmount(cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1));
        entity.setBottle_quantity(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setCurrency(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLocationId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(Price entity, long rowId) {
        // Stores the rowid SQLite assigned; ID is INTEGER PRIMARY KEY, so the rowid and id are the
        // same value.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Price entity) {
        // A null entity yields null instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Price entity) {
        // Calls getId directly, so the entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Marks the entity as updateable for the base DAO.
        return true;
    }
}
