/*
 * Maps ViewToActivity objects to the three-column VIEW_TO_ACTIVITY table for greenDAO's
 * AbstractDao. bindValues writes id, activityId and view as integers at positions 1 to 3, and
 * readEntity reads them back from cursor offsets 0 to 2. attachEntity gives each entity this DAO's
 * session, so that the entity's update method can reach the DAO.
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
 * DAO for table "VIEW_TO_ACTIVITY".
 */
public class ViewToActivityDao extends AbstractDao<ViewToActivity, Long> {

    public static final String TABLENAME = "VIEW_TO_ACTIVITY";

    /**
     * Properties of entity ViewToActivity.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property ActivityId = new Property(1, Long.class, "activityId", false, "ACTIVITY_ID");
        /**
         * Holds the entity's Integer view exactly as given. Nothing here checks that it equals one
         * of the ViewType numbers, 0 or 1.
         */
        public final static Property View = new Property(2, Integer.class, "view", false, "VIEW");
    }

    /**
     * Null when the DAO is built with the one-argument constructor. Entities attached by such a
     * DAO get a null session, and their update call then throws DaoException.
     */
    private DaoSession daoSession;

    public ViewToActivityDao(DaoConfig config) {
        super(config);
    }

    public ViewToActivityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is INTEGER PRIMARY KEY without AUTOINCREMENT, so a NULL id on insert gets a row id
        // from SQLite, which may repeat one freed by a deletion.
        db.execSQL("CREATE TABLE " + constraint + "\"VIEW_TO_ACTIVITY\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ACTIVITY_ID\" INTEGER ," + // 1: activityId
                "\"VIEW\" INTEGER );"); // 2: view
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIEW_TO_ACTIVITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ViewToActivity entity) {
        // Clearing first lets each null field below bind as SQL NULL instead of a stale value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long activityId = entity.getActivityId();
        if (activityId != null) {
            stmt.bindLong(2, activityId);
        }

        Integer view = entity.getView();
        if (view != null) {
            stmt.bindLong(3, view);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ViewToActivity entity) {
        // The same bindings as the overload above, for a raw SQLiteStatement; the two must stay in
        // step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long activityId = entity.getActivityId();
        if (activityId != null) {
            stmt.bindLong(2, activityId);
        }

        Integer view = entity.getView();
        if (view != null) {
            stmt.bindLong(3, view);
        }
    }

    @Override
    protected final void attachEntity(ViewToActivity entity) {
        super.attachEntity(entity);
        // Passes the session to the entity, which uses it to look up its own DAO for update.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ViewToActivity readEntity(Cursor cursor, int offset) {
        // The offset is where this table's columns start in the cursor row. NULL columns become
        // null fields, not 0.
        ViewToActivity entity = new ViewToActivity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // activityId
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2) // view
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ViewToActivity entity, int offset) {
        // Overwrites all three fields of an existing instance in place, the key included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActivityId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setView(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(ViewToActivity entity, long rowId) {
        // Writes the assigned row id back, so the entity can later be updated by its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ViewToActivity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ViewToActivity entity) {
        // Needs a non-null entity, unlike getKey, which accepts null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
