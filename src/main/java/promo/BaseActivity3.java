/*
 * Reads the user's per-style rating rows and style preference rows from AppDatabase through its
 * DAO query builders. It turns them into TasteProfileFilter.Builder entries or preference lists.
 * Each static method runs its own query and shares no state, so they can be called in any order. A
 * missing count, average or id in a row is read as zero.
 */
package promo;

import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWinePreference;
import com.soltator.databasemanager.vivinomodels.UserWinePreferenceDao;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import com.soltator.databasemanager.vivinomodels.WineStyle;

import java.util.ArrayList;
import java.util.List;

import app.database.AppDatabase;
import app.filters.TasteProfileFilter;

/** The user's ratings of wine styles, as kept per style in the user's style rows. */
public final class BaseActivity3 {
    private BaseActivity3() {
    }

    /** The user's rating summary of a style, or null when the user has rated none of its wines. */
    public static TasteProfileFilter.Builder getStyleRating(long userId, long styleId) {
        // At most one row is read, even if the user has several for the style; the first one
        // returned is used.
        List<UserWineStyle> rows = AppDatabase.getUserWineStyleDao().queryBuilder()
                .where(UserWineStyleDao.Properties.User_id.eq(userId), UserWineStyleDao.Properties.Style_id.eq(styleId))
                .limit(1).list();
        if (rows.isEmpty()) {
            return null;
        }
        UserWineStyle row = rows.get(0);
        int count = row.getRatings_count() != null ? row.getRatings_count() : 0;
        // A row with a missing or zero count is treated like no row, so the caller gets null in
        // both cases.
        if (count == 0) {
            return null;
        }
        float average = row.getRatings_average() != null ? row.getRatings_average() : 0f;
        // A style missing from the table still gives a builder, with a null name, country and
        // style but the row's numbers: count 3 and average 3.7 give Builder(styleId, null, 3.7, 3,
        // INFERRED, null, styleId).
        WineStyle style = AppDatabase.getWineStyleDao().load(styleId);
        TasteProfileFilter.Builder builder = new TasteProfileFilter.Builder(styleId, style != null ? style.getName() : null,
                average, count, TypeOf.INFERRED, style != null ? style.getCountry() : null, styleId);
        builder.style = style;
        return builder;
    }

    /** The styles the user has rated: each style id with the user's ratings count and average. */
    public static ArrayList<TasteProfileFilter.Builder> getRatedStyleIds(long userId) {
        ArrayList<TasteProfileFilter.Builder> ids = new ArrayList<>();
        // Only rows with a count above zero are listed. Unlike getStyleRating, these builders are
        // DECLARED and carry no name or country, so a caller that needs them must load the style
        // itself.
        for (UserWineStyle row : AppDatabase.getUserWineStyleDao().queryBuilder()
                .where(UserWineStyleDao.Properties.User_id.eq(userId), UserWineStyleDao.Properties.Ratings_count.gt(0)).list()) {
            long styleId = row.getStyle_id() != null ? row.getStyle_id() : 0L;
            float average = row.getRatings_average() != null ? row.getRatings_average() : 0f;
            int count = row.getRatings_count() != null ? row.getRatings_count() : 0;
            ids.add(new TasteProfileFilter.Builder(styleId, null, average, count, TypeOf.DECLARED, null, styleId));
        }
        return ids;
    }

    /** The user's style preferences in the group (interested or not), strongest first. */
    public static ArrayList<UserWinePreference> getUserPreferences(WinePreferenceGroup group, long userId) {
        // Keeps only STYLE rows in the given group and copies them into a new list, highest Ratio
        // first.
        return new ArrayList<>(AppDatabase.getUserWinePreferenceDao().queryBuilder()
                .where(UserWinePreferenceDao.Properties.UserId.eq(userId),
                        UserWinePreferenceDao.Properties.ObjectTypeId.eq(ObjectTypeId.STYLE.name()),
                        UserWinePreferenceDao.Properties.WinePreferenceGroup.eq(group.name()))
                .orderDesc(UserWinePreferenceDao.Properties.Ratio)
                .list());
    }
}
