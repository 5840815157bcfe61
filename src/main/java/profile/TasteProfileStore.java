package profile;

import android.database.Cursor;

import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.TypeOf;

import java.util.ArrayList;

import app.database.AppDatabase;
import app.filters.TasteProfileFilter;

/**
 * The user's taste profile for regions, worked out from the user's own ratings: the average and
 * the number of rated wines of each region.
 */
public final class TasteProfileStore {
    // The user's rated wines with their region: rating, region id.
    private static final String RATED_WINES = "SELECT R.RATING, W.REGION_ID FROM USER_VINTAGE UV"
            + " JOIN REVIEW R ON R.LOCAL_ID = UV.REVIEW_ID"
            + " JOIN VINTAGE V ON V.ID = UV.VINTAGE_ID"
            + " JOIN WINE W ON W.ID = V.WINE_ID"
            + " WHERE UV.USER_ID = ? AND R.RATING > 0";

    private TasteProfileStore() {
    }

    /** One entry per region the user has rated, with the region's country code. */
    public static ArrayList<TasteProfileFilter.Builder> forUser(long userId) {
        String sql = "SELECT REGION_ID, AVG(RATING), COUNT(*) FROM (" + RATED_WINES + ")"
                + " WHERE REGION_ID IS NOT NULL GROUP BY REGION_ID";
        ArrayList<TasteProfileFilter.Builder> builders = new ArrayList<>();
        Cursor cursor = AppDatabase.rawQuery(sql, new String[]{String.valueOf(userId)});
        try {
            while (cursor.moveToNext()) {
                TasteProfileFilter.Builder builder = build(cursor.getLong(0), cursor.getFloat(1), cursor.getInt(2));
                if (builder != null) {
                    builders.add(builder);
                }
            }
        } finally {
            cursor.close();
        }
        return builders;
    }

    /** The user's profile for one region, or null when the user has rated none of its wines. */
    public static TasteProfileFilter.Builder forObject(long userId, long regionId) {
        String sql = "SELECT AVG(RATING), COUNT(*) FROM (" + RATED_WINES + ") WHERE REGION_ID = ?";
        Cursor cursor = AppDatabase.rawQuery(sql, new String[]{String.valueOf(userId), String.valueOf(regionId)});
        try {
            if (!cursor.moveToFirst() || cursor.getInt(1) == 0) {
                return null;
            }
            return build(regionId, cursor.getFloat(0), cursor.getInt(1));
        } finally {
            cursor.close();
        }
    }

    private static TasteProfileFilter.Builder build(long regionId, float average, int count) {
        Region region = AppDatabase.getRegionDao().load(regionId);
        if (region == null) {
            return null;
        }
        return new TasteProfileFilter.Builder(regionId, region.getName(), average, count, TypeOf.INFERRED, region.getCountry(), regionId);
    }
}
