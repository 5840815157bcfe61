/*
 * Maps DetectionRule objects to the one-column DETECTION_RULE table for greenDAO's AbstractDao,
 * which calls these hooks during inserts, updates and loads. Writes bind the id to statement slot
 * 1, reads take it from the cursor column at the given offset, and after an insert the returned
 * row id is copied back into the entity. A null id stays unbound and is stored as NULL, so SQLite
 * picks a new row id for the INTEGER PRIMARY KEY column.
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
 * DAO for table "DETECTION_RULE".
 */
public class DetectionRuleDao extends AbstractDao<DetectionRule, Long> {

    public static final String TABLENAME = "DETECTION_RULE";

    /**
     * Properties of entity DetectionRule.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 matches cursor offset + 0 and bind slot 1; true marks the primary key, and ID
         * is the SQL column name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
    }

    public DetectionRuleDao(DaoConfig config) {
        super(config);
    }

    public DetectionRuleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is kept instead of making execSQL fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DETECTION_RULE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DETECTION_RULE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DetectionRule entity) {
        // Cleared first because greenDAO reuses statements, so a value bound for an earlier entity
        // would otherwise remain when this id is null.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DetectionRule entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, so joined queries can place them
        // after other columns; NULL yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DetectionRule readEntity(Cursor cursor, int offset) {
        DetectionRule entity = new DetectionRule( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DetectionRule entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected final Long updateKeyAfterInsert(DetectionRule entity, long rowId) {
        // Example: an entity inserted with a null id that SQLite stores as row 7 leaves here with
        // id 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DetectionRule entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DetectionRule entity) {
        // Unlike getKey, this does not accept a null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
