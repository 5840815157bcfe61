/*
 * Builds ranked taste-profile lists for one user from the local database. Each of the user's
 * rated-style, rated-region or rated-grape rows is joined with its style, region or grape and
 * turned into a filter builder. Each list is then sorted by count and then score, both descending.
 * Rows whose referenced item is missing are dropped, and missing averages become 0. Style rankings
 * reuse the style list in its sorted order.
 */
package app.promo;

import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.UserRatedGrape;
import com.soltator.databasemanager.vivinomodels.UserRatedGrapeDao;
import com.soltator.databasemanager.vivinomodels.UserRatedRegion;
import com.soltator.databasemanager.vivinomodels.UserRatedRegionDao;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.WineStyle;

import java.util.ArrayList;
import java.util.Collections;

import app.database.AppDatabase;
import app.filters.TasteProfileFilter;

/**
 * A user's taste profile achievements, read from the stored ratings per style, region and grape:
 * one entry each, most rated (then best rated) first.
 */
public final class AchievementRepository {
    /**
     * Static access only; no instances are made.
     */
    private AchievementRepository() {
    }

    public static ArrayList<TasteProfileFilter.Builder> getStyleAchievements(long userId) {
        ArrayList<TasteProfileFilter.Builder> entries = new ArrayList<>();
        for (UserWineStyle rated : AppDatabase.getUserWineStyleDao().queryBuilder()
                .where(UserWineStyleDao.Properties.User_id.eq(userId)).list()) {
            // A null style id, or an id with no stored style, gives null, and the row is skipped.
            WineStyle style = rated.getStyle_id() != null ? AppDatabase.getWineStyleDao().load(rated.getStyle_id()) : null;
            // A missing count is treated as 0, so unrated styles fall out at the check below.
            int count = rated.getRatings_count() != null ? rated.getRatings_count() : 0;
            if (style == null || count <= 0) {
                continue;
            }
            // Builder arguments are the style's id and name, the average rating (0 when missing),
            // the count, TypeOf.DECLARED, null, and the style's id again in the last position.
            TasteProfileFilter.Builder entry = new TasteProfileFilter.Builder(style.getId(), style.getName(),
                    rated.getRatings_average() != null ? rated.getRatings_average() : 0f, count, TypeOf.DECLARED, null, style.getId());
            entry.style = style;
            entry.styleLevel = rated.getWineStyleLevel();
            entries.add(entry);
        }
        sort(entries);
        return entries;
    }

    public static ArrayList<TasteProfileFilter.Builder> getRegionAchievements(long userId) {
        ArrayList<TasteProfileFilter.Builder> entries = new ArrayList<>();
        for (UserRatedRegion rated : AppDatabase.getUserRatedRegionDao().queryBuilder()
                .where(UserRatedRegionDao.Properties.UserId.eq(userId)).list()) {
            Region region = rated.getRegionId() != null ? AppDatabase.getRegionDao().load(rated.getRegionId()) : null;
            if (region != null) {
                // Regions are added with a count of 0, so the count never separates them and the
                // sort falls through to the score.
                entries.add(new TasteProfileFilter.Builder(region.getId(), region.getName(),
                        rated.getRatingsAverage() != null ? rated.getRatingsAverage() : 0f, 0, TypeOf.DECLARED, null, region.getId()));
            }
        }
        sort(entries);
        return entries;
    }

    public static ArrayList<TasteProfileFilter.Builder> getGrapeAchievements(long userId) {
        ArrayList<TasteProfileFilter.Builder> entries = new ArrayList<>();
        for (UserRatedGrape rated : AppDatabase.getUserRatedGrapeDao().queryBuilder()
                .where(UserRatedGrapeDao.Properties.UserId.eq(userId)).list()) {
            Grape grape = rated.getGrapeId() != null ? AppDatabase.getGrapeDao().load(rated.getGrapeId()) : null;
            if (grape != null) {
                // Grapes, like regions, are kept with a count of 0 and with no check on how often
                // they were rated.
                entries.add(new TasteProfileFilter.Builder(grape.getId(), grape.getName(),
                        rated.getRatingsAverage() != null ? rated.getRatingsAverage() : 0f, 0, TypeOf.DECLARED, null, grape.getId()));
            }
        }
        sort(entries);
        return entries;
    }

    /**
     * The user's styles with their style set, for the ambassador and top-ten cards. The rank is
     * left unset: no ranking is stored on this device. onlyRated keeps the styles with ratings.
     */
    public static ArrayList<TasteProfileFilter.Builder> getStyleRankings(long userId, boolean onlyRated) {
        ArrayList<TasteProfileFilter.Builder> rankings = new ArrayList<>();
        // Filtering keeps the sorted order of the style list.
        for (TasteProfileFilter.Builder entry : getStyleAchievements(userId)) {
            if (!onlyRated || entry.count > 0) {
                rankings.add(entry);
            }
        }
        return rankings;
    }

    private static void sort(ArrayList<TasteProfileFilter.Builder> entries) {
        // Descending on both keys: counts 5 and 3 put the 5 first, and equal counts of 2 with
        // scores 4.1 and 3.8 put the 4.1 first. Float.compare also orders NaN and signed zeros
        // consistently.
        Collections.sort(entries, (a, b) -> a.count != b.count ? Integer.compare(b.count, a.count) : Float.compare(b.score, a.score));
    }
}
