package promo;

import android.database.Cursor;

import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.TypeOf;

import app.database.AppDatabase;
import app.filters.TasteProfileFilter;

/** The user's taste profile for one grape: the average and number of the user's ratings of wines made from it. */
public final class TasteProfileLoader {
    private static final String GRAPE_RATINGS = "SELECT AVG(R.RATING), COUNT(*) FROM USER_VINTAGE UV"
            + " JOIN REVIEW R ON R.LOCAL_ID = UV.REVIEW_ID"
            + " JOIN VINTAGE V ON V.ID = UV.VINTAGE_ID"
            + " JOIN GRAPE_TO_WINE GW ON GW.WINE_ID = V.WINE_ID"
            + " WHERE UV.USER_ID = ? AND GW.GRAPE_ID = ? AND R.RATING > 0";

    private TasteProfileLoader() {
    }

    /** Null when the user has rated no wine of the grape. */
    public static TasteProfileFilter.Builder loadBuilder(long userId, long grapeId) {
        Cursor cursor = AppDatabase.rawQuery(GRAPE_RATINGS, new String[]{String.valueOf(userId), String.valueOf(grapeId)});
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
