/*
 * Builds and runs SQLite queries over the USER_VINTAGE table and the tables linked to it, through
 * either a greenDAO session or the app's shared database handle. The largest method only assembles
 * one raw SELECT string and returns it for the caller to run. That string is made of a shared
 * block of LEFT JOINs, a list of aliased columns that prefer corrected values over light-winery
 * and catalogue values, a SECTION column picked by the sort order, and a per-vintage subquery
 * joined back as LATEST. The other methods count cellar entries, reviews and wishlisted vintages,
 * or load lists of user vintages for the current user. None of the methods touch shared state;
 * each embeds the user id as a literal, and the section column can also embed values read when the
 * string is built.
 */
package com.soltator;

import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.soltator.databasemanager.vivinomodels.ActivityDao;
import com.soltator.databasemanager.vivinomodels.ActivityStatisticsDao;
import com.soltator.databasemanager.vivinomodels.CorrectionsDao;
import com.soltator.databasemanager.vivinomodels.DaoSession;
import com.soltator.databasemanager.vivinomodels.DrinkingWindowDao;
import com.soltator.databasemanager.vivinomodels.FoodToWineDao;
import com.soltator.databasemanager.vivinomodels.GrapeToCorrectionsDao;
import com.soltator.databasemanager.vivinomodels.GrapeToWineDao;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.LightWineryDao;
import com.soltator.databasemanager.vivinomodels.MarketPriceDao;
import com.soltator.databasemanager.vivinomodels.MedianDao;
import com.soltator.databasemanager.vivinomodels.PlaceDao;
import com.soltator.databasemanager.vivinomodels.PriceAvailabilityDao;
import com.soltator.databasemanager.vivinomodels.PriceDao;
import com.soltator.databasemanager.vivinomodels.RegionDao;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.StatisticsStatus;
import com.soltator.databasemanager.vivinomodels.UserDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UserVintageUnified;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.VintageStatisticsDao;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.databasemanager.vivinomodels.WineStatisticsDao;
import com.soltator.databasemanager.vivinomodels.WineryDao;
import com.soltator.restmanager.R;
import com.soltator.restmanager.vivinomodels.PriceRange;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.database.AppDatabase;
import app.pricing.PriceRangeProvider;
import app.sorting.WineSortOrder;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.query.QueryBuilder;

public final class UserVintageQueries {
    // Read (and unused) by callers; a plain initial value
    public static final int FLAGS = 0;
    /**
     * Fallback for both results of getCellarAndCountByUser when the cursor is null or has no first
     * row.
     */
    public static final int ZERO = 0;
    private static final Set<String> ALIADED_COLUMNS = new HashSet<>();
    // Time span in ms after creation within which an action counts as the one that added the vintage
    private static final int WAS_IN_GROUP_RANGE_MS = 60000;

    /**
     * Returns the expression, the keyword AS and the column's string value, wrapped in a leading
     * space and a trailing comma, so fragments can be chained directly. The last fragment's comma
     * is absorbed by the " UV.*" that buildUserVintageQuery appends at the end of the list.
     */
    public static String aliasColumn(String string, UserVintageUnified.CustomColumns column) {
        return " " + string + " AS " + column + ",";
    }

    /**
     * Returns {count, cellar} for one user. The inner query keeps only rows with a positive cellar
     * count and groups them by vintage, giving one row per vintage. The outer query counts those
     * rows and sums their cellar counts. For example, rows for vintage 7 with cellar count 2 and
     * vintage 9 with cellar count 3 give {2, 5}. Several rows for the same vintage contribute a
     * single cellar count to the sum, not all of them.
     */
    public static int[] getCellarAndCountByUser(DaoSession daoSession, final long userId) {
        int cellar, count;
        String query =
                "SELECT "
                        + "SUM(" + UserVintageDao.Properties.Cellar_count.columnName + ")"
                        + " as cellar,"
                        + "COUNT() as count"
                        + " FROM "
                        + "(SELECT T." + UserVintageDao.Properties.Cellar_count.columnName
                        + " FROM " + "USER_VINTAGE"
                        + " T WHERE " + "T." + UserVintageDao.Properties.Cellar_count.columnName + " > 0 "
                        + " AND " + "T." + UserVintageDao.Properties.User_id.columnName + " = " + userId
                        + " GROUP BY " + UserVintageDao.Properties.Vintage_id.columnName + ")"
                ;
        // The user id is concatenated as a number, so no selection arguments are passed.
        Cursor cursor = daoSession.getDatabase().rawQuery(query, null);
        // An aggregate query with no outer GROUP BY returns exactly one row, even when no user
        // vintage matches. The else branch is therefore reached only for a null cursor or a failed
        // move.
        if (cursor != null && cursor.moveToFirst()) {
            count = cursor.getInt(cursor.getColumnIndex("count"));
            cellar = cursor.getInt(cursor.getColumnIndexOrThrow("cellar"));
            cursor.close();
        } else {
            cellar = count = ZERO;
        }
        // Order matters to callers: index 0 holds the distinct-vintage count and index 1 the
        // summed cellar count.
        return new int[]{count, cellar};
    }

