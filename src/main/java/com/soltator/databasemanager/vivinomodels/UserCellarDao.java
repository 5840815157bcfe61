/*
 * Maps UserCellar objects to USER_CELLAR rows for greenDAO's AbstractDao. One column order, ID,
 * CREATED_AT, LOCAL_CELLAR_ID, TYPE, COMMENT, COUNT, is shared by the Properties ordinals,
 * createTable, the 1-based bind indexes and the 0-based read offsets. Dates are stored as epoch
 * milliseconds in an INTEGER column and the CellarHistoryType by its constant name, and readEntity
 * reverses both. No session is handed to entities, because UserCellar has no relations.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.soltator.databasemanager.othermodels.CellarHistoryType;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_CELLAR".
 */
public class UserCellarDao extends AbstractDao<UserCellar, Long> {

    public static final String TABLENAME = "USER_CELLAR";

    /**
     * Properties of entity UserCellar.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * The entity type is Date, but the column is INTEGER and holds milliseconds since the
         * epoch.
         */
        public final static Property Created_at = new Property(1, java.util.Date.class, "created_at", false, "CREATED_AT");
        public final static Property Local_cellar_id = new Property(2, Long.class, "local_cellar_id", false, "LOCAL_CELLAR_ID");
        /**
         * Declared as String because the enum is stored by its name() text.
         */
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        public final static Property Comment = new Property(4, String.class, "comment", false, "COMMENT");
        public final static Property Count = new Property(5, Integer.class, "count", false, "COUNT");
    }

    public UserCellarDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session goes only to the base class. There is no attachEntity override because
     * UserCellar has no relation to resolve.
     */
    public UserCellarDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // CREATED_AT is INTEGER because bindValues writes Date.getTime(). ID as INTEGER PRIMARY
        // KEY makes it the rowid, so a row inserted with a null ID gets a generated key.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_CELLAR\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CREATED_AT\" INTEGER ," + // 1: created_at
                "\"LOCAL_CELLAR_ID\" INTEGER ," + // 2: local_cellar_id
                "\"TYPE\" TEXT ," + // 3: type
                "\"COMMENT\" TEXT ," + // 4: comment
                "\"COUNT\" INTEGER );"); // 5: count
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_CELLAR\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserCellar entity) {
        // Clearing first makes each parameter skipped for a null field bind as NULL, instead of
        // keeping the value from the previous entity on this reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        java.util.Date created_at = entity.getCreated_at();
        if (created_at != null) {
            // Binds milliseconds since the epoch. For example, a Date one second after the epoch
            // binds 1000, and readEntity rebuilds it with new Date(1000).
            stmt.bindLong(2, created_at.getTime());
        }

        Long local_cellar_id = entity.getLocal_cellar_id();
        if (local_cellar_id != null) {
            stmt.bindLong(3, local_cellar_id);
        }

        CellarHistoryType type = entity.getType();
        if (type != null) {
            // Binds name() rather than ordinal(), so reordering constants is harmless but renaming
            // one breaks reading old rows.
            stmt.bindString(4, type.name());
        }

        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(5, comment);
        }

        Integer count = entity.getCount();
        if (count != null) {
            // The Integer is widened to long for binding. readEntity reads it back with getInt.
            stmt.bindLong(6, count);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserCellar entity) {
        // Same binding as the DatabaseStatement overload, for Android's SQLiteStatement. The two
        // overloads must change in step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        java.util.Date created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindLong(2, created_at.getTime());
        }

        Long local_cellar_id = entity.getLocal_cellar_id();
        if (local_cellar_id != null) {
            stmt.bindLong(3, local_cellar_id);
        }

        CellarHistoryType type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type.name());
        }

        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(5, comment);
        }

        Integer count = entity.getCount();
        if (count != null) {
            stmt.bindLong(6, count);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from column 0 after the offset, which is non-zero when this entity's
        // columns start later in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserCellar readEntity(Cursor cursor, int offset) {
        // NULL columns become null fields. CellarHistoryType.valueOf throws
        // IllegalArgumentException if TYPE holds text that is no current constant name.
        UserCellar entity = new UserCellar( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // created_at
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // local_cellar_id
                cursor.isNull(offset + 3) ? null : CellarHistoryType.valueOf(cursor.getString(offset + 3)), // type
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // comment
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // count
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserCellar entity, int offset) {
        // Fills an existing entity in place with the same conversions as the constructor path, for
        // refreshes.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCreated_at(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setLocal_cellar_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : CellarHistoryType.valueOf(cursor.getString(offset + 3)));
        entity.setComment(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCount(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserCellar entity, long rowId) {
        // Since ID aliases the rowid, the rowid returned by the insert is the new primary key, and
        // it is copied into the entity.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserCellar entity) {
        // A null entity yields a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserCellar entity) {
        // Unlike getKey, this dereferences the entity, so it must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run updates and refreshes for this entity type.
        return true;
    }
}
