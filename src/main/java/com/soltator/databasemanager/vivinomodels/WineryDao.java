/*
 * Maps Winery objects to the ten-column WINERY table through greenDAO's AbstractDao and gives
 * loaded entities the session they need for relation lookups. bindValues copies fields into
 * 1-based statement slots, passing the address through addressConverter to get its stored string.
 * readEntity rebuilds the fields from a 0-based cursor offset and converts that string back.
 * attachEntity then hands each entity this DAO's session, which the lazy getters in Winery depend
 * on. When a column changes, the createTable column list, the Property ordinals, the slot numbers
 * and the cursor offsets must all change together.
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
 * DAO for table "WINERY".
 */
public class WineryDao extends AbstractDao<Winery, Long> {

    public static final String TABLENAME = "WINERY";

    /**
     * Properties of entity Winery.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Region_id = new Property(2, Long.class, "region_id", false, "REGION_ID");
        public final static Property Seo_name = new Property(3, String.class, "seo_name", false, "SEO_NAME");
        /**
         * The column holds the converted string, so this property is String, matching the TEXT
         * column, while the entity field is an Address object.
         */
        public final static Property Address = new Property(4, String.class, "address", false, "ADDRESS");
        public final static Property Latitude = new Property(5, Double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(6, Double.class, "longitude", false, "LONGITUDE");
        public final static Property Winemaker = new Property(7, String.class, "winemaker", false, "WINEMAKER");
        public final static Property Status = new Property(8, Integer.class, "status", false, "STATUS");
        public final static Property Image_id = new Property(9, String.class, "image_id", false, "IMAGE_ID");
    }

    /**
     * Stays null when the single-argument constructor is used, and attachEntity then passes null
     * to each entity.
     */
    private DaoSession daoSession;

    /**
     * One instance serves both directions: toward a string in bindValues and back to an Address in
     * readEntity.
     */
    private final converters.AddressConverter addressConverter = new converters.AddressConverter();

    public WineryDao(DaoConfig config) {
        super(config);
    }

    public WineryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Kept here because attachEntity needs the session to pass on to each Winery.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // LATITUDE and LONGITUDE are REAL and bind with bindDouble. IMAGE_ID is TEXT because
        // Winery links it to a WineImage location string.
        db.execSQL("CREATE TABLE " + constraint + "\"WINERY\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"REGION_ID\" INTEGER ," + // 2: region_id
                "\"SEO_NAME\" TEXT ," + // 3: seo_name
                "\"ADDRESS\" TEXT ," + // 4: address
                "\"LATITUDE\" REAL ," + // 5: latitude
                "\"LONGITUDE\" REAL ," + // 6: longitude
                "\"WINEMAKER\" TEXT ," + // 7: winemaker
                "\"STATUS\" INTEGER ," + // 8: status
                "\"IMAGE_ID\" TEXT );"); // 9: image_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINERY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Winery entity) {
        // Clears leftover slots so that each null field skipped below binds as SQL NULL rather
        // than an earlier entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Leaving a null id unbound lets SQLite assign the INTEGER PRIMARY KEY on insert.
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Long region_id = entity.getRegion_id();
        if (region_id != null) {
            stmt.bindLong(3, region_id);
        }

        String seo_name = entity.getSeo_name();
        if (seo_name != null) {
            stmt.bindString(4, seo_name);
        }

        // The conversion runs first, and slot 5 stays unbound only when the converter's result is
        // null.
        String address = addressConverter.convertToDatabaseValue(entity.getAddress());
        if (address != null) {
            stmt.bindString(5, address);
        }

        Double latitude = entity.getLatitude();
        if (latitude != null) {
            // Latitude and longitude are checked separately, so either can be NULL while the other
            // is set.
            stmt.bindDouble(6, latitude);
        }

        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(7, longitude);
        }

        String winemaker = entity.getWinemaker();
        if (winemaker != null) {
            stmt.bindString(8, winemaker);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            // The Integer status widens to long for the INTEGER column.
            stmt.bindLong(9, status);
        }

        String image_id = entity.getImage_id();
        if (image_id != null) {
            // Slot 10 is the last slot and matches column 9, IMAGE_ID, in createTable.
            stmt.bindString(10, image_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Winery entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Long region_id = entity.getRegion_id();
        if (region_id != null) {
            stmt.bindLong(3, region_id);
        }

        String seo_name = entity.getSeo_name();
        if (seo_name != null) {
            stmt.bindString(4, seo_name);
        }

        String address = addressConverter.convertToDatabaseValue(entity.getAddress());
        if (address != null) {
            stmt.bindString(5, address);
        }

        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(6, latitude);
        }

        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(7, longitude);
        }

        String winemaker = entity.getWinemaker();
        if (winemaker != null) {
            stmt.bindString(8, winemaker);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(9, status);
        }

        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(10, image_id);
        }
    }

    @Override
    protected final void attachEntity(Winery entity) {
        // The base call runs first. The entity then receives the session so that getLocal_region,
        // getWineImage and getWineryStatistics can reach their DAOs.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Winery readEntity(Cursor cursor, int offset) {
        // Offsets 0 to 9 follow createTable order, so with offset 0, ADDRESS is column 4 and
        // IMAGE_ID is column 9.
        Winery entity = new Winery( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // region_id
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // seo_name
                cursor.isNull(offset + 4) ? null : addressConverter.convertToEntityProperty(cursor.getString(offset + 4)), // address
                cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // latitude
                cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // longitude
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // winemaker
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // status
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // image_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Winery entity, int offset) {
        // Overwrites every field in place, using the same column offsets as the constructing
        // readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRegion_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setSeo_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // A NULL ADDRESS skips the converter and stays null; only a stored string is converted.
        entity.setAddress(cursor.isNull(offset + 4) ? null : addressConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setLatitude(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setLongitude(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setWinemaker(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStatus(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setImage_id(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(Winery entity, long rowId) {
        // Copies the new row id into the entity so that getWineryStatistics, which loads by id,
        // can resolve.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Winery entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Winery entity) {
        // Throws on a null entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Loads the entity; its to-one relations resolve from the session when first read. */
    public Winery loadDeep(Long key) {
        // Only calls load(key), so one WINERY query runs and no related table is read at this
        // point.
        return load(key);
    }


}