    /**
     * Returns SQL text only and queries nothing. sectionMode's ordinal picks the SECTION
     * expression, and userId limits both the outer query and the LATEST subquery. noGtwInnerJoin
     * set to false keeps only wines with exactly one grape link. countColumnName and selection are
     * raw SQL conditions, so they must use the aliases declared below (UV, V, W, W2, R, C, GTW, P,
     * M and the rest).
     */
    public static String buildUserVintageQuery(Resources resources, WineSortOrder sectionMode,
                                               String selection, String countColumnName,
                                               long userId, boolean noGtwInnerJoin) {
        // Joins the two conditions with AND only when both are non-empty. For example, "A > 0" and
        // "B = 1" give "A > 0 AND B = 1", while an empty countColumnName leaves just "B = 1".
        String where = new StringBuilder(countColumnName)
                .append(!TextUtils.isEmpty(countColumnName) && !TextUtils.isEmpty(selection) ? " AND " : "")
                .append(selection).toString();
        // When used, this inner join keeps only rows whose GTW wine id appears exactly once in
        // GRAPE_TO_WINE. It also drops rows where the GTW left join found nothing. It refers to
        // the GTW alias, so it must stay after the GRAPE_TO_WINE join inside secondPart.
        final String GTW_INNER_JOIN_IF_NEEDED = noGtwInnerJoin ?
                "" : " INNER JOIN " +
                "(" +
                "SELECT " + GrapeToWineDao.Properties.WineId.columnName + " FROM " + "GRAPE_TO_WINE" +
                " as GTWINNERJOINPARENTHESIS GROUP BY " + GrapeToWineDao.Properties.WineId.columnName +
                " HAVING COUNT(" + GrapeToWineDao.Properties.WineId.columnName + ") = 1" +
                ") as GTWINNERJOIN on GTW."
                + GrapeToWineDao.Properties.WineId.columnName + " = GTWINNERJOIN." + GrapeToWineDao.Properties.WineId.columnName;
        // This join block is reused verbatim in the outer query and in the LATEST subquery, so
        // both can evaluate the same aliased column list. Joins such as FOOD_TO_WINE,
        // GRAPE_TO_WINE and ACTIVITY can return several rows per user vintage. The final GROUP BY
        // on the local id collapses those duplicates.
        final String secondPart = "" +
                " LEFT JOIN " + "VINTAGE" + " V ON V." + VintageDao.Properties.Id.columnName + " = UV." + UserVintageDao.Properties.Vintage_id.columnName +
                " LEFT JOIN " + "WINE" + " W ON W." + WineDao.Properties.Id.columnName + " = V." + VintageDao.Properties.Wine_id.columnName +
                " LEFT JOIN " + "WINERY" + " W2 ON W2." + WineryDao.Properties.Id.columnName + " = W." + WineDao.Properties.Winery_id.columnName +
                " LEFT JOIN " + "REGION" + " R ON R." + RegionDao.Properties.Id.columnName + " = W." + WineDao.Properties.Region_id.columnName +
                " LEFT JOIN " + "CORRECTIONS" + " C ON C." + CorrectionsDao.Properties.UserVintageId.columnName + " = UV." + UserVintageDao.Properties.Local_id.columnName +
                " LEFT JOIN " + "GRAPE_TO_CORRECTIONS" + " GTC ON GTC." + GrapeToCorrectionsDao.Properties.CorrectionsId.columnName + " = C." + CorrectionsDao.Properties.UserVintageId.columnName +
                " LEFT JOIN VINTAGE_STATISTICS VS ON VS." + VintageStatisticsDao.Properties.Id.columnName + " = V." + VintageDao.Properties.Id.columnName +
                " LEFT JOIN WINE_STATISTICS WS ON WS." + WineStatisticsDao.Properties.Id.columnName + " = W." + WineDao.Properties.Id.columnName +
                " LEFT JOIN " + "PRICE_AVAILABILITY" + " PA ON PA." + PriceAvailabilityDao.Properties.VintageId.columnName + " = V." + VintageDao.Properties.Id.columnName +
                " LEFT JOIN " + "MARKET_PRICE" + " MP ON MP." + MarketPriceDao.Properties.Id.columnName + " = PA." + PriceAvailabilityDao.Properties.Market_price_id.columnName +
                " LEFT JOIN " + "MEDIAN" + " M ON M." + MedianDao.Properties.Id.columnName + " = PA." + PriceAvailabilityDao.Properties.Median_id.columnName +
                " LEFT JOIN " + "REVIEW" + " R2 ON R2." + ReviewDao.Properties.Local_id.columnName + " = UV." + UserVintageDao.Properties.Review_id.columnName +
                " LEFT JOIN " + "USER" + " U ON U." + UserDao.Properties.Id.columnName + " = R2." + ReviewDao.Properties.UserId.columnName +
                " LEFT JOIN " + "FOOD_TO_WINE" + " FTW ON W." + WineDao.Properties.Id.columnName + " = FTW." + FoodToWineDao.Properties.WineId.columnName +
                " LEFT JOIN " + "GRAPE_TO_WINE" + " GTW ON W." + WineDao.Properties.Id.columnName + " = GTW." + GrapeToWineDao.Properties.WineId.columnName +
                GTW_INNER_JOIN_IF_NEEDED +
                " LEFT JOIN " + "PRICE" + " P ON UV." + UserVintageDao.Properties.Price_id.columnName + " = P." + PriceDao.Properties.Id.columnName +
                " LEFT JOIN " + "PLACE" + " P2 ON P2." + PlaceDao.Properties.Local_id.columnName + " = P." + PriceDao.Properties.LocationId.columnName +
                " LEFT JOIN " + "LABEL_SCAN" + " LS ON LS." + LabelScanDao.Properties.Local_id.columnName + " = UV." + UserVintageDao.Properties.Local_label_id.columnName +
                " LEFT JOIN " + "PLACE" + " PL ON PL." + PlaceDao.Properties.Local_id.columnName + " = UV." + UserVintageDao.Properties.Scan_location_id.columnName +
                " LEFT JOIN " + "DRINKING_WINDOW" + " D ON D." + DrinkingWindowDao.Properties.Id.columnName + " = UV." + UserVintageDao.Properties.Drinking_window_id.columnName +
                " LEFT JOIN " + "LIGHT_WINERY" + " LW ON LW." + LightWineryDao.Properties.Id.columnName + " = W." + WineDao.Properties.Id.columnName +
                " LEFT JOIN " + "ACTIVITY" + " A ON A." + ActivityDao.Properties.Object_id.columnName + " = UV." + UserVintageDao.Properties.Id.columnName +
                " LEFT JOIN " + "ACTIVITY_STATISTICS" + " ACS ON ACS." + ActivityStatisticsDao.Properties.Id.columnName + " = A." + ActivityDao.Properties.Id.columnName;

        // The column list is built once and pasted into both the outer SELECT and the subquery.
        // Any column added here appears in both places.
        StringBuilder selectFrom = new StringBuilder();
        // The local id is placed first, under the _id custom column.
        selectFrom.append(
                aliasColumn("UV." + UserVintageDao.Properties.Local_id.columnName,
                        UserVintageUnified.CustomColumns._id));

        // The SECTION column depends on the position of the section mode
        switch (sectionMode.ordinal()) {
            // Every row gets a NULL section. Reordering or inserting WineSortOrder constants
            // shifts which of these cases applies.
            case 0:
                selectFrom.append(
                        aliasColumn("NULL", UserVintageUnified.CustomColumns.SECTION));
                break;
            case 1:
            case 2:
                // These fallback thresholds stay in force when no price range is available.
                int t1 = 100;
                int t2 = 500;
                int t3 = 1000;
                PriceRange priceRange = PriceRangeProvider.getPriceRange(false);
                if (priceRange != null) {
                    // If a field in the chain is null, the exception is swallowed and the
                    // thresholds assigned before it are kept. For example, a null price_range
                    // after valid defaults keeps the new t1 and t2 but leaves t3 at 1000.
                    try {
                        t1 = priceRange.defaults.minimum;
                        t2 = priceRange.defaults.maximum;
                        t3 = priceRange.price_range.maximum;
                    } catch (Exception ignored) {
                    }
                }
                // The user's own price per bottle is checked first. If P is missing, or the bottle
                // quantity is 0 (SQLite division by zero gives NULL), every P branch fails and the
                // median amount is used instead. For example, with 100/500/1000, an amount of 600
                // for 2 bottles gives 300 and the label "< 500". A row with neither price gets the
                // escaped resource text.
                selectFrom.append(
                        aliasColumn("CASE " +
                                        "WHEN P.AMOUNT / P.BOTTLE_QUANTITY < " + t1 + " THEN '< " + t1 + "' " +
                                        "WHEN P.AMOUNT / P.BOTTLE_QUANTITY < " + t2 + " THEN '< " + t2 + "' " +
                                        "WHEN P.AMOUNT / P.BOTTLE_QUANTITY < " + t3 + " THEN '< " + t3 + "' " +
                                        "WHEN P.AMOUNT / P.BOTTLE_QUANTITY >= " + t3 + " THEN '>= " + t3 + "' " +
                                        "WHEN M.AMOUNT < " + t1 + " THEN '< " + t1 + "' " +
                                        " WHEN M.AMOUNT < " + t2 + " THEN '< " + t2 + "' " +
                                        " WHEN M.AMOUNT < " + t3 + " THEN '< " + t3 + "' " +
                                        " WHEN M.AMOUNT >= " + t3 + " THEN '>= " + t3 + "' " +
                                        " ELSE " + DatabaseUtils.sqlEscapeString(resources.getString(R.string.without_verified_price_section)) +
                                        " END",
                                UserVintageUnified.CustomColumns.SECTION));
                break;
            case 3:
                // Groups rows by the vintage average rating truncated to an integer, so 3.8
                // becomes 3. A NULL or 0 average gets the escaped "without average rating" text,
                // so SECTION mixes integer and text values across rows.
                selectFrom.append(
                        aliasColumn("CASE " +
                                        "WHEN VS." + VintageStatisticsDao.Properties.Ratings_average.columnName + " IS NULL" +
                                        " OR VS." + VintageStatisticsDao.Properties.Ratings_average.columnName + " IS 0" +
                                        " THEN " + DatabaseUtils.sqlEscapeString(resources.getString(R.string.without_average_rating)) +
                                        " ELSE cast(VS." + VintageStatisticsDao.Properties.Ratings_average.columnName + " AS int)" +
                                        " END",
                                UserVintageUnified.CustomColumns.SECTION));
                break;
            case 4:
                // Same bucketing as the previous case, but it uses the rating of the review linked
                // to this user vintage.
                selectFrom.append(
                        aliasColumn("CASE " +
                                        "WHEN R2." + ReviewDao.Properties.Rating.columnName + " IS NULL" +
                                        " OR R2." + ReviewDao.Properties.Rating.columnName + " IS 0" +
                                        " THEN " + DatabaseUtils.sqlEscapeString(resources.getString(R.string.without_rating)) +
                                        " ELSE cast(R2." + ReviewDao.Properties.Rating.columnName + " AS int)" +
                                        " END",
                                UserVintageUnified.CustomColumns.SECTION));
                break;
            case 5:
                // The section is the first character of the first non-NULL, non-empty name, tried
                // in order: corrected winery name, light winery name, winery name. If none
                // qualifies, the wine name is used without checks. For example, an empty
                // correction, a NULL light winery and a winery named "Zeta" give "Z".
                selectFrom.append(
                        aliasColumn("SUBSTR( " +
                                        "CASE " +
                                        "WHEN C.WINERY_NAME IS NOT NULL" +
                                        " AND C.WINERY_NAME IS NOT ''" +
                                        " THEN C.WINERY_NAME" +
                                        " WHEN LW.NAME IS NOT NULL" +
                                        " AND LW.NAME IS NOT ''" +
                                        " THEN LW.NAME" +
                                        " WHEN W2.NAME IS NOT NULL AND W2.NAME IS NOT ''" +
                                        " THEN W2.NAME" +
                                        " ELSE W." + WineDao.Properties.Name.columnName +
                                        " END" +
                                        ", 1, 1)",
                                UserVintageUnified.CustomColumns.SECTION));
                break;
            case 7:
                // Branches are tested in order. A non-empty corrected year wins. A correction
                // present but empty yields '' when the vintage type is NULL, or the unspecified
                // text when the type is 0. Otherwise a non-empty vintage year wins, and a missing
                // vintage year again maps to '' or unspecified by vintage type. An empty
                // correction with any other vintage type falls through to the vintage-year
                // branches.
                selectFrom.append(
                        aliasColumn("CASE " +
                                        " WHEN (C." + CorrectionsDao.Properties.Vintage_year.columnName + " IS NOT NULL" +
                                        " AND C." + CorrectionsDao.Properties.Vintage_year.columnName + " IS NOT '')" +
                                        " THEN C." + CorrectionsDao.Properties.Vintage_year.columnName +
                                        " WHEN (" +
                                        "(C." + CorrectionsDao.Properties.Vintage_year.columnName + " IS NOT NULL" +
                                        " AND C." + CorrectionsDao.Properties.Vintage_year.columnName + " IS '')" +
                                        " AND (" +
                                        "W." + WineDao.Properties.Vintage_type.columnName + " IS NULL" +
                                        ")" +
                                        ")" +
                                        " THEN ''" +
                                        " WHEN ((C." + CorrectionsDao.Properties.Vintage_year.columnName + " IS NOT NULL AND C." + CorrectionsDao.Properties.Vintage_year.columnName + " IS '') AND (W." + WineDao.Properties.Vintage_type.columnName + " = 0)) THEN " + DatabaseUtils.sqlEscapeString(resources.getString(R.string.unspecified)) +
                                        " WHEN (" +
                                        "V." + VintageDao.Properties.Year.columnName + " IS NOT NULL" +
                                        " AND V." + VintageDao.Properties.Year.columnName + " IS NOT ''" +
                                        ")" +
                                        " THEN V." + VintageDao.Properties.Year.columnName +
                                        " WHEN (" +
                                        "(" +
                                        "V." + VintageDao.Properties.Year.columnName + " IS NULL" +
                                        " OR V." + VintageDao.Properties.Year.columnName + " IS ''" +
                                        ")"
                                        + " AND " +
                                        "(" +
                                        "W." + WineDao.Properties.Vintage_type.columnName + " IS NULL" +
                                        ")" +
                                        ")" +
                                        " THEN ''" +
                                        " WHEN ((V." + VintageDao.Properties.Year.columnName + " IS NULL OR V." + VintageDao.Properties.Year.columnName + " IS '') AND (W." + WineDao.Properties.Vintage_type.columnName + " = 0)) THEN " + DatabaseUtils.sqlEscapeString(resources.getString(R.string.unspecified)) +
                                        " ELSE V." + VintageDao.Properties.Year.columnName +
                                        " END",
                                UserVintageUnified.CustomColumns.SECTION));
                break;
            // Ordinal 6 and any ordinal not listed also land here and get drinking-window
            // sections. The branches are tested in order. An end before the current year Y is "too
            // late". Otherwise start before Y with end at most Y+1 is "drink now", even though such
            // a window also contains Y. For example, start Y-3 and end Y+1 is "drink now", while
            // start Y and end Y+5 is "within window".
            // A row without a drinking window matches no comparison and gets "unknown".
            default:
                // The current year comes from the device calendar and is fixed into the SQL text.
                // A string built before a year change keeps the old year.
                int year = Calendar.getInstance().get(Calendar.YEAR);
                selectFrom.append(
                        aliasColumn("CASE " +
                                        "WHEN D." + DrinkingWindowDao.Properties.End_year.columnName + " < " + year +
                                        " THEN " + DatabaseUtils.sqlEscapeString(resources.getString(R.string.too_late_section)) +
                                        " WHEN D." + DrinkingWindowDao.Properties.Start_year.columnName + " < " + year +
                                        " AND D." + DrinkingWindowDao.Properties.End_year.columnName + " <= " + (year + 1) +
                                        " THEN " + DatabaseUtils.sqlEscapeString(resources.getString(R.string.drink_now_section)) +
                                        " WHEN D." + DrinkingWindowDao.Properties.Start_year.columnName + " <= " + year +
                                        " AND D." + DrinkingWindowDao.Properties.End_year.columnName + " >= " + year +
                                        " THEN " + DatabaseUtils.sqlEscapeString(resources.getString(R.string.within_drinking_window_section)) +
                                        " WHEN D." + DrinkingWindowDao.Properties.Start_year.columnName + " > " + year +
                                        " THEN " + DatabaseUtils.sqlEscapeString(resources.getString(R.string.too_early_section)) +
                                        " ELSE " + DatabaseUtils.sqlEscapeString(resources.getString(R.string.unknown_section)) +
                                        " END",
                                UserVintageUnified.CustomColumns.SECTION));
                break;
        }
        // Unlike the year section, this column only checks for NULL. A corrected year that is an
        // empty string still overrides the vintage year.
        selectFrom.append(
                aliasColumn("CASE " +
                                " WHEN C." + CorrectionsDao.Properties.Vintage_year.columnName + " IS NOT NULL" +
                                " THEN C." + CorrectionsDao.Properties.Vintage_year.columnName +
                                " ELSE V." + VintageDao.Properties.Year.columnName +
                                " END",
                        UserVintageUnified.CustomColumns.VINTAGE_YEAR_UNI));
        selectFrom.append(
                aliasColumn("CASE " +
                                " WHEN C." + CorrectionsDao.Properties.Wine_name.columnName + " IS NOT NULL" +
                                " THEN C." + CorrectionsDao.Properties.Wine_name.columnName +
                                " ELSE W." + WineDao.Properties.Name.columnName +
                                " END",
                        UserVintageUnified.CustomColumns.WINE_NAME_UNI));
        // Precedence is correction, then light winery, then winery. Only NULL moves on to the next
        // source, so an empty corrected name is kept.
        selectFrom.append(
                aliasColumn("CASE " +
                                " WHEN C." + CorrectionsDao.Properties.Winery_name.columnName + " IS NOT NULL" +
                                " THEN C." + CorrectionsDao.Properties.Winery_name.columnName +
                                " WHEN LW." + LightWineryDao.Properties.Name.columnName + " IS NOT NULL" +
                                " THEN LW." + LightWineryDao.Properties.Name.columnName +
                                " ELSE W2." + WineryDao.Properties.Name.columnName +
                                " END",
                        UserVintageUnified.CustomColumns.WINERY_NAME_UNI));
        // Same correction, light winery, catalogue precedence as the winery name, applied to the
        // region name.
        selectFrom.append(
                aliasColumn("CASE " +
                                " WHEN C." + CorrectionsDao.Properties.Region_name.columnName + " IS NOT NULL" +
                                " THEN C." + CorrectionsDao.Properties.Region_name.columnName +
                                " WHEN LW." + LightWineryDao.Properties.Region.columnName + " IS NOT NULL" +
                                " THEN LW." + LightWineryDao.Properties.Region.columnName +
                                " ELSE R." + RegionDao.Properties.Name.columnName +
                                " END",
                        UserVintageUnified.CustomColumns.REGION_NAME_UNI));
        // The country follows the same precedence and falls back to the region's country.
        selectFrom.append(
                aliasColumn("CASE " +
                                " WHEN C." + CorrectionsDao.Properties.Country.columnName + " IS NOT NULL" +
                                " THEN C." + CorrectionsDao.Properties.Country.columnName +
                                " WHEN LW." + LightWineryDao.Properties.Country.columnName + " IS NOT NULL" +
                                " THEN LW." + LightWineryDao.Properties.Country.columnName +
                                " ELSE R." + RegionDao.Properties.Country.columnName +
                                " END",
                        UserVintageUnified.CustomColumns.COUNTRY_CODE));
        selectFrom.append(
                aliasColumn("VS." + VintageStatisticsDao.Properties.Ratings_average.columnName,
                        UserVintageUnified.CustomColumns.VINTAGE_STATISTICS_AVG_RATING));
        // When the vintage statistics status equals BELOW_THRESHOLD, compared as the enum
        // constant's string form, the wine-level average replaces the vintage average. Any other
        // status, including a missing row, keeps the vintage average.
        selectFrom.append(
                aliasColumn("CASE " +
                                " WHEN VS." + VintageStatisticsDao.Properties.Status.columnName + " = '" + StatisticsStatus.BELOW_THRESHOLD + "'" +
                                " THEN WS." + WineStatisticsDao.Properties.Ratings_average.columnName +
                                " ELSE VS." + VintageStatisticsDao.Properties.Ratings_average.columnName +
                                " END",
                        UserVintageUnified.CustomColumns.STATISTICS_RATINGS_AVERAGE_UNI));
        selectFrom.append(
                aliasColumn("M." + MedianDao.Properties.Amount.columnName, UserVintageUnified.CustomColumns.MEDIAN_AMOUNT));
        selectFrom.append(
                aliasColumn("M." + MedianDao.Properties.Type.columnName, UserVintageUnified.CustomColumns.MEDIAN_TYPE));
        selectFrom.append(
                aliasColumn("MP." + MarketPriceDao.Properties.Id.columnName, UserVintageUnified.CustomColumns.MARKET_PRICE_ID));
        selectFrom.append(
                aliasColumn("MP." + MarketPriceDao.Properties.Amount.columnName, UserVintageUnified.CustomColumns.MARKET_PRICE_AMOUNT));
        selectFrom.append(
                aliasColumn("MP." + MarketPriceDao.Properties.Type.columnName, UserVintageUnified.CustomColumns.MARKET_PRICE_TYPE));
        selectFrom.append(
                aliasColumn("PA." + PriceAvailabilityDao.Properties.Currency.columnName, UserVintageUnified.CustomColumns.CURRENCY));
        selectFrom.append(
                aliasColumn("R2." + ReviewDao.Properties.Id.columnName, UserVintageUnified.CustomColumns._REVIEW_ID));
        selectFrom.append(
                aliasColumn("R2." + ReviewDao.Properties.Local_id.columnName, UserVintageUnified.CustomColumns.LOCAL_REVIEW_ID));
        selectFrom.append(
                aliasColumn("R2." + ReviewDao.Properties.Note.columnName, UserVintageUnified.CustomColumns.REVIEW_NOTE));
        selectFrom.append(
                aliasColumn("R2." + ReviewDao.Properties.Created_at.columnName, UserVintageUnified.CustomColumns.REVIEW_DATE));
        selectFrom.append(
                aliasColumn("R2." + ReviewDao.Properties.Rating.columnName, UserVintageUnified.CustomColumns.REVIEW_RATING));
        selectFrom.append(
                aliasColumn("R2." + ReviewDao.Properties.ActivityId.columnName, UserVintageUnified.CustomColumns.REVIEW_ACTIVITY_ID));
        selectFrom.append(
                aliasColumn("ACS." + ActivityStatisticsDao.Properties.Comments_count.columnName, UserVintageUnified.CustomColumns.ACTIVITY_STATISTICS_COMMENTS_COUNT));
        selectFrom.append(
                aliasColumn("ACS." + ActivityStatisticsDao.Properties.Likes_count.columnName, UserVintageUnified.CustomColumns.ACTIVITY_STATISTICS_LIKES_COUNT));
        selectFrom.append(
                aliasColumn("U." + UserDao.Properties.Image_id.columnName, UserVintageUnified.CustomColumns.USER_IMAGE));
        selectFrom.append(
                aliasColumn("U." + UserDao.Properties.Is_featured.columnName, UserVintageUnified.CustomColumns.FEATURED));
        selectFrom.append(
                aliasColumn("PL." + PlaceDao.Properties.Name.columnName, UserVintageUnified.CustomColumns.PLACE_NAME));
        selectFrom.append(
                aliasColumn("P." + PriceDao.Properties.Amount.columnName, UserVintageUnified.CustomColumns.PRICE_AMOUNT));
        selectFrom.append(
                aliasColumn("P." + PriceDao.Properties.Bottle_quantity.columnName, UserVintageUnified.CustomColumns.PRICE_BOTTLE_QUANTITY));
        selectFrom.append(
                aliasColumn("P." + PriceDao.Properties.Currency.columnName, UserVintageUnified.CustomColumns.PRICE_CURRENCY));
        selectFrom.append(
                aliasColumn("P2." + PlaceDao.Properties.Name.columnName, UserVintageUnified.CustomColumns.PRICE_PLACE_NAME));
        selectFrom.append(
                aliasColumn("VS." + VintageStatisticsDao.Properties.Ratings_count.columnName, UserVintageUnified.CustomColumns.VINTAGE_STATISTICS_RATING_COUNT));
        // The first action whose timestamp lies at most WAS_IN_GROUP_RANGE_MS after creation
        // decides the label, checked in the order scanned, rated, wishlisted, cellared. A NULL
        // timestamp makes the difference NULL and skips that branch, and a timestamp earlier than
        // creation also passes. For example, created 1,000,000 with no scan and a review at
        // 1,030,000 gives a difference of 30,000, so the label is WAS_RATED.
        selectFrom.append(
                aliasColumn("CASE " +
                                " WHEN (UV." + UserVintageDao.Properties.Scanned_at.columnName + " - UV." + UserVintageDao.Properties.Created_at.columnName + ") <= " + WAS_IN_GROUP_RANGE_MS + " THEN '" + UserVintageUnified.ActionType.WAS_SCANNED + "'" +
                                " WHEN (R2." + ReviewDao.Properties.Created_at.columnName + " - UV." + UserVintageDao.Properties.Created_at.columnName + ") <= " + WAS_IN_GROUP_RANGE_MS + " THEN '" + UserVintageUnified.ActionType.WAS_RATED + "'" +
                                " WHEN (UV." + UserVintageDao.Properties.Wishlisted_at.columnName + " - UV." + UserVintageDao.Properties.Created_at.columnName + ") <= " + WAS_IN_GROUP_RANGE_MS + " THEN '" + UserVintageUnified.ActionType.WAS_WISHLISTED + "'" +
                                " WHEN (UV." + UserVintageDao.Properties.Cellared_at.columnName + " - UV." + UserVintageDao.Properties.Created_at.columnName + ") <= " + WAS_IN_GROUP_RANGE_MS + " THEN '" + UserVintageUnified.ActionType.WAS_ADDED_CELLAR + "'" +
                                " ELSE '" + UserVintageUnified.ActionType.WAS_ADDED + "'" +
                                " END",
                        UserVintageUnified.CustomColumns.ACTION));
        // A label-scan image takes precedence over the vintage image whenever the scan has one.
        selectFrom.append(
                aliasColumn("CASE " +
                                " WHEN LS." + LabelScanDao.Properties.Image_id.columnName + " IS NOT NULL" +
                                " THEN LS." + LabelScanDao.Properties.Image_id.columnName +
                                " ELSE V." + VintageDao.Properties.Image_id.columnName +
                                " END",
                        UserVintageUnified.CustomColumns.IMAGE));
        selectFrom.append(
                aliasColumn("D." + DrinkingWindowDao.Properties.Start_year.columnName,
                        UserVintageUnified.CustomColumns.DRINKING_WINDOW_START_YEAR));
        selectFrom.append(
                aliasColumn("D." + DrinkingWindowDao.Properties.End_year.columnName,
                        UserVintageUnified.CustomColumns.DRINKING_WINDOW_END_YEAR));
        selectFrom.append(
                aliasColumn("LS." + LabelScanDao.Properties.Match_status.columnName,
                        UserVintageUnified.CustomColumns.MATCH_STATUS));
        selectFrom.append(
                aliasColumn("LS." + LabelScanDao.Properties.Upload_status.columnName,
                        UserVintageUnified.CustomColumns.UPLOAD_STATUS));
        // Matches the price section: the user's amount per bottle when a price exists, otherwise
        // the median amount.
        selectFrom.append(
                aliasColumn("CASE " +
                                " WHEN P." + PriceDao.Properties.Amount.columnName + " IS NOT NULL" +
                                " THEN P." + PriceDao.Properties.Amount.columnName + " / P." + PriceDao.Properties.Bottle_quantity.columnName +
                                " ELSE M." + MedianDao.Properties.Amount.columnName +
                                " END",
                        UserVintageUnified.CustomColumns.PRICE_AMOUNT_UNI));
        selectFrom.append(
                aliasColumn("W." + WineDao.Properties.Vintage_type.columnName,
                        UserVintageUnified.CustomColumns.VINTAGE_TYPE));
        // Appended last and without a comma, so it ends the list after the trailing comma of the
        // final alias.
        selectFrom.append(" UV.*");
        // The LATEST subquery groups this user's rows, filtered by selection only, per vintage id.
        // It exposes the highest review id and the highest id per vintage, next to the full column
        // list, and is left-joined back on vintage id. Rows with no matching vintage keep NULL
        // LATEST columns. countColumnName applies only in the outer WHERE.
        final String selectTemp =
                "SELECT" + selectFrom.toString()
                        + " FROM USER_VINTAGE UV" + secondPart +
                        " LEFT JOIN (SELECT UV." + UserVintageDao.Properties.Vintage_id.columnName + " AS VINTAGE_ID," +
                        " MAX(UV." + UserVintageDao.Properties.Review_id.columnName + ") as latest_review_id," +
                        " MAX(UV." + UserVintageDao.Properties.Id.columnName + ") as latest_user_vintage, " + selectFrom.toString() +
                        " FROM  USER_VINTAGE AS UV" + secondPart +
                        " WHERE UV." + UserVintageDao.Properties.User_id.columnName + " = " + userId +
                        (!TextUtils.isEmpty(selection) ? " AND " + selection : "") +
                        " GROUP BY UV." + UserVintageDao.Properties.Vintage_id.columnName + ") as LATEST on UV." +
                        UserVintageDao.Properties.Vintage_id.columnName + " = LATEST" +
                        ".VINTAGE_ID" +
                        " WHERE UV." + UserVintageDao.Properties.User_id.columnName + " = " + userId;
        // AND is added only when the combined condition is non-empty. Grouping by the local id
        // returns one row per user vintage despite the join fan-out.
        String query = selectTemp
                + (TextUtils.isEmpty(where) ? "" : " AND ") + where
                + " GROUP BY UV."
                + UserVintageDao.Properties.Local_id.columnName;
        return query;
    }

