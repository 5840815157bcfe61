/*
 * Maps Vintage objects to and from rows of the VINTAGE table through greenDAO. The table has seven
 * columns in a fixed order. Cursor reads use positions offset+0 to offset+6, and inserts bind
 * statement parameters 1 to 7, so the Properties ordinals, the CREATE TABLE column list and both
 * bind methods must change together. A null field leaves its parameter unbound, which stores SQL
 * NULL, and a NULL column reads back as null. The session given to the two-argument constructor is
 * handed to each attached entity. A lazily built, shared query fetches every vintage that carries
 * a given wine id.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import java.util.List;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "VINTAGE".
 */
public class VintageDao extends AbstractDao<Vintage, Long> {

    public static final String TABLENAME = "VINTAGE";

    /**
     * Properties of entity Vintage.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 are the column positions used by readEntity and createTable; the true
         * flag marks ID as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Image_id = new Property(1, String.class, "image_id", false, "IMAGE_ID");
        public final static Property Seo_name = new Property(2, String.class, "seo_name", false, "SEO_NAME");
        /**
         * Column that _queryWine_VintageList filters on to collect the vintages of one wine.
         */
        public final static Property Wine_id = new Property(3, Long.class, "wine_id", false, "WINE_ID");
        public final static Property Year = new Property(4, String.class, "year", false, "YEAR");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property Drinking_window_id = new Property(6, Long.class, "drinking_window_id", false, "DRINKING_WINDOW_ID");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null,
     * and attachEntity then passes null to each entity.
     */
    private DaoSession daoSession;

    /**
     * Built on first use and reused for every later call; the synchronized block in
     * _queryWine_VintageList guards its creation.
     */
    private Query<Vintage> wine_VintageListQuery;

    public VintageDao(DaoConfig config) {
        super(config);
    }

    public VintageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // In SQLite, an INTEGER PRIMARY KEY column is the rowid, so inserting with a null id lets
        // the database choose the key, which updateKeyAfterInsert then writes back.
        db.execSQL("CREATE TABLE " + constraint + "\"VINTAGE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"IMAGE_ID\" TEXT ," + // 1: image_id
                "\"SEO_NAME\" TEXT ," + // 2: seo_name
                "\"WINE_ID\" INTEGER ," + // 3: wine_id
                "\"YEAR\" TEXT ," + // 4: year
                "\"NAME\" TEXT ," + // 5: name
                "\"DRINKING_WINDOW_ID\" INTEGER );"); // 6: drinking_window_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VINTAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Vintage entity) {
        // Clearing first resets every parameter to NULL, so a null field that is skipped below
        // does not keep a value from an earlier use of the statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // The parameter index is the property ordinal plus one: id (ordinal 0) binds at 1, and
            // wine_id (ordinal 3) binds at 4.
            stmt.bindLong(1, id);
        }

        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(2, image_id);
        }

        String seo_name = entity.getSeo_name();
        if (seo_name != null) {
            stmt.bindString(3, seo_name);
        }

        Long wine_id = entity.getWine_id();
        if (wine_id != null) {
            stmt.bindLong(4, wine_id);
        }

        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(5, year);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }

        Long drinking_window_id = entity.getDrinking_window_id();
        if (drinking_window_id != null) {
            stmt.bindLong(7, drinking_window_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Vintage entity) {
        // Same binding as the DatabaseStatement overload, for the platform SQLiteStatement; the
        // two must stay identical in order and null handling.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(2, image_id);
        }

        String seo_name = entity.getSeo_name();
        if (seo_name != null) {
            stmt.bindString(3, seo_name);
        }

        Long wine_id = entity.getWine_id();
        if (wine_id != null) {
            stmt.bindLong(4, wine_id);
        }

        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(5, year);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }

        Long drinking_window_id = entity.getDrinking_window_id();
        if (drinking_window_id != null) {
            stmt.bindLong(7, drinking_window_id);
        }
    }

    @Override
    protected final void attachEntity(Vintage entity) {
        super.attachEntity(entity);
        // Gives the entity the session it needs to resolve its relations after it is loaded or
        // inserted.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns; the offset lets those columns start later
        // in a wider row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Vintage readEntity(Cursor cursor, int offset) {
        // The offset shifts every column: offset 0 reads columns 0 to 6, and offset 7 reads
        // columns 7 to 13.
        Vintage entity = new Vintage( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // image_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // seo_name
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // wine_id
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // year
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
                cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // drinking_window_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Vintage entity, int offset) {
        // Refreshes an existing instance in place, using the same column mapping as the
        // constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setImage_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSeo_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWine_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setYear(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDrinking_window_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(Vintage entity, long rowId) {
        // The rowId from the insert becomes the entity's id, replacing whatever id it held before.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Vintage entity) {
        // A null entity yields a null key instead of an exception; hasKey below, by contrast,
        // dereferences its argument directly.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Vintage entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true permits update calls for this entity type.
        return true;
    }

    /** Internal query to resolve the "vintageList" to-many relationship of Wine. */
    public List<Vintage> _queryWine_VintageList(Long wine_id) {
        // Only building the query is locked, so it is built once; running the query happens
        // outside the lock.
        synchronized (this) {
            if (wine_VintageListQuery == null) {
                QueryBuilder<Vintage> queryBuilder = queryBuilder();
                // eq(null) declares parameter 0 as a placeholder, and each call fills it in below.
                queryBuilder.where(Properties.Wine_id.eq(null));
                wine_VintageListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy, so setting the parameter does not
        // disturb the same query running on another thread.
        Query<Vintage> query = wine_VintageListQuery.forCurrentThread();
        // With a null wine_id the condition becomes WINE_ID = NULL, which is never true in SQL, so
        // the list comes back empty.
        query.setParameter(0, wine_id);
        return query.list();
    }

    /** Loads the entity; its to-one relations resolve from the session when first read. */
    public Vintage loadDeep(Long key) {
        // Delegates straight to load, with no join and no extra reads.
        return load(key);
    }


}
