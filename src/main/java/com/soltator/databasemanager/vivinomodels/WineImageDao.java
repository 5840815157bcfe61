/*
 * Maps WineImage objects to rows of the WINE_IMAGE table for greenDAO's AbstractDao, with location
 * as the text primary key and fifteen Uri values stored through per-column UriConverter instances.
 * createTable and dropTable build the table's SQL. bindValues puts an entity's fields into a
 * prepared statement by 1-based parameter index, while readKey and readEntity take them back from
 * a cursor by 0-based column offset. Three orderings must agree: Properties ordinal k, cursor
 * column offset+k and bind index k+1 all name the same field. attachEntity passes the DAO's
 * session to each entity so that WineImage's delete, refresh and update can reach this DAO.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.support.v4.media.b_2;
import android.support.v4.media.d_2;
import android.support.v4.media.e_2;


import converters.UriConverter;

import org.greenrobot.greendao.AbstractDao;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;

/**
 * DAO for table "WINE_IMAGE".
 */

public class WineImageDao extends AbstractDao<WineImage, String> {

    /**
     * The same name is also spelled out inside the SQL text of createTable and dropTable, so a
     * rename must change all three.
     */
    public static final String TABLENAME = "WINE_IMAGE";
    /**
     * Each Uri column has its own converter, used by both bindValues overloads and both readEntity
     * methods for that field, so a stored value is read back through the converter that wrote it.
     */
    private final UriConverter variation_smallConverter = new UriConverter();
    private final UriConverter variation_largeConverter = new UriConverter();
    private final UriConverter variation_small_squareConverter = new UriConverter();
    private final UriConverter variation_mediumConverter = new UriConverter();
    private final UriConverter variation_medium_squareConverter = new UriConverter();
    private final UriConverter bottle_largeConverter = new UriConverter();
    private final UriConverter bottle_mediumConverter = new UriConverter();
    private final UriConverter bottle_medium_squareConverter = new UriConverter();
    private final UriConverter bottle_smallConverter = new UriConverter();
    private final UriConverter bottle_small_squareConverter = new UriConverter();
    private final UriConverter label_largeConverter = new UriConverter();
    private final UriConverter label_mediumConverter = new UriConverter();
    private final UriConverter label_medium_squareConverter = new UriConverter();
    private final UriConverter label_small_squareConverter = new UriConverter();
    private final UriConverter placeholderConverter = new UriConverter();
    /**
     * Set only by the two-argument constructor; after the one-argument constructor it stays null,
     * attachEntity passes null on, and attached entities remain unable to delete, refresh or
     * update.
     */
    private DaoSession daoSession;

    public WineImageDao(DaoConfig config) {
        super(config);
    }

