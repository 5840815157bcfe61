/*
 * Converts TopList objects to and from rows of the TOP_LIST table for greenDAO's AbstractDao,
 * which calls these hooks when it inserts, updates and loads. Bind slots 1 to 5, cursor offsets 0
 * to 4, the Properties ordinals and the createTable column list all follow one order: id, level,
 * name, seo_name, author_id. A change to one of them must be made to all of them. Entities that
 * are loaded or inserted get the session through attachEntity, which getLocalAuthor needs for any
 * load.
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
 * DAO for table "TOP_LIST".
 */
public class TopListDao extends AbstractDao<TopList, Long> {

    public static final String TABLENAME = "TOP_LIST";

    /**
     * Properties of entity TopList.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Level = new Property(1, Integer.class, "level", false, "LEVEL");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Seo_name = new Property(3, String.class, "seo_name", false, "SEO_NAME");
        /**
         * AUTHOR_ID is a plain INTEGER column. Its tie to User exists only in
         * TopList.getLocalAuthor; the table has no constraint for it.
         */
        public final static Property Author_id = new Property(4, Long.class, "author_id", false, "AUTHOR_ID");
    }

    /**
     * Null when the one-argument constructor is used, which leaves attached lists without a
     * session.
     */
    private DaoSession daoSession;

    public TopListDao(DaoConfig config) {
        super(config);
    }

    public TopListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a second call on an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TOP_LIST\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"LEVEL\" INTEGER ," + // 1: level
                "\"NAME\" TEXT ," + // 2: name
                "\"SEO_NAME\" TEXT ," + // 3: seo_name
                "\"AUTHOR_ID\" INTEGER );"); // 4: author_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TOP_LIST\"";
        db.execSQL(sql);
    }

    /**
     * clearBindings runs first, so a null field leaves its slot as SQL NULL instead of holding the
     * previous entity's value. A null id lets SQLite choose the INTEGER PRIMARY KEY on insert.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TopList entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer level = entity.getLevel();
        if (level != null) {
            // The Integer level is widened to long for binding and read back with getInt.
            stmt.bindLong(2, level);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String seo_name = entity.getSeo_name();
        if (seo_name != null) {
            stmt.bindString(4, seo_name);
        }

        Long author_id = entity.getAuthor_id();
        if (author_id != null) {
            stmt.bindLong(5, author_id);
        }
    }

    /**
     * Mirrors the DatabaseStatement version for the platform statement type, so both must be kept
     * in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TopList entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer level = entity.getLevel();
        if (level != null) {
            stmt.bindLong(2, level);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String seo_name = entity.getSeo_name();
        if (seo_name != null) {
            stmt.bindString(4, seo_name);
        }

        Long author_id = entity.getAuthor_id();
        if (author_id != null) {
            stmt.bindLong(5, author_id);
        }
    }

    @Override
    protected final void attachEntity(TopList entity) {
        super.attachEntity(entity);
        // Without this, the list's daoSession stays null, and any getLocalAuthor call that needs a
        // load throws DaoException.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TopList readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so SQL NULL becomes a Java null and not 0 or
        // an empty value.
        TopList entity = new TopList( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // level
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // seo_name
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // author_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TopList entity, int offset) {
        // Overwrites all five fields of an existing object, the id included. author_id may change,
        // and the next getLocalAuthor then reloads.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLevel(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSeo_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAuthor_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(TopList entity, long rowId) {
        // For an INTEGER PRIMARY KEY column, the rowid SQLite assigns equals ID, and it is copied
        // into the entity after insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TopList entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TopList entity) {
        // Needs a non-null entity; getKey is the form that accepts null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao the entity is mutable, so after insert it writes the
        // new key back through updateKeyAfterInsert.
        return true;
    }
}
