/*
 * Builds per-category statistics (country, food, grape, place, wine type and wine style) for the
 * current user's collection or wishlist by running raw SQL on the app's local database. Each stats
 * method builds a derived table of DISTINCT vintage rows. Each row carries a category key and the
 * list's filter column, taken from reviewColumnFor. The method then counts distinct vintages per
 * key, filtered by ratedWhereClause or ratedAndClause. For the collection list, a second query
 * first sums cellar counts per key into a map, and each matching StatsItem takes its value from
 * that map. The list type given at construction must be one of the two supported lists, or the SQL
 * builders throw.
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
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.databasemanager.vivinomodels.WineStyleDao;
import com.soltator.databasemanager.vivinomodels.WineryDao;

import converter.WineTypeConverter;

import app.database.AppDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import stats.StatsItem;

import app.winelists.WineListType;

/**
 * Class for filling stats with data
 */
public final class VintageListQuery extends WineStatsQuery {

    /**
     * Converts the integer type id read back in wineTypeStats into a WineType value, which then
     * selects the localized label.
     */
    public WineTypeConverter wineTypeMapper = new WineTypeConverter();

    /**
     * Hands the list type and resources to the base class. Every later query branches on that list
     * type, and wineTypeStats reads its labels from those resources.
     */
    public VintageListQuery(WineListType type, Resources resources) {
        super(type, resources);
    }

    /**
     * Returns the extra select-list fragment, leading comma included, that carries the list's
     * filter column through each derived table so the outer clause can test it. The collection
     * list gets ", UV." plus the cellar-count column, and the wishlist gets ", UV." plus the
     * wishlisted-at column. Any other type throws IllegalArgumentException while a stats method is
     * still building its SQL, before any query runs.
     */
    @Override
    public final String reviewColumnFor(WineListType type) {
        StringBuilder review = new StringBuilder(", UV.");
        if (type == WineListType.MYCOLLECTION_WINES) {
            review.append(UserVintageDao.Properties.Cellar_count.columnName);
        } else if (type == WineListType.WISHLISTED_WINES) {
            review.append(UserVintageDao.Properties.Wishlisted_at.columnName);
        } else {
            throw new IllegalArgumentException("Type must be MY_COLLECTION");
        }
        return review.toString();
    }

    /**
     * Outer filter for queries that have no WHERE of their own. Collection rows need a non-zero
     * cellar count, and wishlist rows need a non-null wishlisted-at value. It uses the bare column
     * name because it applies to the derived table's columns, not to USER_VINTAGE directly.
     */
    @Override
    public final String ratedWhereClause() {
        StringBuilder whereClause = new StringBuilder(" WHERE ");
        if (this.listType == WineListType.MYCOLLECTION_WINES) {
            whereClause.append(UserVintageDao.Properties.Cellar_count.columnName).append(" <> 0");
        } else if (this.listType == WineListType.WISHLISTED_WINES) {
            whereClause.append(UserVintageDao.Properties.Wishlisted_at.columnName).append(" IS NOT NULL");
        } else {
            throw new IllegalArgumentException("Type must be MY_COLLECTION");
        }
        return whereClause.toString();
    }

    /**
     * Same condition as ratedWhereClause but prefixed with AND, for an outer query that already
     * has a WHERE, as countryStats does with its COUNTRY IS NOT NULL test. Keep both conditions
     * identical so every category filters the same way.
     */
    @Override
    public final String ratedAndClause() {
        StringBuilder andClause = new StringBuilder(" AND ");
        if (this.listType == WineListType.MYCOLLECTION_WINES) {
            andClause.append(UserVintageDao.Properties.Cellar_count.columnName).append(" <> 0");
        } else if (this.listType == WineListType.WISHLISTED_WINES) {
            andClause.append(UserVintageDao.Properties.Wishlisted_at.columnName).append(" IS NOT NULL");
        } else {
            throw new IllegalArgumentException("Type must be MY_COLLECTION");
        }
        return andClause.toString();
    }

