/*
 * Each method pairs a count of the user's rated rows in one local table with a count of all stored
 * rows of the matching catalogue table. For example, 12 rated regions out of 300 stored gives (12,
 * 300).
 */
package app.promo;

import android.util.Pair;

import com.soltator.databasemanager.vivinomodels.UserRatedGrapeDao;
import com.soltator.databasemanager.vivinomodels.UserRatedRegionDao;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;

import app.database.AppDatabase;

/**
 * How much of the wine world a user has tried: (regions, grapes or styles the user has rated,
 * all of them stored locally).
 */
public final class PromoRangeHelper {
    private PromoRangeHelper() {
    }

    public static Pair<Long, Long> getRegionRange(long userId) {
        long tried = AppDatabase.getUserRatedRegionDao().queryBuilder()
                .where(UserRatedRegionDao.Properties.UserId.eq(userId)).count();
        return new Pair<>(tried, AppDatabase.getRegionDao().count());
    }

    public static Pair<Long, Long> getGrapeRange(long userId) {
        long tried = AppDatabase.getUserRatedGrapeDao().queryBuilder()
                .where(UserRatedGrapeDao.Properties.UserId.eq(userId)).count();
        return new Pair<>(tried, AppDatabase.getGrapeDao().count());
    }

    public static Pair<Long, Long> getStyleRange(long userId) {
        // Styles filter on User_id, the property name UserWineStyleDao uses, where the other two
        // tables use UserId.
        long tried = AppDatabase.getUserWineStyleDao().queryBuilder()
                .where(UserWineStyleDao.Properties.User_id.eq(userId)).count();
        return new Pair<>(tried, AppDatabase.getWineStyleDao().count());
    }
}
