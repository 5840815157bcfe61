package queries;

import android.database.Cursor;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.UserWinePreference;
import com.soltator.databasemanager.vivinomodels.UserWinePreferenceDao;

import java.util.List;

import app.database.AppDatabase;
import app.filters.TasteProfileFilter;

// The signed-in user's stored preferences and ratings for one kind of object (a grape's page).
public final class UserDataQueries {
    // The user's rated wines made with a grape: rating per wine.
    private static final String RATED_GRAPE_WINES = "SELECT R.RATING FROM USER_VINTAGE UV"
            + " JOIN REVIEW R ON R.LOCAL_ID = UV.REVIEW_ID"
            + " JOIN VINTAGE V ON V.ID = UV.VINTAGE_ID"
            + " JOIN GRAPE_TO_WINE GW ON GW.WINE_ID = V.WINE_ID"
            + " WHERE UV.USER_ID = ? AND GW.GRAPE_ID = ? AND R.RATING > 0";

    private UserDataQueries() {
    }

    public static List<UserWinePreference> queryWinePreferences(ObjectTypeId type, long userId) {
        return AppDatabase.getUserWinePreferenceDao().queryBuilder()
                .where(UserWinePreferenceDao.Properties.UserId.eq(userId),
                        UserWinePreferenceDao.Properties.ObjectTypeId.eq(type.name()))
                .list();
    }

    // Whether the signed-in user's preference for the object was declared or inferred; null
    // when there is none.
    public static TypeOf queryTypeOf(ObjectTypeId type, long objectId) {
        List<UserWinePreference> preferences = AppDatabase.getUserWinePreferenceDao().queryBuilder()
                .where(UserWinePreferenceDao.Properties.UserId.eq(CoreApplication.getCurrentUserId()),
                        UserWinePreferenceDao.Properties.ObjectTypeId.eq(type.name()),
                        UserWinePreferenceDao.Properties.ObjectId.eq(objectId))
                .limit(1)
                .list();
        return preferences.isEmpty() ? null : preferences.get(0).getTypeOf();
    }

    // The user's average and count of ratings of wines with this grape, or null when none.
    public static TasteProfileFilter.Builder querySummary(long userId, long grapeId) {
        String sql = "SELECT AVG(RATING), COUNT(*) FROM (" + RATED_GRAPE_WINES + ")";
        Cursor cursor = AppDatabase.rawQuery(sql, new String[]{String.valueOf(userId), String.valueOf(grapeId)});
        try {
            if (!cursor.moveToFirst() || cursor.getInt(1) == 0) {
                return null;
            }
            Grape grape = AppDatabase.getGrapeDao().load(grapeId);
            String name = grape != null ? grape.getName() : null;
            return new TasteProfileFilter.Builder(grapeId, name, cursor.getFloat(0), cursor.getInt(1), TypeOf.INFERRED, null, grapeId);
        } finally {
            cursor.close();
        }
    }
}
