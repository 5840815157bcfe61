/*
 * Maps Ranking objects to the four-column RANKING table for greenDAO. Several places must list the
 * columns in the same order: the Properties ordinals, the column order in createTable, the 1-based
 * bind indexes in bindValues and the 0-based cursor offsets in readEntity. Changing a column
 * therefore means changing all of them. The base AbstractDao calls bindValues when it writes a
 * row, and readKey or readEntity when it reads one. It calls updateKeyAfterInsert once an insert
 * has produced a row id, and attachEntity to hand this DAO's session to each entity it tracks.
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
 * DAO for table "RANKING".
 */
public class RankingDao extends AbstractDao<Ranking, Long> {

    public static final String TABLENAME = "RANKING";

    /**
     * Properties of entity Ranking.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set marks ID as the key column. Each ordinal here
         * equals the column's position in createTable and its offset in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Current_rank = new Property(1, Integer.class, "current_rank", false, "CURRENT_RANK");
        public final static Property Previous_rank = new Property(2, Integer.class, "previous_rank", false, "PREVIOUS_RANK");
        public final static Property Rank = new Property(3, Integer.class, "rank", false, "RANK");
    }

    /**
     * Stays null when the one-argument constructor is used, so attachEntity then hands null to
     * every entity.
     */
    private DaoSession daoSession;

    public RankingDao(DaoConfig config) {
        super(config);
    }

    public RankingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "RANKING" (...), so
        // running it against an existing schema does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is declared INTEGER PRIMARY KEY, which makes it SQLite's rowid alias. A row inserted
        // with a null ID gets a value from SQLite, and updateKeyAfterInsert copies that value
        // back.
        db.execSQL("CREATE TABLE " + constraint + "\"RANKING\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CURRENT_RANK\" INTEGER ," + // 1: current_rank
                "\"PREVIOUS_RANK\" INTEGER ," + // 2: previous_rank
                "\"RANK\" INTEGER );"); // 3: rank
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RANKING\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Ranking entity) {
        // Statements are reused across rows, so clearing first makes each null field below stay
        // NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind positions are 1-based: ordinal 0 binds at 1 and ordinal 3 (rank) at 4.
            stmt.bindLong(1, id);
        }

        Integer current_rank = entity.getCurrent_rank();
        if (current_rank != null) {
            stmt.bindLong(2, current_rank);
        }

        Integer previous_rank = entity.getPrevious_rank();
        if (previous_rank != null) {
            stmt.bindLong(3, previous_rank);
        }

        Integer rank = entity.getRank();
        if (rank != null) {
            stmt.bindLong(4, rank);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Ranking entity) {
        // Same bindings as the DatabaseStatement overload, but for the plain Android statement;
        // the two must keep identical positions.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer current_rank = entity.getCurrent_rank();
        if (current_rank != null) {
            stmt.bindLong(2, current_rank);
        }

        Integer previous_rank = entity.getPrevious_rank();
        if (previous_rank != null) {
            stmt.bindLong(3, previous_rank);
        }

        Integer rank = entity.getRank();
        if (rank != null) {
            stmt.bindLong(4, rank);
        }
    }

    @Override
    protected final void attachEntity(Ranking entity) {
        super.attachEntity(entity);
        // Runs after the base class has registered the entity, giving it the session this DAO was
        // built with.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, so the base class can get a row's key without building a
        // Ranking.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Ranking readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of the first RANKING column: with offset 2, id comes from
        // column 2 and rank from column 5. The isNull checks keep NULL as null, because getInt on
        // a NULL column returns 0.
        Ranking entity = new Ranking( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // current_rank
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // previous_rank
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // rank
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Ranking entity, int offset) {
        // Overwrites every field of an existing instance, nulls included, so no stale value from
        // an earlier row survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCurrent_rank(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setPrevious_rank(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setRank(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(Ranking entity, long rowId) {
        // rowId is the id SQLite gave the new row; storing it makes the entity keyed for later
        // update or delete calls.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Ranking entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Ranking entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class treat Ranking entities as updatable.
        return true;
    }
}
