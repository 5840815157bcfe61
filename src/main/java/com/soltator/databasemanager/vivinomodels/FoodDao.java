/*
 * Maps Food objects to the FOOD table (id, name, background_image_id) through greenDAO's
 * AbstractDao hooks, and also lists the foods linked to a wine style. Binding and reading use
 * fixed positions, slots 1 to 3 and cursor offset to offset + 2, matching the Properties ordinals
 * and the CREATE TABLE order. When the base class attaches an entity, attachEntity hands it this
 * DAO's session so Food.getBackgroundImage can load its image. _queryWineStyle_FoodList builds a
 * join query through FOOD_TO_WINE_STYLE once, caches it, and reruns it with a new style id on each
 * call.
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
 * DAO for table "FOOD".
 */
public class FoodDao extends AbstractDao<Food, Long> {

    public static final String TABLENAME = "FOOD";

    /**
     * Properties of entity Food.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * Stored as TEXT, not INTEGER, because it holds the image's location string.
         */
        public final static Property Background_image_id = new Property(2, String.class, "background_image_id", false, "BACKGROUND_IMAGE_ID");
    }

    /**
     * Stays null with the one-argument constructor; attached Food objects then get a null session
     * and cannot load their image.
     */
    private DaoSession daoSession;

    /**
     * Built on first use and shared; each thread runs its own copy obtained from forCurrentThread.
     */
    private Query<Food> wineStyle_FoodListQuery;

    public FoodDao(DaoConfig config) {
        super(config);
    }

    public FoodDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"FOOD\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT ," + // 1: name
                "\"BACKGROUND_IMAGE_ID\" TEXT );"); // 2: background_image_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOOD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Food entity) {
        // Cleared so that a null name or image id is stored as NULL rather than keeping an earlier
        // row's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String background_image_id = entity.getBackground_image_id();
        if (background_image_id != null) {
            // bindString is used here since the column is TEXT; the order must match the TEXT
            // reads in readEntity.
            stmt.bindString(3, background_image_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Food entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String background_image_id = entity.getBackground_image_id();
        if (background_image_id != null) {
            stmt.bindString(3, background_image_id);
        }
    }

    @Override
    protected final void attachEntity(Food entity) {
        super.attachEntity(entity);
        // Without this, entities loaded through this DAO throw DaoException from
        // getBackgroundImage.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Food readEntity(Cursor cursor, int offset) {
        // Reads columns offset + 1 and + 2 with getString; a NULL image id stays null, and
        // getBackgroundImage then looks up with a null key.
        Food entity = new Food( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // background_image_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Food entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBackground_image_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(Food entity, long rowId) {
        // Only id is set; name and the image link are left as the caller set them.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Food entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Food entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "foodList" to-many relationship of WineStyle. */
    public List<Food> _queryWineStyle_FoodList(Long wineStyleId) {
        // Locking only the build means concurrent first calls create a single cached query.
        synchronized (this) {
            if (wineStyle_FoodListQuery == null) {
                QueryBuilder<Food> queryBuilder = queryBuilder();
                // Joins FOOD.ID to FOOD_TO_WINE_STYLE.FOOD_ID and keeps link rows whose
                // WINE_STYLE_ID equals the requested style.
                queryBuilder.join(FoodToWineStyle.class, FoodToWineStyleDao.Properties.FoodId)
                        .where(FoodToWineStyleDao.Properties.WineStyleId.eq(wineStyleId));
                wineStyle_FoodListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a copy bound to the calling thread, so setting its parameter does
        // not affect other threads.
        Query<Food> query = wineStyle_FoodListQuery.forCurrentThread();
        // Parameter 0 is the only where value; the style id used when the query was built is
        // replaced here, so each call filters by its own argument.
        query.setParameter(0, wineStyleId);
        return query.list();
    }
}
