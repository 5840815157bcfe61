/*
 * Maps VintageRanking objects to the three-column VINTAGE_RANKING table through greenDAO. The id
 * is stored directly. Each RankingItem is turned into a JSON string with Gson when bound and
 * parsed back when read, so the GLOBAL and REGION columns hold text rather than separate tables. A
 * null item is left unbound and stored as NULL, and a NULL column reads back as a null item.
 * Column positions 0 to 2 must match the Properties ordinals, the CREATE TABLE list and both bind
 * methods.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.google.gson.Gson;
import com.soltator.databasemanager.othermodels.RankingItem;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VINTAGE_RANKING".
 */
public class VintageRankingDao extends AbstractDao<VintageRanking, Long> {

    public static final String TABLENAME = "VINTAGE_RANKING";

    /**
     * Properties of entity VintageRanking.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * Declared as String because the column holds the item's JSON text, not the RankingItem
         * object itself.
         */
        public final static Property Global = new Property(1, String.class, "global", false, "GLOBAL");
        public final static Property Region = new Property(2, String.class, "region", false, "REGION");
    }

    public VintageRankingDao(DaoConfig config) {
        super(config);
    }

    public VintageRankingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Both ranking columns are TEXT because they hold serialized JSON; ID as INTEGER PRIMARY
        // KEY is the SQLite rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"VINTAGE_RANKING\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"GLOBAL\" TEXT ," + // 1: global
                "\"REGION\" TEXT );"); // 2: region
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VINTAGE_RANKING\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VintageRanking entity) {
        // Resets all parameters to NULL so a skipped null item does not keep an earlier bound
        // value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        RankingItem global = entity.getGlobal();
        if (global != null) {
            // A new Gson instance serializes each item, and its JSON string fills parameter 2;
            // region does the same for parameter 3.
            stmt.bindString(2, new Gson().toJson(global));
        }

        RankingItem region = entity.getRegion();
        if (region != null) {
            stmt.bindString(3, new Gson().toJson(region));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VintageRanking entity) {
        // Mirrors the DatabaseStatement overload for the platform SQLiteStatement; the JSON
        // encoding must match there, or stored rows will not parse back.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        RankingItem global = entity.getGlobal();
        if (global != null) {
            stmt.bindString(2, new Gson().toJson(global));
        }

        RankingItem region = entity.getRegion();
        if (region != null) {
            stmt.bindString(3, new Gson().toJson(region));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VintageRanking readEntity(Cursor cursor, int offset) {
        VintageRanking entity = new VintageRanking( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : new Gson().fromJson(cursor.getString(offset + 1), RankingItem.class), // global
                cursor.isNull(offset + 2) ? null : new Gson().fromJson(cursor.getString(offset + 2), RankingItem.class) // region
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VintageRanking entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Updates an existing instance in place, with the same JSON parsing as the
        // constructor-based read.
        entity.setGlobal(cursor.isNull(offset + 1) ? null : new Gson().fromJson(cursor.getString(offset + 1), RankingItem.class));
        entity.setRegion(cursor.isNull(offset + 2) ? null : new Gson().fromJson(cursor.getString(offset + 2), RankingItem.class));
    }

    @Override
    protected final Long updateKeyAfterInsert(VintageRanking entity, long rowId) {
        // The row id the database assigned on insert becomes the entity's id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VintageRanking entity) {
        // A null entity yields a null key; hasKey dereferences its argument without this check.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VintageRanking entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows existing rows to be updated through this DAO.
        return true;
    }
}
