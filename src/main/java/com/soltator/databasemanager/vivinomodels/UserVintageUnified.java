package com.soltator.databasemanager.vivinomodels;

/**
 * A user vintage together with the wine, review, price and statistics values that the collection
 * lists show, read from one joined query. The nested enums name the query's result columns and the
 * section a row falls in.
 */
public class UserVintageUnified {

    /** Result column aliases of the unified query (each constant's name is the column name). */
    public enum CustomColumns {
        _id,
        _REVIEW_ID,
        ACTION,
        ACTIVITY_STATISTICS_COMMENTS_COUNT,
        ACTIVITY_STATISTICS_LIKES_COUNT,
        COUNTRY_CODE,
        CURRENCY,
        DRINKING_WINDOW_END_YEAR,
        DRINKING_WINDOW_START_YEAR,
        FEATURED,
        IMAGE,
        LOCAL_REVIEW_ID,
        MARKET_PRICE_AMOUNT,
        MARKET_PRICE_ID,
        MARKET_PRICE_TYPE,
        MATCH_STATUS,
        MEDIAN_AMOUNT,
        MEDIAN_TYPE,
        PLACE_NAME,
        PRICE_AMOUNT,
        PRICE_AMOUNT_UNI,
        PRICE_BOTTLE_QUANTITY,
        PRICE_CURRENCY,
        PRICE_PLACE_NAME,
        REGION_NAME_UNI,
        REVIEW_ACTIVITY_ID,
        REVIEW_DATE,
        REVIEW_NOTE,
        REVIEW_RATING,
        SECTION,
        STATISTICS_RATINGS_AVERAGE_UNI,
        UPLOAD_STATUS,
        USER_IMAGE,
        VINTAGE_STATISTICS_AVG_RATING,
        VINTAGE_STATISTICS_RATING_COUNT,
        VINTAGE_TYPE,
        VINTAGE_YEAR_UNI,
        WINERY_NAME_UNI,
        WINE_NAME_UNI
    }

    /** What the user last did with a vintage; the query writes the constant's name. */
    public enum ActionType {
        WAS_ADDED,
        WAS_ADDED_CELLAR,
        WAS_RATED,
        WAS_SCANNED,
        WAS_WISHLISTED
    }
}
