/*
 * Builds and runs raw SQL that counts the current user's wine collection by country, food pairing,
 * grape, place, wine type and wine style. Each result row becomes a StatsItem, and each list is
 * ordered by count, highest first. Every stats method joins USER_VINTAGE to vintage, wine and
 * lookup tables, groups the rows and runs the SQL on AppDatabase's shared database, then reads and
 * closes the cursor. The list type fixed at construction steers filtering through the
 * review-column and rated-clause helpers. The user id is read again from CoreApplication on each
 * call, and the methods need no particular call order.
 */
package app.collection;

import android.content.res.Resources;
import android.database.Cursor;
import android.text.TextUtils;

import com.soltator.CoreApplication;
import com.soltator.database.R;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.CorrectionsDao;
import com.soltator.databasemanager.vivinomodels.FoodDao;
import com.soltator.databasemanager.vivinomodels.FoodToWineDao;
import com.soltator.databasemanager.vivinomodels.GrapeDao;
import com.soltator.databasemanager.vivinomodels.GrapeToCorrectionsDao;
import com.soltator.databasemanager.vivinomodels.GrapeToWineDao;
import com.soltator.databasemanager.vivinomodels.LightWineryDao;
import com.soltator.databasemanager.vivinomodels.PlaceDao;
import com.soltator.databasemanager.vivinomodels.PriceDao;
import com.soltator.databasemanager.vivinomodels.RegionDao;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.databasemanager.vivinomodels.WineStyleDao;
import com.soltator.databasemanager.vivinomodels.WineryDao;

import stats.StatsItem;

import app.winelists.WineListType;

import app.database.AppDatabase;

import converter.WineTypeConverter;

import java.util.ArrayList;
import java.util.Locale;

public class WineStatsQuery {

    // Keeps only wines that are linked to exactly one grape
    public static final String grapeWineJoin;

    static {
        // Built once when the class loads. The fragment names the alias GTW without defining it,
        // so it only works when appended right after a join that names GRAPE_TO_WINE as GTW, as
        // grapeStatsFiltered does. Because it is an inner join, rows whose GTW wine id is null
        // also drop out, so wines with no grape link vanish too. Example: a wine linked to grapes
        // 3 and 7 groups to a count of 2 and is excluded, while a wine linked only to grape 3
        // passes.
        StringBuilder grapeWineJoinBUidler = new StringBuilder();
        grapeWineJoinBUidler.append(" INNER JOIN (SELECT ")
                .append(GrapeToWineDao.Properties.WineId.columnName)
                .append(" FROM ")
                .append("GRAPE_TO_WINE")
                .append(" as GTWINNERJOINPARENTHESIS GROUP BY ")
                .append(GrapeToWineDao.Properties.WineId.columnName)
                .append(" HAVING COUNT(")
                .append(GrapeToWineDao.Properties.WineId.columnName)
                .append(") = 1")
                .append(") as GTWINNERJOIN on ")
                .append("GTW.")
                .append(GrapeToWineDao.Properties.WineId.columnName)
                .append(" = GTWINNERJOIN.")
                .append(GrapeToWineDao.Properties.WineId.columnName);
        grapeWineJoin = grapeWineJoinBUidler.toString();
    }

    /**
     * Fixed per instance; decides whether every stats query is limited to rated vintages.
     */
    public final WineListType listType;
    /**
     * Used only by wineTypeStats to look up localized type names.
     */
    public Resources resources;
    /**
     * Maps the integer type id from the database to a WineType for the switch in wineTypeStats.
     */
    public WineTypeConverter wineTypeConverter = new WineTypeConverter();

    public WineStatsQuery(WineListType wineListType, Resources resources) {
        this.listType = wineListType;
        this.resources = resources;
    }

    /**
     * Adds the user vintage's review id to a subquery's select list only for RATED_WINES. This
     * lets the outer ratedWhereClause or ratedAndClause filter on that column by its bare name;
     * without it, the outer filter would name a column the derived table does not expose. Every
     * caller passes the listType field. For other list types it returns an empty string and leaves
     * the select list unchanged.
     */
    public String reviewColumnFor(WineListType listType) {
        if (listType == WineListType.RATED_WINES) {
            return ", UV." + UserVintageDao.Properties.Review_id.columnName;
        }

        return "";
    }