    /**
     * Counts distinct vintages per country code and, for the collection list, also sums cellar
     * counts per country. Items come back ordered by vintage count, highest first.
     */
    @Override
    public final ArrayList<StatsItem> countryStats() {
        ArrayList<StatsItem> items = new ArrayList<StatsItem>();
        // Maps country code to summed cellar count. It is filled only for the collection list, so
        // wishlist items never receive a cellarCount.
        HashMap<String, Integer> vintageCountMap = new HashMap<String, Integer>();

        // Three UNIONed branches give each vintage a country. The first uses the user's non-empty
        // correction country, or else the country of the wine's region. The second handles wines
        // whose region id is empty by using the winery's region. The third takes the country of a
        // light winery whose id equals the vintage's wine id. UNION merges rows identical in every
        // column, and the current user id is written into the SQL text rather than bound.
        StringBuilder joinString = new StringBuilder(" ")
                .append("( SELECT DISTINCT UV.").append(UserVintageDao.Properties.Vintage_id.columnName).append(", IFNULL( C.").append(CorrectionsDao.Properties.Country.columnName).append(", R.").append(RegionDao.Properties.Country.columnName).append(") AS COUNTRY ").append(reviewColumnFor(listType)).append(" FROM ")
                .append("USER_VINTAGE").append(" UV  JOIN ")
                .append("VINTAGE").append(" V  ON V.").append(VintageDao.Properties.Id.columnName).append(" = UV.").append(UserVintageDao.Properties.Vintage_id.columnName).append(" JOIN ")
                .append("WINE").append(" W  ON W.").append(WineDao.Properties.Id.columnName).append(" = V.").append(VintageDao.Properties.Wine_id.columnName).append(" LEFT JOIN ")
                .append("REGION").append(" R  ON R.").append(RegionDao.Properties.Id.columnName).append(" = W.").append(WineDao.Properties.Region_id.columnName).append(" LEFT JOIN ")
                .append("CORRECTIONS").append(" C  ON C.")
                .append(CorrectionsDao.Properties.UserVintageId.columnName).append(" = UV.").append(UserVintageDao.Properties.Local_id.columnName).append(" AND C.").append(CorrectionsDao.Properties.Country.columnName).append(" != '' ")
                .append(" WHERE UV.").append(UserVintageDao.Properties.User_id.columnName).append(" = ").append(CoreApplication.getCurrentUserId())

                .append(" UNION ")

                .append(" SELECT DISTINCT UV.").append(UserVintageDao.Properties.Vintage_id.columnName).append(", R.").append(RegionDao.Properties.Country.columnName).append(reviewColumnFor(listType)).append(" FROM ")
                .append("USER_VINTAGE").append(" UV  JOIN ")
                .append("VINTAGE").append(" V  ON V.").append(VintageDao.Properties.Id.columnName).append(" = UV.").append(UserVintageDao.Properties.Vintage_id.columnName).append(" JOIN ")
                .append("WINE").append(" W  ON W.").append(WineDao.Properties.Id.columnName).append(" = V.").append(VintageDao.Properties.Wine_id.columnName).append(" JOIN ")
                .append("WINERY").append(" WR  ON WR.").append(WineryDao.Properties.Id.columnName).append(" = W.").append(WineDao.Properties.Winery_id.columnName).append(" LEFT JOIN ")
                .append("REGION").append(" R  ON R.").append(RegionDao.Properties.Id.columnName).append(" = WR.").append(WineryDao.Properties.Region_id.columnName)
                .append(" WHERE W.").append(WineDao.Properties.Region_id.columnName).append(" == '' ")
                .append(" AND WR.").append(WineryDao.Properties.Region_id.columnName).append(" != '' ")
                .append(" AND UV.").append(UserVintageDao.Properties.User_id.columnName).append(" = ").append(CoreApplication.getCurrentUserId())

                .append(" UNION ")

                .append(" SELECT DISTINCT UV.").append(UserVintageDao.Properties.Vintage_id.columnName).append(", LW.").append(LightWineryDao.Properties.Country.columnName).append(reviewColumnFor(listType)).append(" FROM ")
                .append("USER_VINTAGE").append(" UV  JOIN ")
                .append("VINTAGE").append(" V  ON V.").append(VintageDao.Properties.Id.columnName).append(" = UV.").append(UserVintageDao.Properties.Vintage_id.columnName).append(" JOIN ")
                .append("LIGHT_WINERY").append(" LW  ON LW.").append(LightWineryDao.Properties.Id.columnName).append(" = V.").append(VintageDao.Properties.Wine_id.columnName)
                .append(" WHERE UV.").append(UserVintageDao.Properties.User_id.columnName).append(" = ").append(CoreApplication.getCurrentUserId())

                .append(" ) ");

        // Drops rows with no country, then counts each vintage once per country even when several
        // branches produce it. A vintage that gets different countries from different branches
        // counts under each one.
        String countryRatedCountQuery = "SELECT COUNTRY , COUNT(distinct  VINTAGE_ID) AS count FROM " +
                joinString +
                " WHERE COUNTRY IS NOT NULL" +
                ratedAndClause() +
                " GROUP BY COUNTRY  ORDER BY count DESC";

        // The cellar sums are gathered before the main query runs, so the map is complete when
        // items are built.
        if (this.listType == WineListType.MYCOLLECTION_WINES) {
            String cellarCountQuery = "SELECT " + RegionDao.Properties.Country.columnName + ", SUM( " + UserVintageDao.Properties.Cellar_count.columnName + ") AS count FROM " + joinString +
                    ratedWhereClause() +
                    " GROUP BY " + RegionDao.Properties.Country.columnName;

            Cursor ratedCursor = AppDatabase.getInstance().database.rawQuery(cellarCountQuery, null);
            if (ratedCursor != null) {
                // moveToNext starts before the first row, so the loop visits every row and stops
                // when none remain. An empty result leaves the map empty.
                while (ratedCursor.moveToNext()) {
                    // GROUP BY yields one row per country, so each key is written once.
                    vintageCountMap.put(ratedCursor.getString(ratedCursor.getColumnIndex(RegionDao.Properties.Country.columnName)), ratedCursor.getInt(ratedCursor.getColumnIndex("count")));
                }
                ratedCursor.close();
            }
        } else if (this.listType != WineListType.MYCOLLECTION_WINES && this.listType != WineListType.WISHLISTED_WINES) {
            throw new IllegalArgumentException("Type must be MY_COLLECTION or WISHLISTED");
        }

        Cursor countryCursor = AppDatabase.getInstance().database.rawQuery(
                countryRatedCountQuery
                , null);
        if (countryCursor != null) {
            while (countryCursor.moveToNext()) {
                StatsItem item = new StatsItem();
                // TextUtils.isEmpty treats both null and "" as empty, so rows without a usable
                // code produce no item.
                if (!TextUtils.isEmpty(countryCursor.getString(countryCursor.getColumnIndex(RegionDao.Properties.Country.columnName)))) {
                    // Converts an ISO country code into its English display name, for example "FR"
                    // becomes "France". countryCode keeps the raw code.
                    item.countryName = new Locale("", countryCursor.getString(countryCursor.getColumnIndex(RegionDao.Properties.Country.columnName))).getDisplayCountry(Locale.ENGLISH);
                    item.countryCount = countryCursor.getInt(countryCursor.getColumnIndex("count"));
                    item.countryCode = countryCursor.getString(countryCursor.getColumnIndex(RegionDao.Properties.Country.columnName));

                    String countryCode = countryCursor.getString(countryCursor.getColumnIndex(RegionDao.Properties.Country.columnName));
                    // The lookup uses the raw code, matching the key the cellar query wrote. Items
                    // with no entry keep StatsItem's default cellarCount.
                    if (vintageCountMap.containsKey(countryCode)) {
                        item.cellarCount = vintageCountMap.get(countryCode);
                    }

                    items.add(item);
                }
            }
            // Closing releases the cursor's database resources. The cellar cursor above is closed
            // the same way.
            countryCursor.close();
        }
        return items;
    }