    /**
     * Counts join rows, so a review linked from several of the current user's vintages is counted
     * once per link.
     */
    public static int countReviewedUserVintages() {
        SQLiteDatabase database = AppDatabase.getInstance().db;
        String sql = "SELECT count(*) FROM REVIEW r JOIN USER_VINTAGE uv ON uv.review_id=r.local_id WHERE uv.user_id = " + CoreApplication.getCurrentUserId();
        // longForQuery reads the first column of the first row, which here is the count.
        return (int) DatabaseUtils.longForQuery(database, sql, null);
    }

    public static List<UserVintage> getRecentUserVintages() {
        // Scanned user vintages, newest first, at most 50
        QueryBuilder queryBuilder = AppDatabase.getUserVintageDao().queryBuilder();
        WhereCondition.PropertyCondition userCondition = android.support.v4.media.f_2.g(UserVintageDao.Properties.User_id);
        WhereCondition[] moreConditions = {UserVintageDao.Properties.Scanned_at.isNotNull()};
        // greenDAO combines the first condition and the extra array with AND, so only rows
        // matching both are returned.
        queryBuilder.where(userCondition, moreConditions);
        // "Newest" is measured by creation time, not by scan time.
        queryBuilder.orderDesc(UserVintageDao.Properties.Created_at);
        queryBuilder.limit(50);
        return queryBuilder.list();
    }

