/*
 * Maps OtherFollowers objects to the OTHER_FOLLOWERS table for greenDAO's AbstractDao. Writing
 * goes through bindValues, which puts each non-null field into its positional parameter, the flag
 * as 1 or 0 and the status as its enum name. Reading goes through readEntity, which reverses both
 * conversions from cursor columns starting at an offset. ID is the rowid, so updateKeyAfterInsert
 * stores the inserted rowid back into the object, and getKey and hasKey use that field as
 * identity.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.soltator.databasemanager.othermodels.RequestStatusType;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "OTHER_FOLLOWERS".
 */
public class OtherFollowersDao extends AbstractDao<OtherFollowers, Long> {

    public static final String TABLENAME = "OTHER_FOLLOWERS";

    /**
     * Properties of entity OtherFollowers.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Is_follow = new Property(1, Boolean.class, "is_follow", false, "IS_FOLLOW");
        /**
         * Typed String because the column stores RequestStatusType constants by name.
         */
        public final static Property Request_status = new Property(2, String.class, "request_status", false, "REQUEST_STATUS");
    }

    public OtherFollowersDao(DaoConfig config) {
        super(config);
    }

    public OtherFollowersDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must match the Properties ordinals and the bind indexes, which are
        // ordinal plus one: ID 1, IS_FOLLOW 2, REQUEST_STATUS 3.
        db.execSQL("CREATE TABLE " + constraint + "\"OTHER_FOLLOWERS\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"IS_FOLLOW\" INTEGER ," + // 1: is_follow
                "\"REQUEST_STATUS\" TEXT );"); // 2: request_status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OTHER_FOLLOWERS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OtherFollowers entity) {
        // Clears previous bindings so that a null field is written as NULL; a null ID then makes
        // SQLite assign the rowid.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Boolean is_follow = entity.getIs_follow();
        if (is_follow != null) {
            // A null flag stays unbound and is written as NULL, so the column keeps three states:
            // 1, 0 and unknown.
            stmt.bindLong(2, is_follow ? 1L : 0L);
        }

        RequestStatusType request_status = entity.getRequest_status();
        if (request_status != null) {
            stmt.bindString(3, request_status.name());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OtherFollowers entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Boolean is_follow = entity.getIs_follow();
        if (is_follow != null) {
            stmt.bindLong(2, is_follow ? 1L : 0L);
        }

        RequestStatusType request_status = entity.getRequest_status();
        if (request_status != null) {
            stmt.bindString(3, request_status.name());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public OtherFollowers readEntity(Cursor cursor, int offset) {
        // Reading starts at offset, so with offset 0 the columns are 0, 1 and 2; any nonzero
        // IS_FOLLOW reads as true, and valueOf throws IllegalArgumentException if REQUEST_STATUS
        // holds a name with no matching constant.
        OtherFollowers entity = new OtherFollowers( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // is_follow
                cursor.isNull(offset + 2) ? null : RequestStatusType.valueOf(cursor.getString(offset + 2)) // request_status
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OtherFollowers entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIs_follow(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setRequest_status(cursor.isNull(offset + 2) ? null : RequestStatusType.valueOf(cursor.getString(offset + 2)));
    }

    @Override
    protected final Long updateKeyAfterInsert(OtherFollowers entity, long rowId) {
        // Keeps the object's id equal to the rowid SQLite gave the new row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OtherFollowers entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OtherFollowers entity) {
        // entity must be non-null here; getKey tolerates null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