    /**
     * Counts distinct vintages per food paired with the user's wines through FOOD_TO_WINE. For the
     * collection list it also sums cellar counts per food.
     */
    @Override
    public final ArrayList<StatsItem> foodStats() {
        ArrayList<StatsItem> items = new ArrayList<StatsItem>();
        HashMap<Integer, Integer> foodCountMap = new HashMap<Integer, Integer>();

        // Inner joins mean a vintage whose wine has no food pairing contributes nothing. Each row
        // pairs one vintage with one food, so a wine paired with three foods adds one vintage to
        // each of three items.
        StringBuilder joinString = new StringBuilder(" ").append("(")
                .append(" SELECT DISTINCT UV.").append(UserVintageDao.Properties.Vintage_id.columnName).append(", F.").append(FoodDao.Properties.Id.columnName).append(", F.").append(FoodDao.Properties.Name.columnName).append(reviewColumnFor(listType))
                .append(" FROM ").append("USER_VINTAGE").append(" UV  JOIN ")
                .append("VINTAGE").append(" V  ON UV.").append(UserVintageDao.Properties.Vintage_id.columnName).append(" = V.").append(VintageDao.Properties.Id.columnName).append(" JOIN ")
                .append("WINE").append(" W  ON V.").append(VintageDao.Properties.Wine_id.columnName).append(" = W.").append(WineDao.Properties.Id.columnName).append(" JOIN ")
                .append("FOOD_TO_WINE").append(" FTW  ON W.").append(WineDao.Properties.Id.columnName).append(" = FTW.").append(FoodToWineDao.Properties.WineId.columnName).append(" JOIN ")
                .append("FOOD").append(" F  ON FTW.").append(FoodToWineDao.Properties.FoodId.columnName).append(" = F.").append(FoodDao.Properties.Id.columnName)
                .append(" WHERE UV.").append(UserVintageDao.Properties.User_id.columnName).append(" = ").append(CoreApplication.getCurrentUserId())
                .append(" ) ");

        // Groups by food name, so foods that share a name fold into one item. In SQLite, the id
        // shown for such a group comes from one of its rows, and that id is the one the cellar
        // lookup uses.
        String foodRatedCountQuery = " SELECT " + FoodDao.Properties.Id.columnName + ", " + FoodDao.Properties.Name.columnName + ", COUNT(DISTINCT " + UserVintageDao.Properties.Vintage_id.columnName + ") AS count" +
                " FROM" + joinString + ratedWhereClause() +
                " GROUP BY " + FoodDao.Properties.Name.columnName + " ORDER BY count DESC";

        // Cellar sums are keyed by food id rather than name, so they line up with item.foodId read
        // below.
        if (this.listType == WineListType.MYCOLLECTION_WINES) {
            String cellarCountQuery = "SELECT " + FoodDao.Properties.Id.columnName + ", SUM( " + UserVintageDao.Properties.Cellar_count.columnName + ") AS count FROM " + joinString + ratedWhereClause() +
                    " GROUP BY " + FoodDao.Properties.Id.columnName;

            Cursor ratedCursor = AppDatabase.getInstance().database.rawQuery(cellarCountQuery, null);
            if (ratedCursor != null) {
                while (ratedCursor.moveToNext()) {
                    // Stores food id against summed cellar count. GROUP BY id gives one row per
                    // key.
                    foodCountMap.put(ratedCursor.getInt(ratedCursor.getColumnIndex(FoodDao.Properties.Id.columnName)), ratedCursor.getInt(ratedCursor.getColumnIndex("count")));
                }
                ratedCursor.close();
            }
        } else if (this.listType != WineListType.MYCOLLECTION_WINES && this.listType != WineListType.WISHLISTED_WINES) {
            throw new IllegalArgumentException("Type must be MY_COLLECTION or WISHLISTED");
        }

        Cursor foodCursor = AppDatabase.getInstance().database.rawQuery(foodRatedCountQuery, null);
        if (foodCursor != null) {
            while (foodCursor.moveToNext()) {
                StatsItem item = new StatsItem();
                // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing,
                // whereas getColumnIndex returns -1.
                item.foodName = foodCursor.getString(foodCursor.getColumnIndexOrThrow(FoodDao.Properties.Name.columnName));
                item.foodCount = foodCursor.getInt(foodCursor.getColumnIndexOrThrow("count"));
                item.foodId = foodCursor.getInt(foodCursor.getColumnIndex(FoodDao.Properties.Id.columnName));

                // Items whose food has no cellar row, and all wishlist items, keep the default
                // cellarCount.
                if (foodCountMap.containsKey(item.foodId)) {
                    item.cellarCount = foodCountMap.get(item.foodId);
                }

                items.add(item);
            }
            foodCursor.close();
        }

        return items;
    }

