/*
 * Maps UserAdventure objects to USER_ADVENTURE rows for greenDAO's AbstractDao, which drives
 * inserts, loads and updates through these overrides. A single column order, ID, USER_ID,
 * PROGRESS, ADVENTURE_ID, is shared by the Properties ordinals, the CREATE TABLE text, the 1-based
 * bind indexes and the 0-based cursor offsets. Progress is turned into JSON with Gson in
 * bindValues and parsed back in readEntity. attachEntity passes this DAO's session to each entity,
 * which getAdventure needs in order to load its Adventure.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.google.gson.Gson;
import com.soltator.databasemanager.othermodels.Progress;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_ADVENTURE".
 */
public class UserAdventureDao extends AbstractDao<UserAdventure, Long> {

    public static final String TABLENAME = "USER_ADVENTURE";

    /**
     * Properties of entity UserAdventure.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position. It must match the column order in createTable
         * and the bind and read positions below.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        /**
         * Declared as String because the column holds JSON text, even though the entity field is a
         * Progress.
         */
        public final static Property Progress = new Property(2, String.class, "progress", false, "PROGRESS");
        public final static Property Adventure_id = new Property(3, Long.class, "adventure_id", false, "ADVENTURE_ID");
    }

    /**
     * Only the two-argument constructor sets this. With the single-argument constructor, attached
     * entities receive a null session, and their getAdventure throws.
     */
    private DaoSession daoSession;

    public UserAdventureDao(DaoConfig config) {
        super(config);
    }

    public UserAdventureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because ID is INTEGER PRIMARY KEY, it is SQLite's rowid, so a row inserted with a null
        // ID gets a generated key. ADVENTURE_ID has no REFERENCES clause, so the database does not
        // check that the adventure exists.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_ADVENTURE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" INTEGER ," + // 1: userId
                "\"PROGRESS\" TEXT ," + // 2: progress
                "\"ADVENTURE_ID\" INTEGER );"); // 3: adventure_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_ADVENTURE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserAdventure entity) {
        // Clearing first matters because the statement is reused. Any parameter skipped below for
        // a null field then binds as NULL rather than keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }

        Progress progress = entity.getProgress();
        if (progress != null) {
            // A new Gson instance is created on every call. The JSON written here is the only form
            // readEntity can parse back.
            stmt.bindString(3, new Gson().toJson(progress));
        }

        Long adventure_id = entity.getAdventure_id();
        if (adventure_id != null) {
            stmt.bindLong(4, adventure_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserAdventure entity) {
        // Same binding as the DatabaseStatement overload, for Android's SQLiteStatement. The two
        // overloads must change in step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }

        Progress progress = entity.getProgress();
        if (progress != null) {
            stmt.bindString(3, new Gson().toJson(progress));
        }

        Long adventure_id = entity.getAdventure_id();
        if (adventure_id != null) {
            stmt.bindLong(4, adventure_id);
        }
    }

    @Override
    protected final void attachEntity(UserAdventure entity) {
        super.attachEntity(entity);
        // Runs after the base class's own attach step, so each entity the DAO attaches can resolve
        // its adventure.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is added because the entity's columns may not start at column 0 of the
        // cursor, for example when rows come from a join.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserAdventure readEntity(Cursor cursor, int offset) {
        // Each NULL column becomes a null field. Text in PROGRESS that is not valid JSON for
        // Progress makes Gson throw while the row is being read.
        UserAdventure entity = new UserAdventure( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
                cursor.isNull(offset + 2) ? null : new Gson().fromJson(cursor.getString(offset + 2), Progress.class), // progress
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // adventure_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserAdventure entity, int offset) {
        // Fills an existing entity in place with the same conversions as the constructor path,
        // which lets the base class refresh an object it already holds.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setProgress(cursor.isNull(offset + 2) ? null : new Gson().fromJson(cursor.getString(offset + 2), Progress.class));
        entity.setAdventure_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserAdventure entity, long rowId) {
        // Since ID aliases the rowid, the rowid returned by the insert is the new primary key.
        // Writing it back gives the entity the key that later updates and getKey use.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserAdventure entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserAdventure entity) {
        // Unlike getKey, this dereferences the entity, so it must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run updates and refreshes for this entity type.
        return true;
    }
}