    /**
     * Opens its own WHERE, for outer queries that have none yet (placeStats, wineTypeStats). For
     * RATED_WINES it keeps rows whose review id is set and does not point at a REVIEW row rated
     * 0.0. For other list types it returns a single space, so the surrounding concatenation still
     * parses.
     */
    public String ratedWhereClause() {
        return listType == WineListType.RATED_WINES ? " WHERE " + UserVintageDao.Properties.Review_id.columnName + " IS NOT NULL "
                + " AND " + UserVintageDao.Properties.Review_id.columnName + " NOT IN ( SELECT " + ReviewDao.Properties.Local_id.columnName
                + " FROM " + "REVIEW" + " WHERE " + ReviewDao.Properties.Rating.columnName + " = 0.0 )" : " ";
    }

    /**
     * Same filter as ratedWhereClause but starting with AND, for queries that already end in a
     * WHERE condition (countryStats, foodStats, wineStyleStats). Keep the two versions in step
     * when changing the rule.
     */
    public String ratedAndClause() {
        return listType == WineListType.RATED_WINES ? " AND " + UserVintageDao.Properties.Review_id.columnName + " IS NOT NULL"
                + " AND " + UserVintageDao.Properties.Review_id.columnName + " NOT IN ( SELECT " + ReviewDao.Properties.Local_id.columnName
                + " FROM " + "REVIEW" + " WHERE " + ReviewDao.Properties.Rating.columnName + " = 0.0 )" : " ";
    }