    /**
     * Delegates with includeCorrections set to true.
     */
    @Override
    public final ArrayList<StatsItem> grapeStats() {
        return grapeStatsFiltered(true);
    }

    /**
     * Counts distinct vintages per grape from two sources. The first is grapes linked through
     * GRAPE_TO_CORRECTIONS to the user vintage's local id. The second is the wine's GRAPE_TO_WINE
     * grapes, but only for user vintages with no CORRECTIONS row carrying a non-empty GRAPE_ID.
     * When includeCorrections is false, the inherited grapeWineJoin text is spliced in after the
     * GRAPE_TO_WINE join; when it is true, nothing is added there.
     */
    @Override
    public final ArrayList<StatsItem> grapeStatsFiltered(boolean includeCorrections) {
        ArrayList<StatsItem> items = new ArrayList<StatsItem>();
        HashMap<Integer, Integer> grapeCountMap = new HashMap<Integer, Integer>();

        // Starts from the inherited join fragment and clears it when corrections are included.
        String grapeToWineShortHand = grapeWineJoin;
        if (includeCorrections) {
            grapeToWineShortHand = "";
        }

        // The first branch filters on the user with a "?" placeholder, while the second branch
        // writes the id into the SQL. Each query embeds joinString once, so each carries exactly
        // one placeholder, matched by the single value in userArgs.
        StringBuilder joinString = new StringBuilder("")
                .append("( SELECT DISTINCT ").append("UV").append(".").append(UserVintageDao.Properties.Vintage_id.columnName).append(", ").append("G.").append(GrapeDao.Properties.Name.columnName).append(" , G.").append(GrapeDao.Properties.Id.columnName).append(reviewColumnFor(listType)).append(" FROM ")
                .append("USER_VINTAGE").append(" UV  JOIN ")
                .append("GRAPE_TO_CORRECTIONS").append(" GTC ON GTC.").append(GrapeToCorrectionsDao.Properties.CorrectionsId.columnName).append(" = UV.").append(UserVintageDao.Properties.Local_id.columnName).append(" JOIN ")
                .append("GRAPE").append(" G ON G.").append(GrapeDao.Properties.Id.columnName).append(" = GTC.").append(GrapeToCorrectionsDao.Properties.GrapeId.columnName)
                .append(" WHERE UV.").append(UserVintageDao.Properties.User_id.columnName).append(" = ?")

                .append(" UNION ")

                .append(" SELECT DISTINCT ").append("UV").append(".").append(UserVintageDao.Properties.Vintage_id.columnName).append(", G.").append(GrapeDao.Properties.Name.columnName).append(", G.").append(GrapeDao.Properties.Id.columnName).append(reviewColumnFor(listType)).append(" FROM ")
                .append("USER_VINTAGE").append(" ").append("UV").append("  JOIN ")
                .append("VINTAGE").append(" V ON UV.").append(UserVintageDao.Properties.Vintage_id.columnName).append(" = V.").append(VintageDao.Properties.Id.columnName).append(" JOIN ")
                .append("WINE").append(" W ON V.").append(VintageDao.Properties.Wine_id.columnName).append(" = W.").append(WineDao.Properties.Id.columnName).append(" JOIN ")
                .append("GRAPE_TO_WINE").append(" GTW ON W.").append(WineDao.Properties.Id.columnName).append(" = GTW.").append(GrapeToWineDao.Properties.WineId.columnName)
                .append(grapeToWineShortHand)
                .append(" JOIN ").append("GRAPE").append(" G ON G.").append(GrapeDao.Properties.Id.columnName).append(" = GTW.").append(GrapeToWineDao.Properties.GrapeId.columnName)
                .append(" WHERE UV.").append(UserVintageDao.Properties.User_id.columnName).append(" = ").append(CoreApplication.getCurrentUserId())
                .append(" AND ").append("UV").append(".").append(UserVintageDao.Properties.Local_id.columnName)
                .append(" NOT IN ( SELECT ").append(CorrectionsDao.Properties.UserVintageId.columnName).append(" FROM ").append("CORRECTIONS").append(" WHERE GRAPE_ID != '' ) ")

                .append(" ) ");

        // The current user's id, for the first branch's parameter.
        String[] userArgs = new String[]{String.valueOf(CoreApplication.getCurrentUserId())};

        // Groups by grape id, so different grapes that share a name stay separate items.
        String grapeRatedCountQuery = " SELECT " + GrapeDao.Properties.Id.columnName + ", " + GrapeDao.Properties.Name.columnName + ", count(distinct  VINTAGE_ID) AS count" +
                " FROM " + joinString
                + ratedWhereClause()
                + " GROUP BY " + GrapeDao.Properties.Id.columnName + " ORDER BY count DESC";

        if (this.listType == WineListType.MYCOLLECTION_WINES) {
            String cellarCountQuery = " SELECT " + GrapeDao.Properties.Name.columnName + ", " + GrapeDao.Properties.Id.columnName + ", SUM( " + UserVintageDao.Properties.Cellar_count.columnName + ") AS count" +
                    " FROM " + joinString
                    + ratedWhereClause()
                    + " GROUP BY " + GrapeDao.Properties.Id.columnName;

            // userArgs must be passed here too, because the cellar query embeds the same
            // joinString with its placeholder.
            Cursor ratedCursor = AppDatabase.getInstance().database.rawQuery(cellarCountQuery, userArgs);
            if (ratedCursor != null) {
                while (ratedCursor.moveToNext()) {
                    // Stores grape id against summed cellar count, matching item.grapeId read from
                    // the main query.
                    grapeCountMap.put(ratedCursor.getInt(ratedCursor.getColumnIndex(GrapeDao.Properties.Id.columnName)), ratedCursor.getInt(ratedCursor.getColumnIndex("count")));
                }
                ratedCursor.close();
            }
        } else if (this.listType != WineListType.MYCOLLECTION_WINES && this.listType != WineListType.WISHLISTED_WINES) {
            throw new IllegalArgumentException("Type must be MY_COLLECTION or WISHLISTED");
        }

        Cursor grapeCursor = AppDatabase.getInstance().database.rawQuery(
                grapeRatedCountQuery
                , userArgs);
        if (grapeCursor != null) {
            while (grapeCursor.moveToNext()) {
                StatsItem item = new StatsItem();
                item.grapeName = grapeCursor.getString(grapeCursor.getColumnIndexOrThrow(FoodDao.Properties.Name.columnName));
                item.grapeCount = grapeCursor.getInt(grapeCursor.getColumnIndexOrThrow("count"));
                item.grapeId = grapeCursor.getInt(grapeCursor.getColumnIndex(GrapeDao.Properties.Id.columnName));

                // Grapes with no cellar row, and all wishlist items, keep the default cellarCount.
                if (grapeCountMap.containsKey(item.grapeId)) {
                    item.cellarCount = grapeCountMap.get(item.grapeId);
                }

                items.add(item);
            }
            grapeCursor.close();
        }
        return items;
    }

