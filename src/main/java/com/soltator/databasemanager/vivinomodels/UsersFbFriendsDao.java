/*
 * Converts between UsersFbFriends objects and rows of USERS_FB_FRIENDS for greenDAO's AbstractDao.
 * createTable and dropTable manage the table. bindValues turns the eleven fields into statement
 * parameters, writing booleans as 1 or 0 and the two enum fields as their constant names.
 * readEntity parses a cursor row back the opposite way. The Properties ordinals, the CREATE TABLE
 * column order, the bind positions and the cursor offsets all follow one order. Unlike the other
 * two DAOs in this package, it keeps no session and attaches none to its entities.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.othermodels.UserVisibility;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USERS_FB_FRIENDS".
 */
public class UsersFbFriendsDao extends AbstractDao<UsersFbFriends, Long> {

    public static final String TABLENAME = "USERS_FB_FRIENDS";

    /**
     * Properties of entity UsersFbFriends.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Alias = new Property(1, String.class, "alias", false, "ALIAS");
        public final static Property Friend_soltatorId = new Property(2, Long.class, "friend_soltatorId", false, "FRIEND_SOLTATOR_ID");
        public final static Property Is_following = new Property(3, Boolean.class, "is_following", false, "IS_FOLLOWING");
        public final static Property No_of_followers = new Property(4, Integer.class, "no_of_followers", false, "NO_OF_FOLLOWERS");
        /**
         * Declared as String although the entity field is a RequestStatusType, because the column
         * holds the constant's name. Queries on this column must compare against name() values.
         */
        public final static Property Request_status = new Property(5, String.class, "request_status", false, "REQUEST_STATUS");
        public final static Property User_id = new Property(6, Long.class, "user_id", false, "USER_ID");
        /**
         * The same String-by-name mapping as Request_status, applied to UserVisibility.
         */
        public final static Property Visibility = new Property(7, String.class, "visibility", false, "VISIBILITY");
        /**
         * Boolean columns are INTEGER in the table and hold 1 or 0.
         */
        public final static Property Featured = new Property(8, Boolean.class, "featured", false, "FEATURED");
        public final static Property Icon_url = new Property(9, String.class, "icon_url", false, "ICON_URL");
        public final static Property Wine_rating = new Property(10, Integer.class, "wine_rating", false, "WINE_RATING");
    }

    public UsersFbFriendsDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session goes to the base class only. It is not kept here, and attachEntity is not
     * overridden, so entities are never linked to a session.
     */
    public UsersFbFriendsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, an existing table is kept as it is. Otherwise SQLite fails if
        // the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USERS_FB_FRIENDS\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ALIAS\" TEXT ," + // 1: alias
                "\"FRIEND_SOLTATOR_ID\" INTEGER ," + // 2: friend_soltatorId
                "\"IS_FOLLOWING\" INTEGER ," + // 3: is_following
                "\"NO_OF_FOLLOWERS\" INTEGER ," + // 4: no_of_followers
                "\"REQUEST_STATUS\" TEXT ," + // 5: request_status
                "\"USER_ID\" INTEGER ," + // 6: user_id
                "\"VISIBILITY\" TEXT ," + // 7: visibility
                "\"FEATURED\" INTEGER ," + // 8: featured
                "\"ICON_URL\" TEXT ," + // 9: icon_url
                "\"WINE_RATING\" INTEGER );"); // 10: wine_rating
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USERS_FB_FRIENDS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UsersFbFriends entity) {
        // Clearing first makes each null field below bind as SQL NULL, rather than leaving a value
        // from the statement's last use.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(2, alias);
        }

        Long friend_soltatorId = entity.getFriend_soltatorId();
        if (friend_soltatorId != null) {
            stmt.bindLong(3, friend_soltatorId);
        }

        Boolean is_following = entity.getIs_following();
        if (is_following != null) {
            // true binds 1 and false binds 0. readEntity maps any nonzero value back to true.
            stmt.bindLong(4, is_following ? 1L : 0L);
        }

        Integer no_of_followers = entity.getNo_of_followers();
        if (no_of_followers != null) {
            stmt.bindLong(5, no_of_followers);
        }

        RequestStatusType request_status = entity.getRequest_status();
        if (request_status != null) {
            // Binds name(), not ordinal(), so reordering the enum's constants leaves stored rows
            // readable, but renaming one does not.
            stmt.bindString(6, request_status.name());
        }

        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(7, user_id);
        }

        UserVisibility visibility = entity.getVisibility();
        if (visibility != null) {
            stmt.bindString(8, visibility.name());
        }

        Boolean featured = entity.getFeatured();
        if (featured != null) {
            stmt.bindLong(9, featured ? 1L : 0L);
        }

        String icon_url = entity.getIcon_url();
        if (icon_url != null) {
            stmt.bindString(10, icon_url);
        }

        Integer wine_rating = entity.getWine_rating();
        if (wine_rating != null) {
            stmt.bindLong(11, wine_rating);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UsersFbFriends entity) {
        // The same mapping as the DatabaseStatement overload, for a raw SQLiteStatement; both
        // bodies must stay identical.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(2, alias);
        }

        Long friend_soltatorId = entity.getFriend_soltatorId();
        if (friend_soltatorId != null) {
            stmt.bindLong(3, friend_soltatorId);
        }

        Boolean is_following = entity.getIs_following();
        if (is_following != null) {
            stmt.bindLong(4, is_following ? 1L : 0L);
        }

        Integer no_of_followers = entity.getNo_of_followers();
        if (no_of_followers != null) {
            stmt.bindLong(5, no_of_followers);
        }

        RequestStatusType request_status = entity.getRequest_status();
        if (request_status != null) {
            stmt.bindString(6, request_status.name());
        }

        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(7, user_id);
        }

        UserVisibility visibility = entity.getVisibility();
        if (visibility != null) {
            stmt.bindString(8, visibility.name());
        }

        Boolean featured = entity.getFeatured();
        if (featured != null) {
            stmt.bindLong(9, featured ? 1L : 0L);
        }

        String icon_url = entity.getIcon_url();
        if (icon_url != null) {
            stmt.bindString(10, icon_url);
        }

        Integer wine_rating = entity.getWine_rating();
        if (wine_rating != null) {
            stmt.bindLong(11, wine_rating);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the ID column at the given offset, the same column that readEntity reads
        // first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UsersFbFriends readEntity(Cursor cursor, int offset) {
        // The offset is where this table's columns begin in the cursor row. Every column is tested
        // with isNull, so NULL yields a null field rather than 0, false or an empty string.
        UsersFbFriends entity = new UsersFbFriends( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // alias
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // friend_soltatorId
                cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // is_following
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // no_of_followers
                cursor.isNull(offset + 5) ? null : RequestStatusType.valueOf(cursor.getString(offset + 5)), // request_status
                cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // user_id
                cursor.isNull(offset + 7) ? null : UserVisibility.valueOf(cursor.getString(offset + 7)), // visibility
                cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // featured
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // icon_url
                cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10) // wine_rating
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UsersFbFriends entity, int offset) {
        // Overwrites every mapped field of an existing instance from the row, the key included.
        // The two extra fields of UsersFbFriends keep whatever values they had.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAlias(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFriend_soltatorId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        // getShort(...) != 0 gives true for any nonzero stored value, which matches the 1 that
        // bindValues writes.
        entity.setIs_following(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setNo_of_followers(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        // valueOf needs the exact constant name, case included. Stored text that matches no
        // constant throws IllegalArgumentException out of this method.
        entity.setRequest_status(cursor.isNull(offset + 5) ? null : RequestStatusType.valueOf(cursor.getString(offset + 5)));
        entity.setUser_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setVisibility(cursor.isNull(offset + 7) ? null : UserVisibility.valueOf(cursor.getString(offset + 7)));
        entity.setFeatured(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setIcon_url(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setWine_rating(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(UsersFbFriends entity, long rowId) {
        // Stores the row id SQLite assigned, so an entity inserted with a null id holds its new
        // key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UsersFbFriends entity) {
        if (entity != null) {
            // Returns null both for a null entity and for one that has not been inserted yet.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UsersFbFriends entity) {
        // Dereferences entity without a check, so a null argument throws NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
