/*
 * Maps User objects to USER rows for greenDAO's AbstractDao. One order of 11 columns, starting
 * with ID, is shared by the Properties ordinals, createTable, the 1-based bind indexes and the
 * 0-based read offsets. Most fields are stored as they are. is_featured becomes 1 or 0, address
 * passes through an AddressConverter in both directions, and visibility is stored by its
 * UserVisibility constant name. attachEntity hands this DAO's session to each User it attaches.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.soltator.databasemanager.othermodels.UserVisibility;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER".
 */
public class UserDao extends AbstractDao<User, Long> {

    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument of each Property is its column position. It must match createTable,
         * both bindValues overloads and both readEntity methods.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Image_id = new Property(1, String.class, "image_id", false, "IMAGE_ID");
        /**
         * A Boolean field stored in an INTEGER column as 1 or 0.
         */
        public final static Property Is_featured = new Property(2, Boolean.class, "is_featured", false, "IS_FEATURED");
        /**
         * Declared as String because the column holds the converter's text. The entity field is
         * whatever type the converter produces.
         */
        public final static Property Address = new Property(3, String.class, "address", false, "ADDRESS");
        public final static Property Alias = new Property(4, String.class, "alias", false, "ALIAS");
        public final static Property Background_image_id = new Property(5, String.class, "background_image_id", false, "BACKGROUND_IMAGE_ID");
        public final static Property Bio = new Property(6, String.class, "bio", false, "BIO");
        public final static Property Purchase_order_count = new Property(7, Integer.class, "purchase_order_count", false, "PURCHASE_ORDER_COUNT");
        public final static Property Seo_name = new Property(8, String.class, "seo_name", false, "SEO_NAME");
        /**
         * Declared as String because the UserVisibility enum is stored by name().
         */
        public final static Property Visibility = new Property(9, String.class, "visibility", false, "VISIBILITY");
        public final static Property Website = new Property(10, String.class, "website", false, "WEBSITE");
    }

    /**
     * Only the two-argument constructor sets this. Otherwise attachEntity passes null to each
     * User.
     */
    private DaoSession daoSession;
    /**
     * One converter instance serves every read and write made through this DAO.
     */
    private final converters.AddressConverter addressConverter = new converters.AddressConverter();

    public UserDao(DaoConfig config) {
        super(config);
    }

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID as INTEGER PRIMARY KEY makes it the rowid, so a User inserted with a null ID gets a
        // generated key. IS_FEATURED is INTEGER because bindValues writes 1 or 0.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"IMAGE_ID\" TEXT ," + // 1: image_id
                "\"IS_FEATURED\" INTEGER ," + // 2: is_featured
                "\"ADDRESS\" TEXT ," + // 3: address
                "\"ALIAS\" TEXT ," + // 4: alias
                "\"BACKGROUND_IMAGE_ID\" TEXT ," + // 5: background_image_id
                "\"BIO\" TEXT ," + // 6: bio
                "\"PURCHASE_ORDER_COUNT\" INTEGER ," + // 7: purchase_order_count
                "\"SEO_NAME\" TEXT ," + // 8: seo_name
                "\"VISIBILITY\" TEXT ," + // 9: visibility
                "\"WEBSITE\" TEXT );"); // 10: website
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Clearing first makes every parameter skipped for a null value bind as NULL, instead of
        // keeping the previous entity's value on this reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(2, image_id);
        }

        Boolean is_featured = entity.getIs_featured();
        if (is_featured != null) {
            // true binds 1 and false binds 0. On read, any non-zero value counts as true, so a
            // stored 2 would also load as true.
            stmt.bindLong(3, is_featured ? 1L : 0L);
        }

        // The converter is called even when the address is null. The column stays NULL only when
        // the converter returns null.
        String address = addressConverter.convertToDatabaseValue(entity.getAddress());
        if (address != null) {
            stmt.bindString(4, address);
        }

        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(5, alias);
        }

        String background_image_id = entity.getBackground_image_id();
        if (background_image_id != null) {
            stmt.bindString(6, background_image_id);
        }

        String bio = entity.getBio();
        if (bio != null) {
            stmt.bindString(7, bio);
        }

        Integer purchase_order_count = entity.getPurchase_order_count();
        if (purchase_order_count != null) {
            // The Integer is widened to long for binding. It is read back with getInt.
            stmt.bindLong(8, purchase_order_count);
        }

        String seo_name = entity.getSeo_name();
        if (seo_name != null) {
            stmt.bindString(9, seo_name);
        }

        UserVisibility visibility = entity.getVisibility();
        if (visibility != null) {
            // Binds the constant's name, so renaming a UserVisibility constant makes old rows fail
            // in valueOf on read.
            stmt.bindString(10, visibility.name());
        }

        String website = entity.getWebsite();
        if (website != null) {
            stmt.bindString(11, website);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        // Same binding as the DatabaseStatement overload, for Android's SQLiteStatement. The two
        // overloads must change in step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(2, image_id);
        }

        Boolean is_featured = entity.getIs_featured();
        if (is_featured != null) {
            stmt.bindLong(3, is_featured ? 1L : 0L);
        }

        String address = addressConverter.convertToDatabaseValue(entity.getAddress());
        if (address != null) {
            stmt.bindString(4, address);
        }

        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(5, alias);
        }

        String background_image_id = entity.getBackground_image_id();
        if (background_image_id != null) {
            stmt.bindString(6, background_image_id);
        }

        String bio = entity.getBio();
        if (bio != null) {
            stmt.bindString(7, bio);
        }

        Integer purchase_order_count = entity.getPurchase_order_count();
        if (purchase_order_count != null) {
            stmt.bindLong(8, purchase_order_count);
        }

        String seo_name = entity.getSeo_name();
        if (seo_name != null) {
            stmt.bindString(9, seo_name);
        }

        UserVisibility visibility = entity.getVisibility();
        if (visibility != null) {
            stmt.bindString(10, visibility.name());
        }

        String website = entity.getWebsite();
        if (website != null) {
            stmt.bindString(11, website);
        }
    }

    @Override
    protected final void attachEntity(User entity) {
        super.attachEntity(entity);
        // Runs after the base class's attach step. The session is null when the DAO was built with
        // the single-argument constructor.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at the entity's first column, shifted by the offset when its columns start
        // later in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // The arguments must follow User's 11-argument constructor order. A NULL column gives null
        // without running any conversion. Otherwise IS_FEATURED goes through getShort != 0,
        // ADDRESS through the converter, and VISIBILITY through valueOf, which throws on unknown
        // names.
        User entity = new User( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // image_id
                cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // is_featured
                cursor.isNull(offset + 3) ? null : addressConverter.convertToEntityProperty(cursor.getString(offset + 3)), // address
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // alias
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // background_image_id
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // bio
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // purchase_order_count
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // seo_name
                cursor.isNull(offset + 9) ? null : UserVisibility.valueOf(cursor.getString(offset + 9)), // visibility
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // website
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Fills an existing User in place with the same conversions as the constructor path, for
        // refreshes.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setImage_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIs_featured(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        // Unlike the write path, the converter is skipped for a NULL column, so a stored NULL
        // always loads as a null address.
        entity.setAddress(cursor.isNull(offset + 3) ? null : addressConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setAlias(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBackground_image_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBio(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPurchase_order_count(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setSeo_name(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setVisibility(cursor.isNull(offset + 9) ? null : UserVisibility.valueOf(cursor.getString(offset + 9)));
        entity.setWebsite(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        // Since ID aliases the rowid, the rowid returned by the insert is the new key, and it is
        // copied into the entity.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(User entity) {
        // A null entity yields a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(User entity) {
        // Unlike getKey, this dereferences the entity, so it must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run updates and refreshes for User.
        return true;
    }
}