    /**
     * Counts the current user's vintages per country code and maps each code to an English country
     * name.
     */
    public ArrayList<StatsItem> countryStats() {
        ArrayList<StatsItem> countryStats = new ArrayList<>();

        // The derived table is three SELECTs joined by UNION, each yielding local id, country and,
        // for rated lists, review id. UNION takes column names from the first SELECT, so the
        // COUNTRY alias covers all three branches. UNION also drops exact duplicate rows, so a
        // vintage that yields the same country and review id in two branches is counted once for
        // that country.
        StringBuilder countryQuery = new StringBuilder();
        // First branch: a non-empty corrected country, falling back to the wine's region country;
        // the LEFT JOINs keep vintages with neither, giving a null country that the outer WHERE
        // removes. Second branch: wines whose region id is empty but whose winery has a region,
        // taking that region's country. Third branch: the country from LIGHT_WINERY, matched on
        // the vintage's wine id.
        countryQuery
                .append(" ( SELECT UV.")
                .append(UserVintageDao.Properties.Local_id.columnName)
                .append(", IFNULL( C.")
                .append(CorrectionsDao.Properties.Country.columnName)
                .append(", R.")
                .append(RegionDao.Properties.Country.columnName)
                .append(") AS COUNTRY ")
                .append(reviewColumnFor(listType))
                .append(" FROM ")
                .append("USER_VINTAGE")
                .append(" UV ")
                .append(" JOIN ")
                .append("VINTAGE")
                .append(" V ")
                .append(" ON V.")
                .append(VintageDao.Properties.Id.columnName)
                .append(" = UV.")
                .append(UserVintageDao.Properties.Vintage_id.columnName)
                .append(" JOIN ")
                .append("WINE")
                .append(" W ")
                .append(" ON W.")
                .append(WineDao.Properties.Id.columnName)
                .append(" = V.")
                .append(VintageDao.Properties.Wine_id.columnName)
                .append(" LEFT JOIN ")
                .append("REGION")
                .append(" R ")
                .append(" ON R.")
                .append(RegionDao.Properties.Id.columnName)
                .append(" = W.")
                .append(WineDao.Properties.Region_id.columnName)
                .append(" LEFT JOIN ")
                .append("CORRECTIONS")
                .append(" C ")
                .append(" ON C.")
                .append(CorrectionsDao.Properties.UserVintageId.columnName)
                .append(" = UV.")
                .append(UserVintageDao.Properties.Local_id.columnName)
                .append(" AND C.")
                .append(CorrectionsDao.Properties.Country.columnName)
                .append(" != ")
                .append("'' ")
                .append(" WHERE UV.")
                .append(UserVintageDao.Properties.User_id.columnName)
                .append(" = ")
                .append(CoreApplication.getCurrentUserId())
                .append(" UNION ")
                .append(" SELECT UV.")
                .append(UserVintageDao.Properties.Local_id.columnName)
                .append(", R.")
                .append(RegionDao.Properties.Country.columnName)
                .append(reviewColumnFor(listType))
                .append(" FROM ")
                .append("USER_VINTAGE")
                .append(" UV ")
                .append(" JOIN ")
                .append("VINTAGE")
                .append(" V ")
                .append(" ON V.")
                .append(VintageDao.Properties.Id.columnName)
                .append(" = UV.")
                .append(UserVintageDao.Properties.Vintage_id.columnName)
                .append(" JOIN ")
                .append("WINE")
                .append(" W ")
                .append(" ON W.")
                .append(WineDao.Properties.Id.columnName)
                .append(" = V.")
                .append(VintageDao.Properties.Wine_id.columnName)
                .append(" JOIN ")
                .append("WINERY")
                .append(" WR ")
                .append(" ON WR.")
                .append(WineryDao.Properties.Id.columnName)
                .append(" = W.")
                .append(WineDao.Properties.Winery_id.columnName)
                .append(" LEFT JOIN ")
                .append("REGION")
                .append(" R ")
                .append(" ON R.")
                .append(RegionDao.Properties.Id.columnName)
                .append(" = WR.")
                .append(WineryDao.Properties.Region_id.columnName)
                .append(" WHERE W.")
                .append(WineDao.Properties.Region_id.columnName)
                .append(" == ")
                .append("'' ")
                .append(" AND WR.")
                .append(WineryDao.Properties.Region_id.columnName)
                .append(" != ")
                .append("'' ")
                .append(" AND UV.")
                .append(UserVintageDao.Properties.User_id.columnName)
                .append(" = ")
                .append(CoreApplication.getCurrentUserId())
                .append(" UNION ")
                .append(" SELECT UV.")
                .append(UserVintageDao.Properties.Local_id.columnName)
                .append(", LW.")
                .append(LightWineryDao.Properties.Country.columnName)
                .append(reviewColumnFor(listType))
                .append(" FROM ")
                .append("USER_VINTAGE")
                .append(" UV ")
                .append(" JOIN ")
                .append("VINTAGE")
                .append(" V ")
                .append(" ON V.")
                .append(VintageDao.Properties.Id.columnName)
                .append(" = UV.")
                .append(UserVintageDao.Properties.Vintage_id.columnName)
                .append(" JOIN ")
                .append("LIGHT_WINERY")
                .append(" LW ")
                .append(" ON LW.")
                .append(LightWineryDao.Properties.Id.columnName)
                .append(" = V.")
                .append(VintageDao.Properties.Wine_id.columnName)
                .append(" WHERE UV.")
                .append(UserVintageDao.Properties.User_id.columnName)
                .append(" = ")
                .append(CoreApplication.getCurrentUserId())
                .append(" ) ");

        // The outer query counts by the literal LOCAL_ID, so the user vintage local id column must
        // carry that name in the derived table. Rows with a null country are removed before
        // grouping, and the rated filter follows that condition in its AND form.
        StringBuilder query = new StringBuilder();
        query
                .append("SELECT COUNTRY ")
                .append(", count( ")
                .append(" LOCAL_ID) AS count FROM ")
                .append(countryQuery)
                .append(" WHERE COUNTRY IS NOT NULL")
                .append(ratedAndClause())
                .append(" GROUP BY COUNTRY ")
                .append(" ORDER BY count DESC");

        // Values such as the user id are already inlined in the SQL text, so no bind arguments are
        // passed.
        Cursor NameCursor = AppDatabase.getInstance().db.rawQuery(query.toString(), null);

        if (NameCursor != null) {
            while (NameCursor.moveToNext()) {
                StatsItem countryStatsItem = new StatsItem();
                // The outer column is named COUNTRY but is read through the region country
                // column-name constant, so that constant has to resolve to the same name. Rows
                // with an empty code are skipped and never reach the list.
                if (!TextUtils.isEmpty(NameCursor.getString(NameCursor.getColumnIndex(RegionDao.Properties.Country.columnName)))) {
                    // A Locale with only a country part turns an ISO country code into its English
                    // display name; for example "fr" becomes "France". The raw code is stored
                    // separately as the country code.
                    Locale locale = new Locale("", NameCursor.getString(NameCursor.getColumnIndex(RegionDao.Properties.Country.columnName)));
                    countryStatsItem.setCountryName(locale.getDisplayCountry(Locale.ENGLISH));
                    countryStatsItem.setCountryCount(NameCursor.getInt(NameCursor.getColumnIndex("count")));
                    countryStatsItem.setCountryCode(NameCursor.getString(NameCursor.getColumnIndex(RegionDao.Properties.Country.columnName)));

                    countryStats.add(countryStatsItem);
                }
            }

            // Closed only after every row has been copied into StatsItem objects.
            NameCursor.close();
        }

        return countryStats;
    }