    /**
     * Counts distinct vintages per place, where a vintage's place is either its scan location or
     * the location of its price record. For the collection list it also sums cellar counts per
     * place.
     */
    @Override
    public final ArrayList<StatsItem> placeStats() {
        ArrayList<StatsItem> items = new ArrayList<StatsItem>();
        HashMap<Integer, Integer> placeCountMap = new HashMap<Integer, Integer>();

        // The first branch matches PLACE's local id to the scan location id, and the second
        // reaches PLACE through PRICE's location id. The local id is aliased PLACE_LOCAL_ID so the
        // outer query and the cursor can name it. A vintage tied to one place both ways still
        // counts once, because the outer query uses COUNT(DISTINCT).
        StringBuilder joinString = new StringBuilder("")
                .append("( SELECT DISTINCT UV.").append(UserVintageDao.Properties.Vintage_id.columnName).append(", L.").append(PlaceDao.Properties.Id.columnName).append(", L.")
                .append(PlaceDao.Properties.Name.columnName).append(", L.").append(PlaceDao.Properties.Local_id.columnName)
                .append(" PLACE_LOCAL_ID")
                .append(reviewColumnFor(listType)).append(" FROM ")
                .append("USER_VINTAGE").append(" UV  JOIN ")
                .append("PLACE").append(" L  ON L.").append(PlaceDao.Properties.Local_id.columnName).append(" = UV.").append(UserVintageDao.Properties.Scan_location_id.columnName)
                .append(" WHERE UV.").append(UserVintageDao.Properties.Scan_location_id.columnName).append(" IS NOT NULL AND UV.").append(UserVintageDao.Properties.User_id.columnName).append(" = ").append(CoreApplication.getCurrentUserId())

                .append(" UNION ")

                .append(" SELECT DISTINCT UV.").append(UserVintageDao.Properties.Vintage_id.columnName).append(", L.").append(PlaceDao.Properties.Id.columnName).append(", L.")
                .append(PlaceDao.Properties.Name.columnName).append(", L.").append(PlaceDao.Properties.Local_id.columnName)
                .append(" PLACE_LOCAL_ID")
                .append(reviewColumnFor(listType)).append(" FROM ")
                .append("USER_VINTAGE").append(" UV  JOIN ")
                .append("PRICE").append(" P  ON P.").append(PriceDao.Properties.Id.columnName).append(" = UV.").append(UserVintageDao.Properties.Price_id.columnName).append(" JOIN ")
                .append("PLACE").append(" L  ON L.").append(PlaceDao.Properties.Local_id.columnName).append(" = P.").append(PriceDao.Properties.LocationId.columnName)
                .append(" WHERE P.").append(PriceDao.Properties.LocationId.columnName).append(" IS NOT NULL AND UV.").append(UserVintageDao.Properties.User_id.columnName).append(" = ").append(CoreApplication.getCurrentUserId())

                .append(" )");

        // Groups by place name, so places that share a name merge into one item. The ID shown per
        // group is the one used for the cellar lookup below.
        String filterQuery = "SELECT ID, NAME , PLACE_LOCAL_ID, COUNT(DISTINCT  VINTAGE_ID) AS count FROM " +
                joinString +
                ratedWhereClause() +
                " GROUP BY NAME  ORDER BY count DESC";

        if (this.listType == WineListType.MYCOLLECTION_WINES) {
            String cellarCountQuery = "SELECT " + PlaceDao.Properties.Id.columnName + ", SUM( " + UserVintageDao.Properties.Cellar_count.columnName + ") AS count FROM" + joinString +
                    ratedWhereClause() +
                    " GROUP BY " + PlaceDao.Properties.Id.columnName;

            Cursor ratedCursor = AppDatabase.getInstance().database.rawQuery(cellarCountQuery, null);
            if (ratedCursor != null) {
                while (ratedCursor.moveToNext()) {
                    // Keyed by the place ID column, the same value read as placeId for the lookup.
                    placeCountMap.put(ratedCursor.getInt(ratedCursor.getColumnIndex(PlaceDao.Properties.Id.columnName)), ratedCursor.getInt(ratedCursor.getColumnIndex("count")));
                }
                ratedCursor.close();
            }
        } else if (this.listType != WineListType.MYCOLLECTION_WINES && this.listType != WineListType.WISHLISTED_WINES) {
            throw new IllegalArgumentException("Type must be MY_COLLECTION or WISHLISTED");
        }

        Cursor placeCursor = AppDatabase.getInstance().database.rawQuery(filterQuery
                , null);
        if (placeCursor != null) {
            while (placeCursor.moveToNext()) {
                StatsItem item = new StatsItem();
                item.placeName = placeCursor.getString(placeCursor.getColumnIndexOrThrow(PlaceDao.Properties.Name.columnName));
                // placeLocalId is read as a long from the PLACE_LOCAL_ID alias. placeId below
                // serves only as the cellar-map key.
                item.placeLocalId = placeCursor.getLong(placeCursor.getColumnIndexOrThrow("PLACE_LOCAL_ID"));
                item.placeCount = placeCursor.getInt(placeCursor.getColumnIndexOrThrow("count"));
                item.source = "offline";

                int placeId = placeCursor.getInt(placeCursor.getColumnIndex(PlaceDao.Properties.Id.columnName));
                if (placeCountMap.containsKey(placeId)) {
                    item.cellarCount = placeCountMap.get(placeId);
                }


                items.add(item);
            }
            placeCursor.close();
        }
        return items;
    }