    /**
     * greenDAO's queryRaw prefixes this text with a select of every user-vintage column from the
     * table aliased T, which is why the clause refers to T. The condition on R.RATING discards
     * rows with no review, so the left join acts as an inner join. Results are the current user's
     * vintages rated 4 or higher, with a vintage id, newest review first.
     */
    public static List<UserVintage> getHighlyRatedUserVintages() {
        String rawQuery = " LEFT JOIN " + "REVIEW" + " R"
                + " ON R." + ReviewDao.Properties.Local_id.columnName
                + " = T." + UserVintageDao.Properties.Review_id.columnName +
                " WHERE R." + ReviewDao.Properties.Rating.columnName + " >= 4" +
                " AND T." + UserVintageDao.Properties.Vintage_id.columnName + " IS NOT NULL " +
                " AND T." + UserVintageDao.Properties.User_id.columnName + " = " + CoreApplication.getCurrentUserId() +
                " ORDER BY R." + ReviewDao.Properties.Created_at.columnName + " DESC ";
        return AppDatabase.getUserVintageDao().queryRaw(rawQuery);
    }

    public static int countWishlistedVintages() {
        // Several wishlisted rows for the same vintage count once, and rows with a NULL vintage id
        // are not counted at all.
        String rawQuery = "SELECT COUNT(distinct " + UserVintageDao.Properties.Vintage_id.columnName + ") as count" +
                " FROM " + "USER_VINTAGE" +
                " WHERE " + UserVintageDao.Properties.Wishlisted_at.columnName + " IS NOT NULL" +
                " AND " + UserVintageDao.Properties.User_id.columnName + " = " + CoreApplication.getCurrentUserId();
        return (int) DatabaseUtils.longForQuery(AppDatabase.getInstance().db, rawQuery, null);
    }
}
