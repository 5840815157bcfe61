package app.promo;

import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.WineStyle;

import app.database.AppDatabase;
import app.filters.TasteProfileFilter;

/**
 * The user's taste profile for one wine style, read from the stored ratings per style (as
 * AchievementRepository reads them): null when the user has rated none of its wines.
 */
public final class TasteProfileProvider {
    private TasteProfileProvider() {
    }

    public static TasteProfileFilter.Builder load(long userId, long styleId) {
        UserWineStyle rated = AppDatabase.getUserWineStyleDao().queryBuilder()
                .where(UserWineStyleDao.Properties.User_id.eq(userId), UserWineStyleDao.Properties.Style_id.eq(styleId))
                .limit(1)
                .unique();
        WineStyle style = AppDatabase.getWineStyleDao().load(styleId);
        int count = rated != null && rated.getRatings_count() != null ? rated.getRatings_count() : 0;
        if (style == null || count <= 0) {
            return null;
        }
        TasteProfileFilter.Builder entry = new TasteProfileFilter.Builder(style.getId(), style.getName(),
                rated.getRatings_average() != null ? rated.getRatings_average() : 0f, count, TypeOf.DECLARED, null, style.getId());
        entry.style = style;
        return entry;
    }
}
