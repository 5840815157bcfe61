/*
 * Maps MatchPercentage objects to the MATCH_PERCENTAGE table through greenDAO's AbstractDao, keyed
 * by the Long ID column. createTable and dropTable manage the schema. The bindValues overloads
 * copy entity fields into statements, and the readEntity methods build or refill entities from
 * cursor columns in the same id, percentage, status order. After an insert, updateKeyAfterInsert
 * writes the row id back so getKey and hasKey see it.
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
 * DAO for table "MATCH_PERCENTAGE".
 */
public class MatchPercentageDao extends AbstractDao<MatchPercentage, Long> {

    public static final String TABLENAME = "MATCH_PERCENTAGE";

    /**
     * Properties of entity MatchPercentage.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position: it matches the cursor offset added in
         * readEntity, and plus one it gives the bind index in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property MatchPercentage = new Property(1, Float.class, "matchPercentage", false, "MATCH_PERCENTAGE");
        public final static Property Status = new Property(2, String.class, "status", false, "STATUS");
    }

    public MatchPercentageDao(DaoConfig config) {
        super(config);
    }

    public MatchPercentageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS, so a repeated call
        // does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MATCH_PERCENTAGE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MATCH_PERCENTAGE\" REAL ," + // 1: matchPercentage
                "\"STATUS\" TEXT );"); // 2: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MATCH_PERCENTAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MatchPercentage entity) {
        // Clearing first makes each column skipped below for a null field go in as SQL NULL
        // instead of a value left from an earlier binding; bind indices start at 1, so column 0 is
        // index 1.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves ID unbound, and SQLite then assigns the INTEGER PRIMARY KEY itself
            // on insert.
            stmt.bindLong(1, id);
        }

        Float matchPercentage = entity.getMatchPercentage();
        if (matchPercentage != null) {
            // The Float widens to double for the REAL column; readEntity narrows it back with
            // getFloat.
            stmt.bindDouble(2, matchPercentage);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(3, status);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MatchPercentage entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Float matchPercentage = entity.getMatchPercentage();
        if (matchPercentage != null) {
            stmt.bindDouble(2, matchPercentage);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(3, status);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MatchPercentage readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start, so with offset 3 the id
        // comes from column 3, matchPercentage from 4 and status from 5, and each NULL column
        // gives a null field.
        MatchPercentage entity = new MatchPercentage( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getFloat(offset + 1), // matchPercentage
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // status
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MatchPercentage entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMatchPercentage(cursor.isNull(offset + 1) ? null : cursor.getFloat(offset + 1));
        entity.setStatus(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(MatchPercentage entity, long rowId) {
        // rowId is the value SQLite returned for the insert, which for an INTEGER PRIMARY KEY
        // table is the ID itself.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MatchPercentage entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MatchPercentage entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