    /**
     * Counts distinct vintages per wine type, preferring a non-empty corrected type over the
     * wine's own, and labels each type with a localized name from resources.
     */
    @Override
    public final ArrayList<StatsItem> wineTypeStats() {
        ArrayList<StatsItem> items = new ArrayList<StatsItem>();
        HashMap<Integer, Integer> typeMap = new HashMap<Integer, Integer>();

        // The LEFT JOIN condition requires a non-empty corrected type, so a blank correction
        // leaves C null and IFNULL falls back to W's type. For example, a correction with type 2
        // on a wine of type 1 counts under 2.
        StringBuilder joinString = new StringBuilder("")
                .append("( SELECT DISTINCT UV.").append(UserVintageDao.Properties.Vintage_id.columnName).append(", IFNULL (C.").append(CorrectionsDao.Properties.Wine_type_id.columnName).append(", W.").append(WineDao.Properties.Type_id.columnName).append(" ) AS TYPE_ID ")
                .append(reviewColumnFor(listType)).append(" FROM ")
                .append("USER_VINTAGE").append(" UV  JOIN ")
                .append("VINTAGE").append(" V  ON V.").append(VintageDao.Properties.Id.columnName).append(" = UV.").append(UserVintageDao.Properties.Vintage_id.columnName).append(" JOIN ")
                .append("WINE").append(" W  ON W.").append(WineDao.Properties.Id.columnName).append(" = V.").append(VintageDao.Properties.Wine_id.columnName).append(" LEFT JOIN ")
                .append("CORRECTIONS").append(" C  ON C.").append(CorrectionsDao.Properties.UserVintageId.columnName).append(" = UV.").append(UserVintageDao.Properties.Local_id.columnName).append(" AND C.").append(CorrectionsDao.Properties.Wine_type_id.columnName).append(" != ''")
                .append(" WHERE UV.").append(UserVintageDao.Properties.User_id.columnName).append(" = ").append(CoreApplication.getCurrentUserId())
                .append(")");

        // Each vintage counts once under its effective type.
        String wineTypeRatedCountQuery = "SELECT TYPE_ID , COUNT(DISTINCT  VINTAGE_ID) AS count FROM " +
                joinString + ratedWhereClause() +
                " GROUP BY TYPE_ID  ORDER BY count DESC";

        if (this.listType == WineListType.MYCOLLECTION_WINES) {
            String cellarCountQuery = "SELECT " + WineDao.Properties.Type_id.columnName + ", SUM( " + UserVintageDao.Properties.Cellar_count.columnName + ") AS count FROM" + joinString +
                    ratedWhereClause() +
                    " GROUP BY " + WineDao.Properties.Type_id.columnName;

            // Stores type id against summed cellar count, one row per type.
            Cursor ratedCursor = AppDatabase.getInstance().database.rawQuery(cellarCountQuery, null);
            if (ratedCursor != null) {
                while (ratedCursor.moveToNext()) {
                    typeMap.put(ratedCursor.getInt(ratedCursor.getColumnIndex(WineDao.Properties.Type_id.columnName)), ratedCursor.getInt(ratedCursor.getColumnIndex("count")));
                }
                ratedCursor.close();
            }
        } else if (this.listType != WineListType.MYCOLLECTION_WINES && this.listType != WineListType.WISHLISTED_WINES) {
            throw new IllegalArgumentException("Type must be MY_COLLECTION or WISHLISTED");
        }

        Cursor wineTypeCursor = AppDatabase.getInstance().database.rawQuery(
                wineTypeRatedCountQuery
                , null);
        if (wineTypeCursor != null) {
            WineType winetype;
            String name;
            while (wineTypeCursor.moveToNext()) {

                StatsItem item = new StatsItem();

                Integer winetypeCode = wineTypeCursor.getInt(wineTypeCursor.getColumnIndex(WineDao.Properties.Type_id.columnName));
                // Converts the read id to the enum. Any value outside the six listed cases falls
                // to the default case and gets the unknown label.
                winetype = wineTypeMapper.toWineType(winetypeCode);
                switch (winetype) {
                    case RED:
                        name = resources.getString(R.string.localized_red_wine);
                        break;
                    case WHITE:
                        name = resources.getString(R.string.localized_white_wine);
                        break;
                    case SPARKLING:
                        name = resources.getString(R.string.localized_sparkling);
                        break;
                    case ROSE:
                        name = resources.getString(R.string.localized_rose_wine);
                        break;
                    case FORTIFIED:
                        name = resources.getString(R.string.localized_fortified_wine);
                        break;
                    case DESSERT:
                        name = resources.getString(R.string.localized_dessert_wine);
                        break;
                    default:
                        name = resources.getString(R.string.localized_unknown);
                        break;
                }

                item.wineType = winetype;
                item.wineTypeName = name;
                item.wineTypeCount = wineTypeCursor.getInt(wineTypeCursor.getColumnIndex("count"));
                // The item stores the type id as a string. The int form read next is the
                // cellar-map key.
                item.wineTypeId = String.valueOf(wineTypeCursor.getInt(wineTypeCursor.getColumnIndex(WineDao.Properties.Type_id.columnName)));
                int wineTypeId = wineTypeCursor.getInt(wineTypeCursor.getColumnIndex(WineDao.Properties.Type_id.columnName));
                if (typeMap.containsKey(wineTypeId)) {
                    item.cellarCount = typeMap.get(wineTypeId);
                }

                items.add(item);
            }
            wineTypeCursor.close();
        }
        return items;
    }