    /**
     * Counts the user's vintages per paired food with a plain join rather than a derived table.
     * Each user vintage is counted once for every food its wine is paired with, and repeats are
     * not merged. For example, two user vintages of a wine paired with beef and lamb give beef 2
     * and lamb 2. Wines with no pairing drop out through the inner joins.
     */
    public ArrayList<StatsItem> foodStats() {
        ArrayList<StatsItem> foodStats = new ArrayList<>();

        StringBuilder foodFromQuery = new StringBuilder(" " +
                "from " + "USER_VINTAGE" + " UV " +
                "JOIN " + "VINTAGE" + " b " +
                "ON UV." + UserVintageDao.Properties.Vintage_id.columnName + " = " + "b." + VintageDao.Properties.Id.columnName + " " +
                "JOIN " + "WINE" + " c " +
                "ON b." + VintageDao.Properties.Wine_id.columnName + " = " + "c." + WineDao.Properties.Id.columnName + " " +
                "JOIN " + "FOOD_TO_WINE" + " d " +
                "ON c." + WineDao.Properties.Id.columnName + " = " + "d." + FoodToWineDao.Properties.WineId.columnName + " " +
                "JOIN " + "FOOD" + " e " +
                "ON d." + FoodToWineDao.Properties.FoodId.columnName + " = " + "e." + FoodDao.Properties.Id.columnName + " " +
                "WHERE " + "UV." + UserVintageDao.Properties.User_id.columnName +
                " = " + CoreApplication.getCurrentUserId()
        );

        // Groups by food name, so foods sharing a name merge into one row, and the returned id
        // comes from one row of that group. The rated filter is appended after the user-id
        // condition, which is why the AND form is used.
        StringBuilder query = new StringBuilder();
        query
                .append("select e. ")
                .append(FoodDao.Properties.Id.columnName)
                .append(", e.")
                .append(FoodDao.Properties.Name.columnName)
                .append(", ")
                .append("count( ")
                .append("UV.")
                .append(UserVintageDao.Properties.Vintage_id.columnName)
                .append(") as count")
                .append(foodFromQuery.toString())
                .append(ratedAndClause())
                .append(" GROUP BY e.")
                .append(FoodDao.Properties.Name.columnName)
                .append(" ORDER BY count DESC");

        Cursor NameCursor = AppDatabase.getInstance().db.rawQuery(query.toString(), null);

        if (NameCursor != null) {
            while (NameCursor.moveToNext()) {
                StatsItem foodStatsItem = new StatsItem();
                foodStatsItem.setFoodName(NameCursor.getString(NameCursor.getColumnIndexOrThrow(FoodDao.Properties.Name.columnName)));
                foodStatsItem.setFoodCount(NameCursor.getInt(NameCursor.getColumnIndexOrThrow("count")));
                foodStatsItem.setFoodId(NameCursor.getInt(NameCursor.getColumnIndex(FoodDao.Properties.Id.columnName)));

                foodStats.add(foodStatsItem);
            }

            NameCursor.close();
        }

        return foodStats;
    }

    /**
     * Counts grapes across all of the user's wines, with no restriction on how many grapes a wine
     * has.
     */
    public ArrayList<StatsItem> grapeStats() {
        return grapeStatsFiltered(true);
    }

