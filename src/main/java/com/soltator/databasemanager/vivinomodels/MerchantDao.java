/*
 * Maps Merchant objects to the MERCHANT table for greenDAO, keyed by the Long ID column, and links
 * entities to a DaoSession so their wine image relation can load. Fields pass into six columns in
 * declaration order, with the Integer status stored as INTEGER, and the readEntity methods read
 * them back by the same positions. attachEntity gives each entity the base class attaches this
 * DAO's session. updateKeyAfterInsert copies the SQLite row id back into the entity.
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
 * DAO for table "MERCHANT".
 */
public class MerchantDao extends AbstractDao<Merchant, Long> {

    public static final String TABLENAME = "MERCHANT";

    /**
     * Properties of entity Merchant.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property State = new Property(2, String.class, "state", false, "STATE");
        public final static Property Status = new Property(3, Integer.class, "status", false, "STATUS");
        public final static Property Country = new Property(4, String.class, "country", false, "COUNTRY");
        /**
         * Holds the key that Merchant.getWineImage resolves; createTable gives this column no
         * foreign key constraint.
         */
        public final static Property Image_id = new Property(5, String.class, "image_id", false, "IMAGE_ID");
    }

    /**
     * Set only by the two-argument constructor. With the one-argument constructor it stays null,
     * so attachEntity hands entities a null session and their getWineImage throws once it needs a
     * load.
     */
    private DaoSession daoSession;

    public MerchantDao(DaoConfig config) {
        super(config);
    }

    public MerchantDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MERCHANT\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"STATE\" TEXT ," + // 2: state
                "\"STATUS\" INTEGER ," + // 3: status
                "\"COUNTRY\" TEXT ," + // 4: country
                "\"IMAGE_ID\" TEXT );"); // 5: image_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MERCHANT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Merchant entity) {
        // Clearing first makes each field skipped below for null go in as SQL NULL, not a value
        // from an earlier binding; bind index is column position plus one.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String state = entity.getState();
        if (state != null) {
            stmt.bindString(3, state);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            // The Integer widens to long for binding, and readEntity reads it back with getInt.
            stmt.bindLong(4, status);
        }

        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(5, country);
        }

        String image_id = entity.getImage_id();
        if (image_id != null) {
            // Binds the relation key as it stands, without checking that a matching WineImage
            // exists.
            stmt.bindString(6, image_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Merchant entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String state = entity.getState();
        if (state != null) {
            stmt.bindString(3, state);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(4, status);
        }

        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(5, country);
        }

        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(6, image_id);
        }
    }

    @Override
    protected final void attachEntity(Merchant entity) {
        // After the base class has done its attaching, the entity receives this DAO's session so
        // getWineImage can reach WineImageDao.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Merchant readEntity(Cursor cursor, int offset) {
        // Columns are read from offset on: with offset 2, id comes from column 2, name 3, state 4,
        // status 5, country 6 and image_id 7, and each NULL column gives a null field.
        Merchant entity = new Merchant( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // state
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // status
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // country
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // image_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Merchant entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setState(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setCountry(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Only image_id is refilled here; a cached wineImage stays until getWineImage sees that
        // its resolved key differs.
        entity.setImage_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(Merchant entity, long rowId) {
        // rowId is SQLite's row id for the insert, which for an INTEGER PRIMARY KEY table is ID
        // itself.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Merchant entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Merchant entity) {
        // Unlike getKey, this reads entity without a null check.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
