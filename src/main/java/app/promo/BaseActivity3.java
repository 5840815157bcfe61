/*
 * Counts and picks a user's stored wine preferences for one object kind (style, region or grape)
 * and one group. The count methods run count, a raw SQL join against the table named by the
 * caller; the getters run top, which sorts the preferences by ratio and loads each object through
 * the matching DAO until one exists locally. Both filter on the user id and on the enum names of
 * the type and the group.
 */
package app.promo;

import android.database.Cursor;

import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.UserWinePreference;
import com.soltator.databasemanager.vivinomodels.UserWinePreferenceDao;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import com.soltator.databasemanager.vivinomodels.WineStyle;

import org.greenrobot.greendao.AbstractDao;

import java.util.List;

import app.database.AppDatabase;

/**
 * The user's stated wine preferences (USER_WINE_PREFERENCE): how many styles, regions or grapes
 * are in the interested or uninterested group, and the strongest one of each group.
 */
public final class BaseActivity3 {
    private BaseActivity3() {
    }

    /**
     * objectTable must name a table whose ID column holds the preference object ids.
     */
    public static int countInterested(String objectTable, String userTable, String userColumn, long userId, ObjectTypeId type) {
        return count(objectTable, userId, type, WinePreferenceGroup.INTERESTED);
    }

    public static int countUninterested(String objectTable, String userTable, String userColumn, long userId, ObjectTypeId type) {
        return count(objectTable, userId, type, WinePreferenceGroup.UNINTERESTED);
    }

    public static WineStyle getWineStyle(long userId, WinePreferenceGroup group) {
        return top(userId, ObjectTypeId.STYLE, group, AppDatabase.getWineStyleDao());
    }

    public static Region getRegion(long userId, WinePreferenceGroup group) {
        return top(userId, ObjectTypeId.REGION, group, AppDatabase.getRegionDao());
    }

    public static Grape getGrape(long userId, WinePreferenceGroup group) {
        return top(userId, ObjectTypeId.GRAPE, group, AppDatabase.getGrapeDao());
    }

    // Preferences whose object is stored locally; the user-rated tables play no part in the count.
    private static int count(String objectTable, long userId, ObjectTypeId type, WinePreferenceGroup group) {
        // DISTINCT keeps two preference rows for one object from counting twice; the join drops
        // preferences whose object has no row in objectTable.
        String sql = "SELECT COUNT(DISTINCT P." + UserWinePreferenceDao.Properties.ObjectId.columnName + ") FROM "
                + UserWinePreferenceDao.TABLENAME + " P JOIN " + objectTable + " O ON O.ID = P."
                + UserWinePreferenceDao.Properties.ObjectId.columnName + " WHERE P."
                + UserWinePreferenceDao.Properties.UserId.columnName + " = ? AND P."
                + UserWinePreferenceDao.Properties.ObjectTypeId.columnName + " = ? AND P."
                + UserWinePreferenceDao.Properties.WinePreferenceGroup.columnName + " = ?";
        // The arguments fill the placeholders in order: the user id as text, then the type's and
        // the group's enum names.
        Cursor cursor = AppDatabase.getDaoSession().getDatabase().rawQuery(sql,
                new String[]{String.valueOf(userId), type.name(), group.name()});
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            // Closed in finally so the cursor is released even when reading it throws.
            cursor.close();
        }
    }

    // The preference with the highest ratio whose object is stored locally, or null.
    private static <T> T top(long userId, ObjectTypeId type, WinePreferenceGroup group, AbstractDao<T, Long> dao) {
        // Highest ratio first, so the loop meets the strongest preference first.
        List<UserWinePreference> preferences = AppDatabase.getUserWinePreferenceDao().queryBuilder()
                .where(UserWinePreferenceDao.Properties.UserId.eq(userId),
                        UserWinePreferenceDao.Properties.ObjectTypeId.eq(type.name()),
                        UserWinePreferenceDao.Properties.WinePreferenceGroup.eq(group.name()))
                .orderDesc(UserWinePreferenceDao.Properties.Ratio)
                .list();
        for (UserWinePreference preference : preferences) {
            // A preference without an object id, or whose object has no local row, is skipped. For
            // example, ratios 0.9 (region not stored) and 0.7 (stored) return the 0.7 region.
            T object = preference.getObjectId() != null ? dao.load(preference.getObjectId()) : null;
            if (object != null) {
                return object;
            }
        }
        // Reached when no preference matches or none of their objects loads.
        return null;
    }
}