    /**
     * With includeAll false, only wines linked to exactly one grape are counted, through
     * grapeWineJoin. Returns grapes ordered by the number of distinct user vintages that resolve
     * to them.
     */
    public ArrayList<StatsItem> grapeStatsFiltered(boolean includeAll) {
        ArrayList<StatsItem> grapeStats = new ArrayList<>();

        // An empty string leaves the LEFT JOIN to GRAPE_TO_WINE unrestricted. Otherwise the
        // single-grape join is spliced in right after it, where the GTW alias it needs is in
        // scope.
        String grapeWineTable = includeAll ? "" : grapeWineJoin;

        // For each user vintage, a grape-to-corrections row keyed by its local id switches both
        // name and id to the corrected grape GC; otherwise the wine's own grape G is used. For
        // RATED_WINES the filter is an inner join on REVIEW with a non-zero rating instead of the
        // rated clauses, because this derived table exposes no review column. The trailing WHERE
        // on the grape id drops vintages that end up with no grape at all.
        StringBuilder grapeQuery = new StringBuilder();
        grapeQuery
                .append("(SELECT UV.")
                .append(UserVintageDao.Properties.Local_id.columnName)
                .append(", ")
                .append("CASE WHEN GTC.").append(GrapeToCorrectionsDao.Properties.CorrectionsId.columnName).append(" IS NOT NULL THEN GC.").append(GrapeDao.Properties.Name.columnName).append(" ELSE G.").append(GrapeDao.Properties.Name.columnName).append(" END")
                .append(" AS NAME, ")
                .append("CASE WHEN GTC.").append(GrapeToCorrectionsDao.Properties.CorrectionsId.columnName).append(" IS NOT NULL THEN GC.").append(GrapeDao.Properties.Id.columnName).append(" ELSE G.").append(GrapeDao.Properties.Id.columnName).append(" END")
                .append(" AS ID FROM ")
                .append("USER_VINTAGE")
                .append(" UV")
                .append(" JOIN ")
                .append("VINTAGE")
                .append(" V")
                .append(" ON UV.")
                .append(UserVintageDao.Properties.Vintage_id.columnName)
                .append(" = V.")
                .append(VintageDao.Properties.Id.columnName)
                .append(listType == WineListType.RATED_WINES ? (" JOIN REVIEW REV ON UV." + UserVintageDao.Properties.Review_id.columnName + " = REV." + ReviewDao.Properties.Local_id.columnName + " AND REV." + ReviewDao.Properties.Rating.columnName + " != 0.0") : "")
                .append(" JOIN ")
                .append("WINE")
                .append(" W")
                .append(" ON V.")
                .append(VintageDao.Properties.Wine_id.columnName)
                .append(" = W.")
                .append(WineDao.Properties.Id.columnName)
                .append(" LEFT JOIN ").append("GRAPE_TO_WINE").append(" GTW ON W.").append(WineDao.Properties.Id.columnName).append(" = GTW.").append(GrapeToWineDao.Properties.WineId.columnName)
                .append(grapeWineTable)
                .append(" LEFT JOIN ").append("GRAPE").append(" G ON G.").append(GrapeDao.Properties.Id.columnName).append(" = GTW.").append(GrapeToWineDao.Properties.GrapeId.columnName)
                .append(" LEFT JOIN ").append("GRAPE_TO_CORRECTIONS").append(" GTC ON GTC.").append(GrapeToCorrectionsDao.Properties.CorrectionsId.columnName).append(" = UV.").append(UserVintageDao.Properties.Local_id.columnName)
                .append(" LEFT JOIN ").append("GRAPE").append(" GC ON GC.").append(GrapeDao.Properties.Id.columnName).append(" = GTC.").append(GrapeToCorrectionsDao.Properties.GrapeId.columnName)
                .append(" WHERE UV.")
                .append(UserVintageDao.Properties.User_id.columnName)
                .append(" = ")
                .append(CoreApplication.getCurrentUserId())
                .append(" )")
                .append(" WHERE ")
                .append(GrapeDao.Properties.Id.columnName).append(" IS NOT NULL");

        // count(DISTINCT LOCAL_ID) matters because the grape and correction joins multiply rows.
        // For example, a wine with grapes A and B and a correction listing C and D gives four
        // rows, all resolving to C or D, so C and D each get 1 and A and B get nothing. The outer
        // SELECT and GROUP BY name the derived columns through the grape DAO constants, so those
        // must equal the NAME and ID aliases.
        StringBuilder query = new StringBuilder();
        query
                .append("SELECT ")
                .append(GrapeDao.Properties.Name.columnName).append(", ")
                .append(GrapeDao.Properties.Id.columnName)
                .append(", ")
                .append("count( ")
                .append("DISTINCT LOCAL_ID) AS count FROM ")
                .append(grapeQuery.toString())
                .append(" GROUP BY ").append(GrapeDao.Properties.Id.columnName)
                .append(" ORDER BY count DESC");

        Cursor NameCursor = AppDatabase.getInstance().db.rawQuery(query.toString(), null);

        if (NameCursor != null) {
            while (NameCursor.moveToNext()) {
                StatsItem grapeItem = new StatsItem();
                // The name column is looked up through the food DAO's name constant, which only
                // works while it equals the grape name column selected above.
                grapeItem.setGrapeName(NameCursor.getString(NameCursor.getColumnIndexOrThrow(FoodDao.Properties.Name.columnName)));
                grapeItem.setGrapeCount(NameCursor.getInt(NameCursor.getColumnIndexOrThrow("count")));
                grapeItem.setGrapeId(NameCursor.getInt(NameCursor.getColumnIndex(GrapeDao.Properties.Id.columnName)));

                grapeStats.add(grapeItem);
            }

            NameCursor.close();
        }

        return grapeStats;
    }

