/*
 * Maps Notification objects to the NOTIFICATION table for greenDAO, keyed by the Long ID column.
 * Every column is INTEGER: bindValues converts the Date to epoch milliseconds and each Boolean to
 * 1 or 0, and both readEntity methods reverse these conversions column by column. A null field is
 * left unbound after clearBindings and so stored as NULL, and a NULL column comes back as null.
 * After an insert, updateKeyAfterInsert copies the SQLite row id into the entity.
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
 * DAO for table "NOTIFICATION".
 */
public class NotificationDao extends AbstractDao<Notification, Long> {

    public static final String TABLENAME = "NOTIFICATION";

    /**
     * Properties of entity Notification.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * Typed Date on the entity side, while createTable gives the column INTEGER type for the
         * millisecond value.
         */
        public final static Property Created = new Property(1, java.util.Date.class, "created", false, "CREATED");
        public final static Property TypeId = new Property(2, Integer.class, "typeId", false, "TYPE_ID");
        public final static Property GroupId = new Property(3, Integer.class, "groupId", false, "GROUP_ID");
        public final static Property DeliverEmail = new Property(4, Boolean.class, "deliverEmail", false, "DELIVER_EMAIL");
        public final static Property DeliverDevice = new Property(5, Boolean.class, "deliverDevice", false, "DELIVER_DEVICE");
    }

    public NotificationDao(DaoConfig config) {
        super(config);
    }

    public NotificationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // SQLite has no boolean or date type, so CREATED, DELIVER_EMAIL and DELIVER_DEVICE are
        // INTEGER columns holding converted values.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIFICATION\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CREATED\" INTEGER ," + // 1: created
                "\"TYPE_ID\" INTEGER ," + // 2: typeId
                "\"GROUP_ID\" INTEGER ," + // 3: groupId
                "\"DELIVER_EMAIL\" INTEGER ," + // 4: deliverEmail
                "\"DELIVER_DEVICE\" INTEGER );"); // 5: deliverDevice
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTIFICATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Notification entity) {
        // Clearing first makes each field skipped below for null go in as SQL NULL, not a value
        // from an earlier binding; bind index is column position plus one.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        java.util.Date created = entity.getCreated();
        if (created != null) {
            // getTime gives milliseconds since the epoch, and readEntity rebuilds the Date from
            // the same number.
            stmt.bindLong(2, created.getTime());
        }

        Integer typeId = entity.getTypeId();
        if (typeId != null) {
            stmt.bindLong(3, typeId);
        }

        Integer groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(4, groupId);
        }

        Boolean deliverEmail = entity.getDeliverEmail();
        if (deliverEmail != null) {
            // true is stored as 1 and false as 0; readEntity treats any nonzero value as true, so
            // a 2 written by other SQL also reads as true.
            stmt.bindLong(5, deliverEmail ? 1L : 0L);
        }

        Boolean deliverDevice = entity.getDeliverDevice();
        if (deliverDevice != null) {
            stmt.bindLong(6, deliverDevice ? 1L : 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Notification entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        java.util.Date created = entity.getCreated();
        if (created != null) {
            stmt.bindLong(2, created.getTime());
        }

        Integer typeId = entity.getTypeId();
        if (typeId != null) {
            stmt.bindLong(3, typeId);
        }

        Integer groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(4, groupId);
        }

        Boolean deliverEmail = entity.getDeliverEmail();
        if (deliverEmail != null) {
            stmt.bindLong(5, deliverEmail ? 1L : 0L);
        }

        Boolean deliverDevice = entity.getDeliverDevice();
        if (deliverDevice != null) {
            stmt.bindLong(6, deliverDevice ? 1L : 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Notification readEntity(Cursor cursor, int offset) {
        // Columns are read from offset on: with offset 0, id is column 0, created 1, typeId 2,
        // groupId 3 and the two flags 4 and 5. A stored created value of 1000 becomes a Date one
        // second after the epoch.
        Notification entity = new Notification( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // created
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // typeId
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // groupId
                cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // deliverEmail
                cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0 // deliverDevice
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Notification entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Applies the same conversions as the constructor path, to an existing instance.
        entity.setCreated(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setTypeId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setGroupId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setDeliverEmail(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setDeliverDevice(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(Notification entity, long rowId) {
        // rowId is SQLite's row id for the insert, which for an INTEGER PRIMARY KEY table is ID
        // itself.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Notification entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Notification entity) {
        // Unlike getKey, this reads entity without a null check.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
