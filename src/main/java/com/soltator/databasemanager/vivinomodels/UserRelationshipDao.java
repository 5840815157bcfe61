/*
 * Maps UserRelationship objects to the USER_RELATIONSHIP table for greenDAO's AbstractDao.
 * Properties, createTable, both bindValues overloads and both readEntity methods share one column
 * order: id, then the four flags. Property ordinal n is read at cursor offset plus n and bound at
 * statement index n plus 1. Flags are stored as INTEGER 1 or 0 and nulls as SQL NULL. Inserts
 * write the generated row id back into the entity, and attachEntity hands this DAO's session to
 * each entity so its update() can reach this DAO.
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
 * DAO for table "USER_RELATIONSHIP".
 */
public class UserRelationshipDao extends AbstractDao<UserRelationship, Long> {

    public static final String TABLENAME = "USER_RELATIONSHIP";

    /**
     * Properties of entity UserRelationship.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals must match the createTable column order and the offsets used by readKey and
         * readEntity; the true flag marks ID as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Is_followed_by_me = new Property(1, Boolean.class, "is_followed_by_me", false, "IS_FOLLOWED_BY_ME");
        public final static Property Follow_requested = new Property(2, Boolean.class, "follow_requested", false, "FOLLOW_REQUESTED");
        public final static Property Ignored_my_follow_request = new Property(3, Boolean.class, "ignored_my_follow_request", false, "IGNORED_MY_FOLLOW_REQUEST");
        public final static Property Is_following_me = new Property(4, Boolean.class, "is_following_me", false, "IS_FOLLOWING_ME");
    }

    /**
     * Stays null when the single-argument constructor is used, so attached entities then receive
     * no session.
     */
    private DaoSession daoSession;

    public UserRelationshipDao(DaoConfig config) {
        super(config);
    }

    public UserRelationshipDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_RELATIONSHIP\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"IS_FOLLOWED_BY_ME\" INTEGER ," + // 1: is_followed_by_me
                "\"FOLLOW_REQUESTED\" INTEGER ," + // 2: follow_requested
                "\"IGNORED_MY_FOLLOW_REQUEST\" INTEGER ," + // 3: ignored_my_follow_request
                "\"IS_FOLLOWING_ME\" INTEGER );"); // 4: is_following_me
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_RELATIONSHIP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserRelationship entity) {
        // The statement is reused across entities, so clearing first is what makes a field that is
        // null now go in as NULL instead of keeping the previous entity's bound value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves ID unbound, i.e. NULL; SQLite then assigns a new row id to the INTEGER
        // PRIMARY KEY column on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Boolean is_followed_by_me = entity.getIs_followed_by_me();
        if (is_followed_by_me != null) {
            // Example: true binds 1L at index 2, the IS_FOLLOWED_BY_ME column; false binds 0L.
            stmt.bindLong(2, is_followed_by_me ? 1L : 0L);
        }

        Boolean follow_requested = entity.getFollow_requested();
        if (follow_requested != null) {
            stmt.bindLong(3, follow_requested ? 1L : 0L);
        }

        Boolean ignored_my_follow_request = entity.getIgnored_my_follow_request();
        if (ignored_my_follow_request != null) {
            stmt.bindLong(4, ignored_my_follow_request ? 1L : 0L);
        }

        Boolean is_following_me = entity.getIs_following_me();
        if (is_following_me != null) {
            stmt.bindLong(5, is_following_me ? 1L : 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserRelationship entity) {
        // Same bindings as the DatabaseStatement overload, for the platform SQLiteStatement; both
        // must change together with the column list.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Boolean is_followed_by_me = entity.getIs_followed_by_me();
        if (is_followed_by_me != null) {
            stmt.bindLong(2, is_followed_by_me ? 1L : 0L);
        }

        Boolean follow_requested = entity.getFollow_requested();
        if (follow_requested != null) {
            stmt.bindLong(3, follow_requested ? 1L : 0L);
        }

        Boolean ignored_my_follow_request = entity.getIgnored_my_follow_request();
        if (ignored_my_follow_request != null) {
            stmt.bindLong(4, ignored_my_follow_request ? 1L : 0L);
        }

        Boolean is_following_me = entity.getIs_following_me();
        if (is_following_me != null) {
            stmt.bindLong(5, is_following_me ? 1L : 0L);
        }
    }

    @Override
    protected final void attachEntity(UserRelationship entity) {
        super.attachEntity(entity);
        // Gives the entity this DAO's session so its update() works; a null session here leaves
        // the entity detached.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, and ID is the first of
        // them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserRelationship readEntity(Cursor cursor, int offset) {
        UserRelationship entity = new UserRelationship( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // is_followed_by_me
                cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // follow_requested
                cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // ignored_my_follow_request
                cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0 // is_following_me
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserRelationship entity, int offset) {
        // Overwrites every field of an existing instance, id included, from the same positions as
        // the two-argument readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIs_followed_by_me(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setFollow_requested(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setIgnored_my_follow_request(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setIs_following_me(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(UserRelationship entity, long rowId) {
        // Stores the SQLite row id in the entity, so a row inserted with a null id has its key
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserRelationship entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserRelationship entity) {
        // Unlike getKey, this calls entity.getId() directly, so the entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // The entity has setters, which updateKeyAfterInsert and the three-argument readEntity use
        // to change existing instances in place.
        return true;
    }
}