    /**
     * Counts distinct vintages per wine style, found through the wine's style id, and for the
     * collection list sums cellar counts per style. The inner join leaves out wines with no
     * matching style.
     */
    @Override
    public final ArrayList<StatsItem> wineStyleStats() {
        ArrayList<StatsItem> items = new ArrayList<>();
        HashMap<Integer, Integer> typeMap = new HashMap<>();
        StringBuilder joinString = new StringBuilder(" ")
                .append("(")
                .append(" SELECT DISTINCT ").append("UV.").append(UserVintageDao.Properties.Vintage_id.columnName).append(", WS.").append(WineStyleDao.Properties.Id.columnName).append(", WS.").append(WineStyleDao.Properties.Name.columnName)
                .append(reviewColumnFor(listType)).append(" FROM ").append("USER_VINTAGE").append(" UV  JOIN ")
                .append("VINTAGE").append(" V  ON UV.").append(UserVintageDao.Properties.Vintage_id.columnName).append(" = V.").append(VintageDao.Properties.Id.columnName).append(" JOIN ")
                .append("WINE").append(" W  ON V.").append(VintageDao.Properties.Wine_id.columnName).append(" = W.").append(WineDao.Properties.Id.columnName).append(" JOIN ")
                .append("WINE_STYLE").append(" WS  ON W.").append(WineDao.Properties.Style_id.columnName).append(" = WS.").append(WineStyleDao.Properties.Id.columnName)
                .append(" WHERE UV.").append(UserVintageDao.Properties.User_id.columnName).append(" = ").append(CoreApplication.getCurrentUserId())
                .append(" ) ");

        // The style name is aliased "name" so the cursor can read it by that literal. Grouping by
        // style id keeps same-named styles apart.
        String ratedCountQuery = " SELECT " + WineStyleDao.Properties.Id.columnName + ", " + WineStyleDao.Properties.Name.columnName
                + " AS name , COUNT(DISTINCT " + UserVintageDao.Properties.Vintage_id.columnName + ") AS count  FROM " + joinString
                + ratedWhereClause()
                + " GROUP BY " + WineStyleDao.Properties.Id.columnName + " ORDER BY count DESC";

        if (this.listType == WineListType.MYCOLLECTION_WINES) {
            String cellarCountQuery = "SELECT " + WineStyleDao.Properties.Id.columnName + ", SUM("
                    + UserVintageDao.Properties.Cellar_count.columnName + ") AS count FROM" + joinString
                    + ratedWhereClause() + " GROUP BY " + WineStyleDao.Properties.Id.columnName;

            Cursor ratedCursor = AppDatabase.getInstance().database.rawQuery(cellarCountQuery, null);
            if (ratedCursor != null) {
                while (ratedCursor.moveToNext()) {
                    typeMap.put(ratedCursor.getInt(ratedCursor.getColumnIndex(WineStyleDao.Properties.Id.columnName)), ratedCursor.getInt(ratedCursor.getColumnIndex("count")));
                }
                ratedCursor.close();
            }
        } else if (this.listType != WineListType.MYCOLLECTION_WINES && this.listType != WineListType.WISHLISTED_WINES) {
            throw new IllegalArgumentException("Type must be MY_COLLECTION or WISHLISTED");
        }

        // The main query runs after the cellar map is filled, so each item picks up its cellar
        // count as it is built.
        Cursor allCursor = AppDatabase.getInstance().database.rawQuery(ratedCountQuery, null);
        if (allCursor != null) {
            while (allCursor.moveToNext()) {
                StatsItem item = new StatsItem();
                // Reads the "name" alias set in ratedCountQuery; both sides must change together.
                item.wineStyleName = allCursor.getString(allCursor.getColumnIndex("name"));
                item.wineStyleCount = allCursor.getInt(allCursor.getColumnIndex("count"));

                int wineStyleId = allCursor.getInt(allCursor.getColumnIndex(WineStyleDao.Properties.Id.columnName));
                item.wineStyleId = wineStyleId;
                if (typeMap.containsKey(wineStyleId)) {
                    item.cellarCount = typeMap.get(wineStyleId);
                }

                items.add(item);
            }
            allCursor.close();
        }
        // The list is empty when no rows match or the cursor is null.
        return items;
    }

}