    public WineImageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With IF NOT EXISTS, SQLite skips creation instead of failing when the table is already
        // there; with an empty string, the statement has no such clause.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns are declared in Properties ordinal order: LOCATION first as TEXT PRIMARY KEY NOT
        // NULL, then fifteen nullable TEXT columns for converter output. Adding or moving a column
        // means moving it to the same position in Properties, both bindValues overloads and both
        // readEntity methods.
        b_2.o("CREATE TABLE ", constraint, "\"WINE_IMAGE\" (" +
                "\"LOCATION\" TEXT PRIMARY KEY NOT NULL ," + // 0: location
                "\"VARIATION_SMALL\" TEXT," + // 1: variation_small
                "\"VARIATION_LARGE\" TEXT," + // 2: variation_large
                "\"VARIATION_SMALL_QUARE\" TEXT," + // 3: variation_small_square
                "\"VARIATION_MEDIUM\" TEXT," + // 4: variation_medium
                "\"VARIATION_MEDIUM_SQUARE\" TEXT," + // 5: variation_medium_square
                "\"BOTTLE_LARGE\" TEXT," + // 6: bottle_large
                "\"BOTTLE_MEDIUM\" TEXT," + // 7: bottle_medium
                "\"BOTTLE_MEDIUM_SQUARE\" TEXT," + // 8: bottle_medium_square
                "\"BOTTLE_SMALL\" TEXT," + // 9: bottle_small
                "\"BOTTLE_SMALL_SQUARE\" TEXT," + // 10: bottle_small_square
                "\"LABEL_LARGE\" TEXT," + // 11: label_large
                "\"LABEL_MEDIUM\" TEXT," + // 12: label_medium
                "\"LABEL_MEDIUM_SQUARE\" TEXT," + // 13: label_medium_square
                "\"LABEL_SMALL_SQUARE\" TEXT," + // 14: label_small_square
                "\"PLACEHOLDER\" TEXT);", db);
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS, when requested, keeps the drop from failing on a table that is absent.
        android.support.v4.media.a_2.o(e_2.j("DROP TABLE "), ifExists ? "IF EXISTS " : "", "\"WINE_IMAGE\"", db);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, WineImage entity) {
        // clearBindings first resets every parameter to NULL. A null field, skipped below, then
        // stores SQL NULL instead of a value left over from the previous entity bound to this
        // reused statement.
        stmt.clearBindings();

        // A null location leaves parameter 1 NULL, which the NOT NULL key column refuses, so
        // entities must have a location before they are written.
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(1, location);
        }

        // Bind index is the Properties ordinal plus one because statement parameters count from 1:
        // variation_small has ordinal 1 and binds at 2, placeholder has ordinal 15 and binds at
        // 16. Each Uri is first converted to a string by its own converter.
        Uri variation_small = entity.getVariation_small();
        if (variation_small != null) {
            stmt.bindString(2, variation_smallConverter.convertToDatabaseValue(variation_small));
        }

        Uri variation_large = entity.getVariation_large();
        if (variation_large != null) {
            stmt.bindString(3, variation_largeConverter.convertToDatabaseValue(variation_large));
        }

        Uri variation_small_square = entity.getVariation_small_square();
        if (variation_small_square != null) {
            stmt.bindString(4, variation_small_squareConverter.convertToDatabaseValue(variation_small_square));
        }

        Uri variation_medium = entity.getVariation_medium();
        if (variation_medium != null) {
            stmt.bindString(5, variation_mediumConverter.convertToDatabaseValue(variation_medium));
        }

        Uri variation_medium_square = entity.getVariation_medium_square();
        if (variation_medium_square != null) {
            stmt.bindString(6, variation_medium_squareConverter.convertToDatabaseValue(variation_medium_square));
        }

        // bottle_large has ordinal 6, binds at index 7 and is read back from column offset+6.
        Uri bottle_large = entity.getBottle_large();
        if (bottle_large != null) {
            stmt.bindString(7, bottle_largeConverter.convertToDatabaseValue(bottle_large));
        }

        Uri bottle_medium = entity.getBottle_medium();
        if (bottle_medium != null) {
            stmt.bindString(8, bottle_mediumConverter.convertToDatabaseValue(bottle_medium));
        }

        Uri bottle_medium_square = entity.getBottle_medium_square();
        if (bottle_medium_square != null) {
            stmt.bindString(9, bottle_medium_squareConverter.convertToDatabaseValue(bottle_medium_square));
        }

        Uri bottle_small = entity.getBottle_small();
        if (bottle_small != null) {
            stmt.bindString(10, bottle_smallConverter.convertToDatabaseValue(bottle_small));
        }

        Uri bottle_small_square = entity.getBottle_small_square();
        if (bottle_small_square != null) {
            stmt.bindString(11, bottle_small_squareConverter.convertToDatabaseValue(bottle_small_square));
        }

        Uri label_large = entity.getLabel_large();
        if (label_large != null) {
            stmt.bindString(12, label_largeConverter.convertToDatabaseValue(label_large));
        }

        Uri label_medium = entity.getLabel_medium();
        if (label_medium != null) {
            stmt.bindString(13, label_mediumConverter.convertToDatabaseValue(label_medium));
        }

        Uri label_medium_square = entity.getLabel_medium_square();
        if (label_medium_square != null) {
            stmt.bindString(14, label_medium_squareConverter.convertToDatabaseValue(label_medium_square));
        }

        Uri label_small_square = entity.getLabel_small_square();
        if (label_small_square != null) {
            stmt.bindString(15, label_small_squareConverter.convertToDatabaseValue(label_small_square));
        }

        // Index 16 is the last of the sixteen columns declared in createTable.
        Uri placeholder = entity.getPlaceholder();
        if (placeholder != null) {
            stmt.bindString(16, placeholderConverter.convertToDatabaseValue(placeholder));
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, WineImage entity) {
        // Same null checks and the same indices as the SQLiteStatement overload, against
        // greenDAO's DatabaseStatement instead; both overloads must change together so either path
        // writes identical rows.
        stmt.clearBindings();

        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(1, location);
        }

        Uri variation_small = entity.getVariation_small();
        if (variation_small != null) {
            // d_2-style helper e_2.p gets this field's own converter, its value, the statement and
            // index 2, the same index variation_small uses in the other overload.
            e_2.p(variation_smallConverter, variation_small, stmt, 2);
        }

        Uri variation_large = entity.getVariation_large();
        if (variation_large != null) {
            e_2.p(variation_largeConverter, variation_large, stmt, 3);
        }

        Uri variation_small_square = entity.getVariation_small_square();
        if (variation_small_square != null) {
            e_2.p(variation_small_squareConverter, variation_small_square, stmt, 4);
        }

        Uri variation_medium = entity.getVariation_medium();
        if (variation_medium != null) {
            e_2.p(variation_mediumConverter, variation_medium, stmt, 5);
        }

        Uri variation_medium_square = entity.getVariation_medium_square();
        if (variation_medium_square != null) {
            e_2.p(variation_medium_squareConverter, variation_medium_square, stmt, 6);
        }

        Uri bottle_large = entity.getBottle_large();
        if (bottle_large != null) {
            e_2.p(bottle_largeConverter, bottle_large, stmt, 7);
        }

        Uri bottle_medium = entity.getBottle_medium();
        if (bottle_medium != null) {
            e_2.p(bottle_mediumConverter, bottle_medium, stmt, 8);
        }

        Uri bottle_medium_square = entity.getBottle_medium_square();
        if (bottle_medium_square != null) {
            e_2.p(bottle_medium_squareConverter, bottle_medium_square, stmt, 9);
        }

        Uri bottle_small = entity.getBottle_small();
        if (bottle_small != null) {
            e_2.p(bottle_smallConverter, bottle_small, stmt, 10);
        }

        Uri bottle_small_square = entity.getBottle_small_square();
        if (bottle_small_square != null) {
            e_2.p(bottle_small_squareConverter, bottle_small_square, stmt, 11);
        }

        Uri label_large = entity.getLabel_large();
        if (label_large != null) {
            e_2.p(label_largeConverter, label_large, stmt, 12);
        }

        Uri label_medium = entity.getLabel_medium();
        if (label_medium != null) {
            e_2.p(label_mediumConverter, label_medium, stmt, 13);
        }

        Uri label_medium_square = entity.getLabel_medium_square();
        if (label_medium_square != null) {
            e_2.p(label_medium_squareConverter, label_medium_square, stmt, 14);
        }

        Uri label_small_square = entity.getLabel_small_square();
        if (label_small_square != null) {
            e_2.p(label_small_squareConverter, label_small_square, stmt, 15);
        }

        Uri placeholder = entity.getPlaceholder();
        if (placeholder != null) {
            e_2.p(placeholderConverter, placeholder, stmt, 16);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so LOCATION sits at offset+0;
        // a SQL NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public WineImage readEntity(Cursor cursor, int offset) {
        // Column offset+k feeds constructor parameter k+1, e.g. with offset 0, column 6 becomes
        // bottle_large. NULL columns become null directly; only non-null ones are passed, with
        // that field's converter, to d_2.i.
        WineImage entity = new WineImage( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // location
                cursor.isNull(offset + 1) ? null : d_2.i(cursor, offset + 1, variation_smallConverter), // variation_small
                cursor.isNull(offset + 2) ? null : d_2.i(cursor, offset + 2, variation_largeConverter), // variation_large
                cursor.isNull(offset + 3) ? null : d_2.i(cursor, offset + 3, variation_small_squareConverter), // variation_small_square
                cursor.isNull(offset + 4) ? null : d_2.i(cursor, offset + 4, variation_mediumConverter), // variation_medium
                cursor.isNull(offset + 5) ? null : d_2.i(cursor, offset + 5, variation_medium_squareConverter), // variation_medium_square
                cursor.isNull(offset + 6) ? null : d_2.i(cursor, offset + 6, bottle_largeConverter), // bottle_large
                cursor.isNull(offset + 7) ? null : d_2.i(cursor, offset + 7, bottle_mediumConverter), // bottle_medium
                cursor.isNull(offset + 8) ? null : d_2.i(cursor, offset + 8, bottle_medium_squareConverter), // bottle_medium_square
                cursor.isNull(offset + 9) ? null : d_2.i(cursor, offset + 9, bottle_smallConverter), // bottle_small
                cursor.isNull(offset + 10) ? null : d_2.i(cursor, offset + 10, bottle_small_squareConverter), // bottle_small_square
                cursor.isNull(offset + 11) ? null : d_2.i(cursor, offset + 11, label_largeConverter), // label_large
                cursor.isNull(offset + 12) ? null : d_2.i(cursor, offset + 12, label_mediumConverter), // label_medium
                cursor.isNull(offset + 13) ? null : d_2.i(cursor, offset + 13, label_medium_squareConverter), // label_medium_square
                cursor.isNull(offset + 14) ? null : d_2.i(cursor, offset + 14, label_small_squareConverter), // label_small_square
                cursor.isNull(offset + 15) ? null : d_2.i(cursor, offset + 15, placeholderConverter) // placeholder
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WineImage entity, int offset) {
        // Every field is overwritten, with null for NULL columns, so nothing from the entity's
        // earlier state survives. This lets an existing object be reloaded in place with the same
        // column mapping as readEntity(Cursor, int).
        entity.setLocation(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setVariation_small(cursor.isNull(offset + 1) ? null : d_2.i(cursor, offset + 1, variation_smallConverter));
        entity.setVariation_large(cursor.isNull(offset + 2) ? null : d_2.i(cursor, offset + 2, variation_largeConverter));
        entity.setVariation_small_square(cursor.isNull(offset + 3) ? null : d_2.i(cursor, offset + 3, variation_small_squareConverter));
        entity.setVariation_medium(cursor.isNull(offset + 4) ? null : d_2.i(cursor, offset + 4, variation_mediumConverter));
        entity.setVariation_medium_square(cursor.isNull(offset + 5) ? null : d_2.i(cursor, offset + 5, variation_medium_squareConverter));
        entity.setBottle_large(cursor.isNull(offset + 6) ? null : d_2.i(cursor, offset + 6, bottle_largeConverter));
        entity.setBottle_medium(cursor.isNull(offset + 7) ? null : d_2.i(cursor, offset + 7, bottle_mediumConverter));
        entity.setBottle_medium_square(cursor.isNull(offset + 8) ? null : d_2.i(cursor, offset + 8, bottle_medium_squareConverter));
        entity.setBottle_small(cursor.isNull(offset + 9) ? null : d_2.i(cursor, offset + 9, bottle_smallConverter));
        entity.setBottle_small_square(cursor.isNull(offset + 10) ? null : d_2.i(cursor, offset + 10, bottle_small_squareConverter));
        entity.setLabel_large(cursor.isNull(offset + 11) ? null : d_2.i(cursor, offset + 11, label_largeConverter));
        entity.setLabel_medium(cursor.isNull(offset + 12) ? null : d_2.i(cursor, offset + 12, label_mediumConverter));
        entity.setLabel_medium_square(cursor.isNull(offset + 13) ? null : d_2.i(cursor, offset + 13, label_medium_squareConverter));
        entity.setLabel_small_square(cursor.isNull(offset + 14) ? null : d_2.i(cursor, offset + 14, label_small_squareConverter));
        entity.setPlaceholder(cursor.isNull(offset + 15) ? null : d_2.i(cursor, offset + 15, placeholderConverter));
    }

    @Override
    public final String updateKeyAfterInsert(WineImage entity, long rowId) {
        // The key is the location the caller set, not SQLite's rowId, so the rowId from the insert
        // is ignored and the entity's key is returned unchanged.
        return entity.getLocation();
    }

    @Override
    public String getKey(WineImage entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getLocation();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WineImage entity) {
        // Unlike getKey, this needs a non-null entity; a null location means the entity has no key
        // yet.
        return entity.getLocation() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public final void attachEntity(WineImage entity) {
        // The base class's attach step runs first, then the entity gets this DAO's session so its
        // own delete, refresh and update reach this DAO. If daoSession is null, the entity stays
        // detached.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * Properties of entity WineImage.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position used by createTable, bindValues (plus one) and
         * readEntity (offset plus it). The last argument is the column name used in generated SQL.
         * Only Location passes true as the primary-key flag.
         */
        public final static Property Location = new Property(0, String.class, "location", true, "LOCATION");
        public final static Property Variation_small = new Property(1, String.class, "variation_small", false, "VARIATION_SMALL");
        public final static Property Variation_large = new Property(2, String.class, "variation_large", false, "VARIATION_LARGE");
        public final static Property Variation_small_square = new Property(3, String.class, "variation_small_square", false, "VARIATION_SMALL_QUARE");
        public final static Property Variation_medium = new Property(4, String.class, "variation_medium", false, "VARIATION_MEDIUM");
        public final static Property Variation_medium_square = new Property(5, String.class, "variation_medium_square", false, "VARIATION_MEDIUM_SQUARE");
        public final static Property Bottle_large = new Property(6, String.class, "bottle_large", false, "BOTTLE_LARGE");
        public final static Property Bottle_medium = new Property(7, String.class, "bottle_medium", false, "BOTTLE_MEDIUM");
        public final static Property Bottle_medium_square = new Property(8, String.class, "bottle_medium_square", false, "BOTTLE_MEDIUM_SQUARE");
        public final static Property Bottle_small = new Property(9, String.class, "bottle_small", false, "BOTTLE_SMALL");
        public final static Property Bottle_small_square = new Property(10, String.class, "bottle_small_square", false, "BOTTLE_SMALL_SQUARE");
        public final static Property Label_large = new Property(11, String.class, "label_large", false, "LABEL_LARGE");
        public final static Property Label_medium = new Property(12, String.class, "label_medium", false, "LABEL_MEDIUM");
        public final static Property Label_medium_square = new Property(13, String.class, "label_medium_square", false, "LABEL_MEDIUM_SQUARE");
        public final static Property Label_small_square = new Property(14, String.class, "label_small_square", false, "LABEL_SMALL_SQUARE");
        /**
         * Placeholder, ordinal 15, is the last of the sixteen entries, one per table column.
         */
        public final static Property Placeholder = new Property(15, String.class, "placeholder", false, "PLACEHOLDER");
    }

}