    /**
     * Counts the user's vintages per place, where a place is either where the vintage was scanned
     * or the location on its price record.
     */
    public ArrayList<StatsItem> placeStats() {
        ArrayList<StatsItem> placeStats = new ArrayList<>();

        // The first SELECT links a vintage to the PLACE whose local id equals its scan location
        // id; the second goes through PRICE and that price's location id. Both expose place id,
        // name, place local id as PLACE_LOCAL_ID, the vintage local id and, for rated lists, the
        // review id. UNION removes identical rows, so a vintage scanned and priced at the same
        // place is listed once.
        StringBuilder placeQuery1 = new StringBuilder();
        placeQuery1
                .append("( SELECT L.")
                .append(PlaceDao.Properties.Id.columnName)
                .append(", L.")
                .append(PlaceDao.Properties.Name.columnName)
                .append(", L.")
                .append(PlaceDao.Properties.Local_id.columnName)
                .append(" PLACE_LOCAL_ID, UV.")
                .append(UserVintageDao.Properties.Local_id.columnName)
                .append(reviewColumnFor(listType))
                .append(" FROM ")
                .append("USER_VINTAGE")
                .append(" UV ")
                .append(" JOIN ")
                .append("PLACE")
                .append(" L ")
                .append(" ON L.")
                .append(PlaceDao.Properties.Local_id.columnName)
                .append(" = UV.")
                .append(UserVintageDao.Properties.Scan_location_id.columnName)
                .append(" WHERE UV.")
                .append(UserVintageDao.Properties.Scan_location_id.columnName)
                .append(" IS NOT NULL AND UV.")
                .append(UserVintageDao.Properties.User_id.columnName)
                .append(" = ")
                .append(CoreApplication.getCurrentUserId())
                .append(" UNION ")
                .append(" SELECT L.")
                .append(PlaceDao.Properties.Id.columnName)
                .append(", L.")
                .append(PlaceDao.Properties.Name.columnName)
                .append(", L.")
                .append(PlaceDao.Properties.Local_id.columnName)
                .append(" PLACE_LOCAL_ID, UV.")
                .append(UserVintageDao.Properties.Local_id.columnName)
                .append(reviewColumnFor(listType))
                .append(" FROM ")
                .append("USER_VINTAGE")
                .append(" UV ")
                .append(" JOIN ")
                .append("PRICE")
                .append(" P ")
                .append(" ON P.")
                .append(PriceDao.Properties.Id.columnName)
                .append(" = UV.")
                .append(UserVintageDao.Properties.Price_id.columnName)
                .append(" JOIN ")
                .append("PLACE")
                .append(" L ")
                .append(" ON L.")
                .append(PlaceDao.Properties.Local_id.columnName)
                .append(" = P.")
                .append(PriceDao.Properties.LocationId.columnName)
                .append(" WHERE P.")
                .append(PriceDao.Properties.LocationId.columnName)
                .append(" IS NOT NULL AND UV.")
                .append(UserVintageDao.Properties.User_id.columnName)
                .append(" = ")
                .append(CoreApplication.getCurrentUserId())
                .append(" )");

        // Groups by place name, so distinct places sharing a name count as one, and ID and
        // PLACE_LOCAL_ID come from one row of that group. COUNT(DISTINCT LOCAL_ID) keeps a vintage
        // from counting twice in a group: scanned at one place named "Shop" and priced at another
        // named "Shop", it still adds 1. The WHERE form of the rated filter is needed because the
        // outer query has no WHERE of its own.
        StringBuilder query = new StringBuilder();
        query
                .append("SELECT ID, NAME, ")
                .append(" PLACE_LOCAL_ID, ")
                .append("COUNT(DISTINCT ")
                .append(" LOCAL_ID) AS count FROM ")
                .append(placeQuery1.toString())
                .append(ratedWhereClause())
                .append(" GROUP BY NAME ")
                .append(" ORDER BY count DESC");


        Cursor NameCursor = AppDatabase.getInstance().db.rawQuery(query.toString(), null);

        if (NameCursor != null) {
            while (NameCursor.moveToNext()) {
                StatsItem placeItem1 = new StatsItem();
                placeItem1.setPlaceName(NameCursor.getString(NameCursor.getColumnIndexOrThrow(PlaceDao.Properties.Name.columnName)));
                placeItem1.setPlaceLocalId(NameCursor.getLong(NameCursor.getColumnIndexOrThrow("PLACE_LOCAL_ID")));
                placeItem1.setPlaceCount(NameCursor.getInt(NameCursor.getColumnIndexOrThrow("count")));
                // Every item built here is labelled with the source string "offline".
                placeItem1.setSource("offline");

                placeStats.add(placeItem1);
            }

            NameCursor.close();
        }

        return placeStats;
    }

