/*
 * Maps GrapeToWine entities, an id plus two nullable numeric links, to the GRAPE_TO_WINE table
 * through greenDAO's AbstractDao. createTable and dropTable manage the schema. The bindValues pair
 * writes an entity's fields into a prepared insert or update statement, and readKey with the
 * readEntity pair turns a cursor row back into fields. Four places share one column order: the
 * Properties ordinals, the CREATE TABLE text, the 1-based bind indexes and the 0-based cursor
 * offsets, so an added or moved column must change all four together.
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
 * DAO for table "GRAPE_TO_WINE".
 */
public class GrapeToWineDao extends AbstractDao<GrapeToWine, Long> {

    public static final String TABLENAME = "GRAPE_TO_WINE";

    /**
     * Properties of entity GrapeToWine.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes ordinal, Java type, field name, primary-key flag and column name;
         * the ordinal matches the column's position in the CREATE TABLE text and in cursor reads.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property GrapeId = new Property(1, Long.class, "grapeId", false, "GRAPE_ID");
        public final static Property WineId = new Property(2, Long.class, "wineId", false, "WINE_ID");
    }

    public GrapeToWineDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session is handed only to the superclass; this DAO keeps no reference and has no
     * attachEntity override, so loaded rows are not given a session.
     */
    public GrapeToWineDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists, so it
        // can run on every start-up.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is INTEGER PRIMARY KEY, which SQLite treats as the rowid, so an insert with ID
        // unbound gets an id chosen by the database.
        db.execSQL("CREATE TABLE " + constraint + "\"GRAPE_TO_WINE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"GRAPE_ID\" INTEGER ," + // 1: grapeId
                "\"WINE_ID\" INTEGER );"); // 2: wineId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table is an SQL error and execSQL fails instead
        // of doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GRAPE_TO_WINE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GrapeToWine entity) {
        // The statement is reused across rows, so old bindings are cleared first; a field left
        // null is then never bound and goes in as SQL NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based: id at ordinal 0 goes to parameter 1, grapeId to parameter
            // 2 and wineId to parameter 3.
            stmt.bindLong(1, id);
        }

        Long grapeId = entity.getGrapeId();
        if (grapeId != null) {
            stmt.bindLong(2, grapeId);
        }

        Long wineId = entity.getWineId();
        if (wineId != null) {
            stmt.bindLong(3, wineId);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload but for a raw Android statement; the two must
     * stay identical index for index.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GrapeToWine entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long grapeId = entity.getGrapeId();
        if (grapeId != null) {
            stmt.bindLong(2, grapeId);
        }

        Long wineId = entity.getWineId();
        if (wineId != null) {
            stmt.bindLong(3, wineId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor; with offset 3, id is read
        // from column 3 and wineId from column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GrapeToWine readEntity(Cursor cursor, int offset) {
        // isNull is checked per column because getLong returns a primitive and cannot express
        // NULL, so an absent value stays null rather than becoming a number.
        GrapeToWine entity = new GrapeToWine( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // grapeId
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // wineId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GrapeToWine entity, int offset) {
        // Refills an existing entity in place, using the same offsets as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGrapeId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setWineId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(GrapeToWine entity, long rowId) {
        // Called after an insert with the SQLite rowid; since ID is the rowid alias, rowId 42
        // makes getId() return 42, the same id the row got.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GrapeToWine entity) {
        // Null-safe, unlike hasKey below, which needs a non-null entity.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GrapeToWine entity) {
        // False for a new entity whose id has not been set or assigned by an insert yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
