/*
 * Maps Median objects to the MEDIAN table for greenDAO, keyed by the Long ID column. The type enum
 * is the one converted field: bindValues writes its name() into the TEXT column, and both
 * readEntity methods turn the text back with PriceAvailabilityType.valueOf. Other fields pass
 * through as they are, apart from Float widening to double. updateKeyAfterInsert copies the SQLite
 * row id back into the entity.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MEDIAN".
 */
public class MedianDao extends AbstractDao<Median, Long> {

    public static final String TABLENAME = "MEDIAN";

    /**
     * Properties of entity Median.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Amount = new Property(1, Float.class, "amount", false, "AMOUNT");
        /**
         * Declared as String because the TYPE column holds the constant's name, not the enum
         * value.
         */
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
    }

    public MedianDao(DaoConfig config) {
        super(config);
    }

    public MedianDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MEDIAN\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"AMOUNT\" REAL ," + // 1: amount
                "\"TYPE\" TEXT );"); // 2: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEDIAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Median entity) {
        // Clearing first makes each field skipped below for null go in as SQL NULL, not a value
        // left from an earlier binding; bind indices are column positions plus one.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Float amount = entity.getAmount();
        if (amount != null) {
            stmt.bindDouble(2, amount);
        }

        PriceAvailabilityType type = entity.getType();
        if (type != null) {
            // Stores the constant's name, so renaming a PriceAvailabilityType constant leaves
            // existing rows with text that valueOf no longer accepts.
            stmt.bindString(3, type.name());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Median entity) {
        // Same bindings as the DatabaseStatement overload, for Android's statement type.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Float amount = entity.getAmount();
        if (amount != null) {
            stmt.bindDouble(2, amount);
        }

        PriceAvailabilityType type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type.name());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Median readEntity(Cursor cursor, int offset) {
        // Columns are read from offset on, so with offset 0 the id is column 0, amount column 1
        // and type column 2. valueOf needs an exact constant name and throws
        // IllegalArgumentException for any other text in TYPE, while a NULL TYPE gives a null
        // type.
        Median entity = new Median( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getFloat(offset + 1), // amount
                cursor.isNull(offset + 2) ? null : PriceAvailabilityType.valueOf(cursor.getString(offset + 2)) // type
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Median entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAmount(cursor.isNull(offset + 1) ? null : cursor.getFloat(offset + 1));
        // Refills an existing Median in place, with the same conversions as the constructor path
        // above.
        entity.setType(cursor.isNull(offset + 2) ? null : PriceAvailabilityType.valueOf(cursor.getString(offset + 2)));
    }

    @Override
    protected final Long updateKeyAfterInsert(Median entity, long rowId) {
        // Makes the key of a newly inserted row visible through getKey and hasKey.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Median entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Median entity) {
        // Unlike getKey, this reads entity without a null check.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
