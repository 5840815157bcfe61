/*
 * Maps NotificationParameters objects to the NOTIFICATION_PARAMETERS table through greenDAO's
 * AbstractDao, which calls the overrides here. On write, bindValues copies each non-null field
 * into its positional parameter and stores the activity enum as its constant name. On read,
 * readEntity turns cursor columns back into fields, starting at a given offset. The ID column is
 * also SQLite's rowid, so after an insert updateKeyAfterInsert copies the assigned rowid into the
 * object, and getKey and hasKey use that same field as the identity.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.soltator.databasemanager.othermodels.NotificationActivityType;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NOTIFICATION_PARAMETERS".
 */
public class NotificationParametersDao extends AbstractDao<NotificationParameters, Long> {

    public static final String TABLENAME = "NOTIFICATION_PARAMETERS";

    /**
     * Properties of entity NotificationParameters.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Activity_id = new Property(1, Long.class, "activity_id", false, "ACTIVITY_ID");
        /**
         * Declared as String because the column holds the enum constant's name, not the enum
         * itself.
         */
        public final static Property Activity = new Property(2, String.class, "activity", false, "ACTIVITY");
    }

    public NotificationParametersDao(DaoConfig config) {
        super(config);
    }

    public NotificationParametersDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIFICATION_PARAMETERS\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ACTIVITY_ID\" INTEGER ," + // 1: activity_id
                "\"ACTIVITY\" TEXT );"); // 2: activity
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTIFICATION_PARAMETERS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NotificationParameters entity) {
        // Clearing first matters because the statement is reused: a parameter left unbound for a
        // null field then goes in as NULL instead of the previous entity's value, and a null ID
        // lets SQLite pick the rowid.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long activity_id = entity.getActivity_id();
        if (activity_id != null) {
            stmt.bindLong(2, activity_id);
        }

        NotificationActivityType activity = entity.getActivity();
        if (activity != null) {
            // Stores the constant's name, so the stored text must keep matching a constant for
            // valueOf in readEntity to read it back.
            stmt.bindString(3, activity.name());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NotificationParameters entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long activity_id = entity.getActivity_id();
        if (activity_id != null) {
            stmt.bindLong(2, activity_id);
        }

        NotificationActivityType activity = entity.getActivity();
        if (activity != null) {
            stmt.bindString(3, activity.name());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NotificationParameters readEntity(Cursor cursor, int offset) {
        // Column i of the entity sits at cursor column offset + i; with offset 4, for example, the
        // id is read from column 4 and the activity name from column 6. valueOf throws
        // IllegalArgumentException for a stored name that matches no constant.
        NotificationParameters entity = new NotificationParameters( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // activity_id
                cursor.isNull(offset + 2) ? null : NotificationActivityType.valueOf(cursor.getString(offset + 2)) // activity
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NotificationParameters entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActivity_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setActivity(cursor.isNull(offset + 2) ? null : NotificationActivityType.valueOf(cursor.getString(offset + 2)));
    }

    @Override
    protected final Long updateKeyAfterInsert(NotificationParameters entity, long rowId) {
        // For an INTEGER PRIMARY KEY the rowid is the ID value, so an object inserted with a null
        // id that SQLite numbers 7 leaves here with id 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NotificationParameters entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NotificationParameters entity) {
        // Unlike getKey, this dereferences entity, so it must not be called with null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