    /**
     * Counts the user's vintages per wine type, preferring a non-empty corrected type over the
     * wine's own type id, and attaches a localized label to each type.
     */
    public ArrayList<StatsItem> wineTypeStats() {
        ArrayList<StatsItem> wineTypeStats = new ArrayList<>();

        StringBuilder wineTypeQuery = new StringBuilder();
        wineTypeQuery
                .append("( SELECT IFNULL ")
                .append("(C.")
                .append(CorrectionsDao.Properties.Wine_type_id.columnName)
                .append(", W.")
                .append(WineDao.Properties.Type_id.columnName)
                .append(" ) AS TYPE_ID, UV.")
                .append(UserVintageDao.Properties.Vintage_id.columnName)
                .append(reviewColumnFor(listType))
                .append(" FROM ")
                .append("USER_VINTAGE")
                .append(" UV ")
                .append(" JOIN ")
                .append("VINTAGE")
                .append(" V ")
                .append(" ON V.")
                .append(VintageDao.Properties.Id.columnName)
                .append(" = UV.")
                .append(UserVintageDao.Properties.Vintage_id.columnName)
                .append(" JOIN ")
                .append("WINE")
                .append(" W ")
                .append(" ON W.")
                .append(WineDao.Properties.Id.columnName)
                .append(" = V.")
                .append(VintageDao.Properties.Wine_id.columnName)
                .append(" LEFT JOIN ")
                .append("CORRECTIONS")
                .append(" C ")
                .append(" ON C.")
                .append(CorrectionsDao.Properties.UserVintageId.columnName)
                .append(" = UV.")
                .append(UserVintageDao.Properties.Local_id.columnName)
                .append(" AND C.")
                .append(CorrectionsDao.Properties.Wine_type_id.columnName)
                .append(" != ")
                .append("''")
                .append(" WHERE UV.")
                .append(UserVintageDao.Properties.User_id.columnName)
                .append(" = ")
                .append(CoreApplication.getCurrentUserId())
                .append(")");

        // Counts by the literal VINTAGE_ID, so the user vintage's vintage id column must carry
        // that name in the derived table. The count is not distinct, so each row of the derived
        // table adds 1.
        StringBuilder query = new StringBuilder();
        query
                .append("SELECT TYPE_ID ")
                .append(", count( ")
                .append(" VINTAGE_ID) AS count FROM ")
                .append(wineTypeQuery.toString())
                .append(ratedWhereClause())
                .append(" GROUP BY TYPE_ID")
                .append(" ORDER BY count DESC");

        Cursor NameCursor = AppDatabase.getInstance().db.rawQuery(query.toString(), null);

        if (NameCursor != null) {
            while (NameCursor.moveToNext()) {
                StatsItem wineTypeItem = new StatsItem();
                String wineTypeName;
                // TYPE_ID is read through the wine type-id column constant, so that constant must
                // equal the TYPE_ID alias. The same integer is kept below as the type id string.
                WineType wineType = wineTypeConverter.toWineType(NameCursor.getInt(NameCursor.getColumnIndex(WineDao.Properties.Type_id.columnName)));

                // Any WineType without a case of its own gets the unknown label.
                switch (wineType) {
                    case RED:
                        wineTypeName = resources.getString(R.string.localized_red_wine);
                        break;
                    case WHITE:
                        wineTypeName = resources.getString(R.string.localized_white_wine);
                        break;
                    case SPARKLING:
                        wineTypeName = resources.getString(R.string.localized_sparkling);
                        break;
                    case ROSE:
                        wineTypeName = resources.getString(R.string.localized_rose_wine);
                        break;
                    case FORTIFIED:
                        wineTypeName = resources.getString(R.string.localized_fortified_wine);
                        break;
                    case DESSERT:
                        wineTypeName = resources.getString(R.string.localized_dessert_wine);
                        break;
                    default:
                        wineTypeName = resources.getString(R.string.localized_unknown);
                        break;
                }

                wineTypeItem.setWineType(wineType);
                wineTypeItem.setTypeName(wineTypeName);
                wineTypeItem.setWineTypeCount(NameCursor.getInt(NameCursor.getColumnIndex("count")));
                wineTypeItem.setTypeId(String.valueOf(NameCursor.getInt(NameCursor.getColumnIndex(WineDao.Properties.Type_id.columnName))));

                wineTypeStats.add(wineTypeItem);
            }

            NameCursor.close();
        }

        return wineTypeStats;
    }

