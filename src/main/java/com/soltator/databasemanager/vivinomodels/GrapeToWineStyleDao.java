/*
 * Persists GrapeToWineStyle entities in the GRAPE_TO_WINE_STYLE table through greenDAO's
 * AbstractDao, storing the Boolean typically flag as an INTEGER 1 or 0. Entities read or inserted
 * through it get this DAO's session via attachEntity, and their lazy getGrape depends on it. It
 * also answers WineStyle's to-many list: _queryWineStyle_GrapeToWineStyleList builds a
 * WINE_STYLE_ID query once, then gives each thread its own copy with the id filled in. The
 * Properties ordinals, the CREATE TABLE text, the bind indexes and the cursor offsets all share
 * one column order.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import java.util.List;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "GRAPE_TO_WINE_STYLE".
 */
public class GrapeToWineStyleDao extends AbstractDao<GrapeToWineStyle, Long> {

    public static final String TABLENAME = "GRAPE_TO_WINE_STYLE";

    /**
     * Properties of entity GrapeToWineStyle.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * Typically is a Boolean in Java but an INTEGER column; bindValues and readEntity do the
         * conversion.
         */
        public final static Property Typically = new Property(1, Boolean.class, "typically", false, "TYPICALLY");
        public final static Property GrapeId = new Property(2, Long.class, "grapeId", false, "GRAPE_ID");
        public final static Property WineStyleId = new Property(3, Long.class, "wineStyleId", false, "WINE_STYLE_ID");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null
     * and attached entities are left detached.
     */
    private DaoSession daoSession;

    /**
     * Built lazily on first use and then reused; guarded by synchronizing on this DAO.
     */
    private Query<GrapeToWineStyle> wineStyle_GrapeToWineStyleListQuery;

    public GrapeToWineStyleDao(DaoConfig config) {
        super(config);
    }

    public GrapeToWineStyleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // TYPICALLY is declared INTEGER because SQLite has no boolean column type.
        db.execSQL("CREATE TABLE " + constraint + "\"GRAPE_TO_WINE_STYLE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TYPICALLY\" INTEGER ," + // 1: typically
                "\"GRAPE_ID\" INTEGER ," + // 2: grapeId
                "\"WINE_STYLE_ID\" INTEGER );"); // 3: wineStyleId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GRAPE_TO_WINE_STYLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GrapeToWineStyle entity) {
        // Clearing first matters because the statement is reused: a null field is then unbound and
        // stored as SQL NULL instead of keeping the previous row's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Boolean typically = entity.getTypically();
        if (typically != null) {
            // true is stored as 1 and false as 0; a null flag binds nothing and stays NULL.
            stmt.bindLong(2, typically ? 1L : 0L);
        }

        Long grapeId = entity.getGrapeId();
        if (grapeId != null) {
            stmt.bindLong(3, grapeId);
        }

        Long wineStyleId = entity.getWineStyleId();
        if (wineStyleId != null) {
            stmt.bindLong(4, wineStyleId);
        }
    }

    /**
     * Must mirror the DatabaseStatement overload exactly, index for index.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GrapeToWineStyle entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Boolean typically = entity.getTypically();
        if (typically != null) {
            stmt.bindLong(2, typically ? 1L : 0L);
        }

        Long grapeId = entity.getGrapeId();
        if (grapeId != null) {
            stmt.bindLong(3, grapeId);
        }

        Long wineStyleId = entity.getWineStyleId();
        if (wineStyleId != null) {
            stmt.bindLong(4, wineStyleId);
        }
    }

    @Override
    protected final void attachEntity(GrapeToWineStyle entity) {
        // The superclass registers the entity first; then the session is passed so getGrape can
        // resolve its link.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GrapeToWineStyle readEntity(Cursor cursor, int offset) {
        // Any nonzero stored value means true, so 1 gives true, 0 gives false and NULL gives null;
        // the offset shifts every column, so offset 2 reads typically from column 3.
        GrapeToWineStyle entity = new GrapeToWineStyle( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // typically
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // grapeId
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // wineStyleId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GrapeToWineStyle entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Same nonzero test as the constructor form, so both readers agree on the flag.
        entity.setTypically(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setGrapeId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setWineStyleId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(GrapeToWineStyle entity, long rowId) {
        // ID is INTEGER PRIMARY KEY, the SQLite rowid, so the returned rowId is the entity's new
        // id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GrapeToWineStyle entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GrapeToWineStyle entity) {
        // Needs a non-null entity; a null id means the row was never inserted or loaded.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "grapeToWineStyleList" to-many relationship of WineStyle. */
    public List<GrapeToWineStyle> _queryWineStyle_GrapeToWineStyleList(Long wineStyleId) {
        // Only building the shared query is locked; the first caller builds it and later callers
        // reuse it.
        synchronized (this) {
            if (wineStyle_GrapeToWineStyleListQuery == null) {
                QueryBuilder<GrapeToWineStyle> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0; the real id is set on each call below.
                queryBuilder.where(Properties.WineStyleId.eq(null));
                wineStyle_GrapeToWineStyleListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy owned by the calling thread, so setting the parameter
        // here cannot disturb a query running on another thread.
        Query<GrapeToWineStyle> query = wineStyle_GrapeToWineStyleListQuery.forCurrentThread();
        query.setParameter(0, wineStyleId);
        // Returns every row whose WINE_STYLE_ID equals the given id; wineStyleId 7 yields all
        // links with WINE_STYLE_ID 7.
        return query.list();
    }
}
