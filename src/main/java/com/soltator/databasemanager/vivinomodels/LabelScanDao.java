/*
 * Persists LabelScan entities in the LABEL_SCAN table through greenDAO's AbstractDao, keyed by the
 * autoincremented LOCAL_ID column rather than the separate ID column. Strings and numbers are
 * stored directly; the MatchStatus and UploadStatus enums are written as their constant names in
 * TEXT columns and parsed back with valueOf. attachEntity hands each managed entity this DAO's
 * session, which LabelScan needs for its lazy links and for delete, refresh and update. The nine
 * columns keep one order across the Properties ordinals, the CREATE TABLE text, the 1-based bind
 * indexes and the 0-based cursor offsets.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LABEL_SCAN".
 */
public class LabelScanDao extends AbstractDao<LabelScan, Long> implements app.data.Source<LabelScan, Long> {

    public static final String TABLENAME = "LABEL_SCAN";

    /**
     * Properties of entity LabelScan.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Local_id is the primary key (fourth argument true); Id is an ordinary column.
         */
        public final static Property Local_id = new Property(0, Long.class, "local_id", true, "LOCAL_ID");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property Image_id = new Property(2, String.class, "image_id", false, "IMAGE_ID");
        /**
         * Declared as String because the column holds the enum's name, not the enum itself.
         */
        public final static Property Match_status = new Property(3, String.class, "match_status", false, "MATCH_STATUS");
        public final static Property Processing_id = new Property(4, String.class, "processing_id", false, "PROCESSING_ID");
        public final static Property Upload_status = new Property(5, String.class, "upload_status", false, "UPLOAD_STATUS");
        public final static Property User_vintage_id = new Property(6, Long.class, "user_vintage_id", false, "USER_VINTAGE_ID");
        public final static Property Vintage_id = new Property(7, Long.class, "vintage_id", false, "VINTAGE_ID");
        public final static Property User_id = new Property(8, Long.class, "user_id", false, "USER_ID");
    }

    /**
     * Null when built with the one-argument constructor, which leaves attached entities detached.
     */
    private DaoSession daoSession;

    public LabelScanDao(DaoConfig config) {
        super(config);
    }

    public LabelScanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes SQLite hand out ever larger LOCAL_IDs and not reuse ones freed by
        // deleted rows; the enum columns are TEXT because they store constant names.
        db.execSQL("CREATE TABLE " + constraint + "\"LABEL_SCAN\" (" + //
                "\"LOCAL_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: local_id
                "\"ID\" INTEGER ," + // 1: id
                "\"IMAGE_ID\" TEXT ," + // 2: image_id
                "\"MATCH_STATUS\" TEXT ," + // 3: match_status
                "\"PROCESSING_ID\" TEXT ," + // 4: processing_id
                "\"UPLOAD_STATUS\" TEXT ," + // 5: upload_status
                "\"USER_VINTAGE_ID\" INTEGER ," + // 6: user_vintage_id
                "\"VINTAGE_ID\" INTEGER ," + // 7: vintage_id
                "\"USER_ID\" INTEGER );"); // 8: user_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LABEL_SCAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LabelScan entity) {
        // Reused statements keep old values until cleared, so without this a null field would
        // inherit the previous row's value.
        stmt.clearBindings();

        Long local_id = entity.getLocal_id();
        if (local_id != null) {
            // A null local_id stays unbound, so an insert gets a new key from SQLite.
            stmt.bindLong(1, local_id);
        }

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }

        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(3, image_id);
        }

        MatchStatus match_status = entity.getMatch_status();
        if (match_status != null) {
            // name() stores the constant's identifier, so a constant FOO is stored as the text
            // FOO; renaming a constant leaves existing rows with a name valueOf no longer accepts.
            stmt.bindString(4, match_status.name());
        }

        String processing_id = entity.getProcessing_id();
        if (processing_id != null) {
            stmt.bindString(5, processing_id);
        }

        UploadStatus upload_status = entity.getUpload_status();
        if (upload_status != null) {
            // Same name-based storage as match_status.
            stmt.bindString(6, upload_status.name());
        }

        Long user_vintage_id = entity.getUser_vintage_id();
        if (user_vintage_id != null) {
            stmt.bindLong(7, user_vintage_id);
        }

        Long vintage_id = entity.getVintage_id();
        if (vintage_id != null) {
            stmt.bindLong(8, vintage_id);
        }

        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(9, user_id);
        }
    }

    /**
     * Must match the DatabaseStatement overload column for column.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LabelScan entity) {
        stmt.clearBindings();

        Long local_id = entity.getLocal_id();
        if (local_id != null) {
            stmt.bindLong(1, local_id);
        }

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }

        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(3, image_id);
        }

        MatchStatus match_status = entity.getMatch_status();
        if (match_status != null) {
            stmt.bindString(4, match_status.name());
        }

        String processing_id = entity.getProcessing_id();
        if (processing_id != null) {
            stmt.bindString(5, processing_id);
        }

        UploadStatus upload_status = entity.getUpload_status();
        if (upload_status != null) {
            stmt.bindString(6, upload_status.name());
        }

        Long user_vintage_id = entity.getUser_vintage_id();
        if (user_vintage_id != null) {
            stmt.bindLong(7, user_vintage_id);
        }

        Long vintage_id = entity.getVintage_id();
        if (vintage_id != null) {
            stmt.bindLong(8, vintage_id);
        }

        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(9, user_id);
        }
    }

    @Override
    protected final void attachEntity(LabelScan entity) {
        // After the superclass registers the entity, the session lets it resolve its three links
        // and use delete, refresh and update.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is LOCAL_ID, the first of this entity's columns at the given offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LabelScan readEntity(Cursor cursor, int offset) {
        // valueOf throws IllegalArgumentException when the stored text names no constant, so rows
        // holding a renamed or removed constant's name fail to load; NULL columns give null
        // without calling it.
        LabelScan entity = new LabelScan( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // local_id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // image_id
                cursor.isNull(offset + 3) ? null : MatchStatus.valueOf(cursor.getString(offset + 3)), // match_status
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // processing_id
                cursor.isNull(offset + 5) ? null : UploadStatus.valueOf(cursor.getString(offset + 5)), // upload_status
                cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // user_vintage_id
                cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // vintage_id
                cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // user_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LabelScan entity, int offset) {
        entity.setLocal_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setImage_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Same valueOf parsing as the constructor form, with the same failure on unknown names.
        entity.setMatch_status(cursor.isNull(offset + 3) ? null : MatchStatus.valueOf(cursor.getString(offset + 3)));
        entity.setProcessing_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpload_status(cursor.isNull(offset + 5) ? null : UploadStatus.valueOf(cursor.getString(offset + 5)));
        entity.setUser_vintage_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setVintage_id(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setUser_id(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(LabelScan entity, long rowId) {
        // The insert's rowid is the LOCAL_ID, so it goes into local_id; id is left as it was.
        entity.setLocal_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LabelScan entity) {
        if (entity != null) {
            // Returns local_id, the primary key, not id.
            return entity.getLocal_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LabelScan entity) {
        // Expects a non-null entity; a scan counts as keyed only once local_id is set, whatever id
        // holds.
        return entity.getLocal_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
