/*
 * Moves UserWinePreference objects in and out of the USER_WINE_PREFERENCE table through greenDAO's
 * AbstractDao. The key is the ID column, which sits at position 2 rather than first. The four enum
 * fields travel as their constant names in TEXT columns and come back through valueOf, while the
 * Float ratio goes out as a double into a REAL column. bindValues and both readEntity forms must
 * keep the column order of the Properties ordinals and the CREATE TABLE statement. The DAO keeps
 * no session and no cached queries, so loaded objects hold no link back to it.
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
 * DAO for table "USER_WINE_PREFERENCE".
 */
public class UserWinePreferenceDao extends AbstractDao<UserWinePreference, Long> {

    public static final String TABLENAME = "USER_WINE_PREFERENCE";

    /**
     * Properties of entity UserWinePreference.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        public final static Property UserId = new Property(0, Long.class, "userId", false, "USER_ID");
        /**
         * Declared as String because the column holds the enum constant's name, so query
         * conditions on it compare against names such as the value of name().
         */
        public final static Property WinePreferenceGroup = new Property(1, String.class, "winePreferenceGroup", false, "WINE_PREFERENCE_GROUP");
        /**
         * The only key property; its ordinal 2 is why readKey reads offset + 2 and why the key
         * binds at slot 3.
         */
        public final static Property Id = new Property(2, Long.class, "id", true, "ID");
        public final static Property ObjectId = new Property(3, Long.class, "objectId", false, "OBJECT_ID");
        public final static Property ObjectTypeId = new Property(4, String.class, "objectTypeId", false, "OBJECT_TYPE_ID");
        public final static Property TypeOf = new Property(5, String.class, "typeOf", false, "TYPE_OF");
        public final static Property Source = new Property(6, String.class, "source", false, "SOURCE");
        public final static Property Ratio = new Property(7, Float.class, "ratio", false, "RATIO");
    }

    public UserWinePreferenceDao(DaoConfig config) {
        super(config);
    }

    public UserWinePreferenceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite picks one more than the
        // current largest id and may reuse the id of a deleted last row.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_WINE_PREFERENCE\" (" + //
                "\"USER_ID\" INTEGER ," + // 0: userId
                "\"WINE_PREFERENCE_GROUP\" TEXT ," + // 1: winePreferenceGroup
                "\"ID\" INTEGER PRIMARY KEY ," + // 2: id
                "\"OBJECT_ID\" INTEGER ," + // 3: objectId
                "\"OBJECT_TYPE_ID\" TEXT ," + // 4: objectTypeId
                "\"TYPE_OF\" TEXT ," + // 5: typeOf
                "\"SOURCE\" TEXT ," + // 6: source
                "\"RATIO\" REAL );"); // 7: ratio
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_WINE_PREFERENCE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserWinePreference entity) {
        // Bindings are cleared first because statements are reused; any slot left unbound stores
        // NULL.
        stmt.clearBindings();

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(1, userId);
        }

        WinePreferenceGroup winePreferenceGroup = entity.getWinePreferenceGroup();
        if (winePreferenceGroup != null) {
            // Stores name(), so renaming an enum constant makes rows written before the rename
            // fail in valueOf when read.
            stmt.bindString(2, winePreferenceGroup.name());
        }

        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound, so SQLite chooses the key on insert.
            stmt.bindLong(3, id);
        }

        Long objectId = entity.getObjectId();
        if (objectId != null) {
            stmt.bindLong(4, objectId);
        }

        ObjectTypeId objectTypeId = entity.getObjectTypeId();
        if (objectTypeId != null) {
            stmt.bindString(5, objectTypeId.name());
        }

        TypeOf typeOf = entity.getTypeOf();
        if (typeOf != null) {
            stmt.bindString(6, typeOf.name());
        }

        Source source = entity.getSource();
        if (source != null) {
            stmt.bindString(7, source.name());
        }

        Float ratio = entity.getRatio();
        if (ratio != null) {
            // The float widens to double here; reading it back with getFloat narrows it again.
            stmt.bindDouble(8, ratio);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserWinePreference entity) {
        // Mirrors the DatabaseStatement overload for the platform statement type, and both must
        // stay identical.
        stmt.clearBindings();

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(1, userId);
        }

        WinePreferenceGroup winePreferenceGroup = entity.getWinePreferenceGroup();
        if (winePreferenceGroup != null) {
            stmt.bindString(2, winePreferenceGroup.name());
        }

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(3, id);
        }

        Long objectId = entity.getObjectId();
        if (objectId != null) {
            stmt.bindLong(4, objectId);
        }

        ObjectTypeId objectTypeId = entity.getObjectTypeId();
        if (objectTypeId != null) {
            stmt.bindString(5, objectTypeId.name());
        }

        TypeOf typeOf = entity.getTypeOf();
        if (typeOf != null) {
            stmt.bindString(6, typeOf.name());
        }

        Source source = entity.getSource();
        if (source != null) {
            stmt.bindString(7, source.name());
        }

        Float ratio = entity.getRatio();
        if (ratio != null) {
            stmt.bindDouble(8, ratio);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the third column of the block, so with offset 4, ID is read from column 6.
        return cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2);
    }

    @Override
    public UserWinePreference readEntity(Cursor cursor, int offset) {
        // Enum columns go through valueOf, which throws IllegalArgumentException for text that
        // names no constant. SQL NULL stays null for every field.
        UserWinePreference entity = new UserWinePreference( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // userId
                cursor.isNull(offset + 1) ? null : WinePreferenceGroup.valueOf(cursor.getString(offset + 1)), // winePreferenceGroup
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // id
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // objectId
                cursor.isNull(offset + 4) ? null : ObjectTypeId.valueOf(cursor.getString(offset + 4)), // objectTypeId
                cursor.isNull(offset + 5) ? null : TypeOf.valueOf(cursor.getString(offset + 5)), // typeOf
                cursor.isNull(offset + 6) ? null : Source.valueOf(cursor.getString(offset + 6)), // source
                cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7) // ratio
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserWinePreference entity, int offset) {
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Applies the same per-column rules as the constructor form, but overwrites the fields of
        // the existing object, the key included.
        entity.setWinePreferenceGroup(cursor.isNull(offset + 1) ? null : WinePreferenceGroup.valueOf(cursor.getString(offset + 1)));
        entity.setId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setObjectId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setObjectTypeId(cursor.isNull(offset + 4) ? null : ObjectTypeId.valueOf(cursor.getString(offset + 4)));
        entity.setTypeOf(cursor.isNull(offset + 5) ? null : TypeOf.valueOf(cursor.getString(offset + 5)));
        entity.setSource(cursor.isNull(offset + 6) ? null : Source.valueOf(cursor.getString(offset + 6)));
        entity.setRatio(cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserWinePreference entity, long rowId) {
        // Since ID is the INTEGER PRIMARY KEY, the row id SQLite returns is the ID value itself.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserWinePreference entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserWinePreference entity) {
        // Expects a non-null entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
