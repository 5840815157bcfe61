/*
 * Maps Place objects to the PLACE table for greenDAO's AbstractDao. Twelve fields travel between
 * object and row by position: bindValues puts non-null values into parameters 1 to 12, and
 * readEntity reads cursor columns offset to offset + 11. The Properties ordinals, the CREATE TABLE
 * column order, the bind indexes and the constructor's argument order therefore all have to agree.
 * local_id is the key and the rowid, while the separate id column is plain data. After an insert,
 * updateKeyAfterInsert copies the assigned rowid into local_id, so getKey and hasKey see it.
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
 * DAO for table "PLACE".
 */
public class PlaceDao extends AbstractDao<Place, Long> {

    public static final String TABLENAME = "PLACE";

    /**
     * Properties of entity Place.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Only Local_id is marked as the primary key (the fourth argument is true); Id is a
         * regular property.
         */
        public final static Property Local_id = new Property(0, Long.class, "local_id", true, "LOCAL_ID");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        /**
         * lat and lng use Double, matching REAL columns bound with bindDouble and read with
         * getDouble.
         */
        public final static Property Lat = new Property(3, Double.class, "lat", false, "LAT");
        public final static Property Lng = new Property(4, Double.class, "lng", false, "LNG");
        public final static Property Website = new Property(5, String.class, "website", false, "WEBSITE");
        public final static Property Foursquare = new Property(6, String.class, "foursquare", false, "FOURSQUARE");
        /**
         * Property names keep the underscores of the entity fields, while the column names are
         * their upper-case forms.
         */
        public final static Property Google_places = new Property(7, String.class, "google_places", false, "GOOGLE_PLACES");
        public final static Property Vintages_count = new Property(8, Integer.class, "vintages_count", false, "VINTAGES_COUNT");
        public final static Property Bought_vintages_count = new Property(9, Integer.class, "bought_vintages_count", false, "BOUGHT_VINTAGES_COUNT");
        public final static Property User_vintages_count = new Property(10, Integer.class, "user_vintages_count", false, "USER_VINTAGES_COUNT");
        /**
         * Declared Boolean while the column is INTEGER; the DAO converts between true/false and
         * 1/0.
         */
        public final static Property Online = new Property(11, Boolean.class, "online", false, "ONLINE");
    }

    public PlaceDao(DaoConfig config) {
        super(config);
    }

    public PlaceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes SQLite hand out LOCAL_ID values that are never reused, even after
        // the row with the highest value is deleted; the other columns have no constraints, so any
        // of them may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PLACE\" (" + //
                "\"LOCAL_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: local_id
                "\"ID\" INTEGER ," + // 1: id
                "\"NAME\" TEXT ," + // 2: name
                "\"LAT\" REAL ," + // 3: lat
                "\"LNG\" REAL ," + // 4: lng
                "\"WEBSITE\" TEXT ," + // 5: website
                "\"FOURSQUARE\" TEXT ," + // 6: foursquare
                "\"GOOGLE_PLACES\" TEXT ," + // 7: google_places
                "\"VINTAGES_COUNT\" INTEGER ," + // 8: vintages_count
                "\"BOUGHT_VINTAGES_COUNT\" INTEGER ," + // 9: bought_vintages_count
                "\"USER_VINTAGES_COUNT\" INTEGER ," + // 10: user_vintages_count
                "\"ONLINE\" INTEGER );"); // 11: online
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail instead of doing
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLACE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Place entity) {
        // Clearing first means any field skipped below as null is written as NULL rather than a
        // value left from the previous entity; a null local_id then lets SQLite assign the key.
        stmt.clearBindings();

        Long local_id = entity.getLocal_id();
        if (local_id != null) {
            stmt.bindLong(1, local_id);
        }

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        Double lat = entity.getLat();
        if (lat != null) {
            stmt.bindDouble(4, lat);
        }

        Double lng = entity.getLng();
        if (lng != null) {
            stmt.bindDouble(5, lng);
        }

        String website = entity.getWebsite();
        if (website != null) {
            stmt.bindString(6, website);
        }

        String foursquare = entity.getFoursquare();
        if (foursquare != null) {
            stmt.bindString(7, foursquare);
        }

        String google_places = entity.getGoogle_places();
        if (google_places != null) {
            stmt.bindString(8, google_places);
        }

        Integer vintages_count = entity.getVintages_count();
        if (vintages_count != null) {
            // The Integer is widened to long for binding; readEntity reads it back with getInt.
            stmt.bindLong(9, vintages_count);
        }

        Integer bought_vintages_count = entity.getBought_vintages_count();
        if (bought_vintages_count != null) {
            stmt.bindLong(10, bought_vintages_count);
        }

        Integer user_vintages_count = entity.getUser_vintages_count();
        if (user_vintages_count != null) {
            stmt.bindLong(11, user_vintages_count);
        }

        Boolean online = entity.getOnline();
        if (online != null) {
            // Stored as 1 or 0; readEntity treats any nonzero value as true.
            stmt.bindLong(12, online ? 1L : 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Place entity) {
        // Must bind exactly like the DatabaseStatement overload above, index for index, since
        // either statement type may be used for the same table.
        stmt.clearBindings();

        Long local_id = entity.getLocal_id();
        if (local_id != null) {
            stmt.bindLong(1, local_id);
        }

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        Double lat = entity.getLat();
        if (lat != null) {
            stmt.bindDouble(4, lat);
        }

        Double lng = entity.getLng();
        if (lng != null) {
            stmt.bindDouble(5, lng);
        }

        String website = entity.getWebsite();
        if (website != null) {
            stmt.bindString(6, website);
        }

        String foursquare = entity.getFoursquare();
        if (foursquare != null) {
            stmt.bindString(7, foursquare);
        }

        String google_places = entity.getGoogle_places();
        if (google_places != null) {
            stmt.bindString(8, google_places);
        }

        Integer vintages_count = entity.getVintages_count();
        if (vintages_count != null) {
            stmt.bindLong(9, vintages_count);
        }

        Integer bought_vintages_count = entity.getBought_vintages_count();
        if (bought_vintages_count != null) {
            stmt.bindLong(10, bought_vintages_count);
        }

        Integer user_vintages_count = entity.getUser_vintages_count();
        if (user_vintages_count != null) {
            stmt.bindLong(11, user_vintages_count);
        }

        Boolean online = entity.getOnline();
        if (online != null) {
            stmt.bindLong(12, online ? 1L : 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, which is the first of the entity's columns, at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Place readEntity(Cursor cursor, int offset) {
        // Builds a new Place from twelve consecutive columns; with offset 5, for example, local_id
        // comes from column 5, name from column 7 and online from column 16. Each NULL column
        // becomes null, and ONLINE reads true for any nonzero value.
        Place entity = new Place( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // local_id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // lat
                cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // lng
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // website
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // foursquare
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // google_places
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // vintages_count
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // bought_vintages_count
                cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // user_vintages_count
                cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0 // online
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Place entity, int offset) {
        // Overwrites every field of an existing Place, including local_id, so after the call the
        // object mirrors the cursor row.
        entity.setLocal_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLat(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setLng(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setWebsite(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFoursquare(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGoogle_places(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setVintages_count(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setBought_vintages_count(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setUser_vintages_count(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setOnline(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(Place entity, long rowId) {
        // rowId is the new row's LOCAL_ID; if the highest value ever assigned was 9, an insert
        // with a null local_id normally gets 10, and the object is updated to match.
        entity.setLocal_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Place entity) {
        if (entity != null) {
            // Identity is local_id, not id, so two Places with the same id but different local_id
            // count as different rows.
            return entity.getLocal_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Place entity) {
        // entity must be non-null; this is true only once local_id is set, by the caller or by an
        // insert.
        return entity.getLocal_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports that Place objects can be updated in place, as the three-argument readEntity
        // does.
        return true;
    }
}
