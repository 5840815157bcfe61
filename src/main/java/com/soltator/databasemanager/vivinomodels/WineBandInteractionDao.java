/*
 * Maps WineBandInteraction objects to the three-column WINE_BAND_INTERACTION table, keyed by a
 * Long id. The bindValues overloads put the id, the view type's constant name and the weight into
 * parameters 1 to 3. readKey and the readEntity methods take the same columns from cursor offsets
 * 0 to 2 past a start offset, turning the name back into the type. updateKeyAfterInsert writes the
 * assigned row id onto the entity.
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
 * DAO for table "WINE_BAND_INTERACTION".
 */
public class WineBandInteractionDao extends AbstractDao<WineBandInteraction, Long> {

    public static final String TABLENAME = "WINE_BAND_INTERACTION";

    /**
     * Properties of entity WineBandInteraction.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * Declared as String.class because the column is TEXT holding the constant's name, while
         * the entity field has the enum type.
         */
        public final static Property ViewType = new Property(1, String.class, "viewType", false, "VIEW_TYPE");
        public final static Property Weight = new Property(2, Integer.class, "weight", false, "WEIGHT");
    }

    public WineBandInteractionDao(DaoConfig config) {
        super(config);
    }

    public WineBandInteractionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // WEIGHT is INTEGER, so a weight of 0 and a missing weight stay distinct, stored as 0
        // versus NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_BAND_INTERACTION\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"VIEW_TYPE\" TEXT ," + // 1: viewType
                "\"WEIGHT\" INTEGER );"); // 2: weight
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_BAND_INTERACTION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WineBandInteraction entity) {
        // Clearing resets every parameter to NULL, so skipped null fields are stored as NULL.
        // Parameters are one-based: 1 is ID, 2 is VIEW_TYPE and 3 is WEIGHT.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        app.bands.BandType viewType = entity.getViewType();
        if (viewType != null) {
            // Stores the constant's name, so renaming a constant leaves earlier rows holding text
            // that readEntity can no longer map.
            stmt.bindString(2, viewType.name());
        }

        Integer weight = entity.getWeight();
        if (weight != null) {
            // The Integer is widened to long for binding, and readEntity narrows it back with
            // getInt.
            stmt.bindLong(3, weight);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WineBandInteraction entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        app.bands.BandType viewType = entity.getViewType();
        if (viewType != null) {
            stmt.bindString(2, viewType.name());
        }

        Integer weight = entity.getWeight();
        if (weight != null) {
            stmt.bindLong(3, weight);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WineBandInteraction readEntity(Cursor cursor, int offset) {
        // valueOf needs the stored text to match a constant name exactly. Any other non-NULL text
        // throws IllegalArgumentException out of this method.
        WineBandInteraction entity = new WineBandInteraction( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : app.bands.BandType.valueOf(cursor.getString(offset + 1)), // viewType
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2) // weight
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WineBandInteraction entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Fills an existing object using the same column handling, and a non-matching name throws
        // here too.
        entity.setViewType(cursor.isNull(offset + 1) ? null : app.bands.BandType.valueOf(cursor.getString(offset + 1)));
        entity.setWeight(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(WineBandInteraction entity, long rowId) {
        // rowId is the row id SQLite assigned, which is the ID column because of INTEGER PRIMARY
        // KEY.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WineBandInteraction entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WineBandInteraction entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