    /**
     * Counts the user's vintages per wine style with a plain join; wines without a style drop out
     * through the inner join on WINE_STYLE.
     */
    public ArrayList<StatsItem> wineStyleStats() {
        ArrayList<StatsItem> wineStyleStats = new ArrayList<>();

        StringBuilder fromWineStyleQuery = new StringBuilder("" +
                " from " + "USER_VINTAGE" + " UV " +
                "JOIN " + "VINTAGE" + " b " +
                "ON UV." + UserVintageDao.Properties.Vintage_id.columnName + " = " + "b." + VintageDao.Properties.Id.columnName + " " +
                "JOIN " + "WINE" + " c " +
                "ON b." + VintageDao.Properties.Wine_id.columnName + " = " + "c." + WineDao.Properties.Id.columnName + " " +
                "JOIN " + "WINE_STYLE" + " d " +
                "ON c." + WineDao.Properties.Style_id.columnName + " = " + "d." + WineStyleDao.Properties.Id.columnName + " " +
                "WHERE " + "UV." + UserVintageDao.Properties.User_id.columnName +
                " = " + CoreApplication.getCurrentUserId()
        );

        // Groups by style id, so styles with equal names stay separate, unlike foodStats, which
        // groups by name. The style name is aliased to lowercase name so the cursor can find it by
        // that literal. The AND form of the rated filter follows the user-id condition.
        StringBuilder query = new StringBuilder();
        query
                .append("select d.")
                .append(WineStyleDao.Properties.Id.columnName)
                .append(", d.")
                .append(WineStyleDao.Properties.Name.columnName).append(" as name")
                .append(", ")
                .append("count( ")
                .append(" UV.")
                .append(UserVintageDao.Properties.Vintage_id.columnName)
                .append(") as count")
                .append(fromWineStyleQuery.toString())
                .append(ratedAndClause())
                .append(" GROUP BY d.")
                .append(WineStyleDao.Properties.Id.columnName)
                .append(" ORDER BY count DESC");

        Cursor WineStyleCursor = AppDatabase.getInstance().db.rawQuery(query.toString(), null);

        if (WineStyleCursor != null) {

            while (WineStyleCursor.moveToNext()) {
                StatsItem wineStyleStatsItem = new StatsItem();
                wineStyleStatsItem.setStyleName(WineStyleCursor.getString(
                        WineStyleCursor.getColumnIndex("name")));
                wineStyleStatsItem.setStyleCount(WineStyleCursor.getInt(
                        WineStyleCursor.getColumnIndex("count")));
                wineStyleStatsItem.setStyleId(WineStyleCursor.getInt(
                        WineStyleCursor.getColumnIndex(WineStyleDao.Properties.Id.columnName)));

                wineStyleStats.add(wineStyleStatsItem);
            }

            WineStyleCursor.close();
        }

        return wineStyleStats;
    }
}
