package app.ui2;

import java.util.Locale;

/**
 * The screen or band a wine page was opened from; it travels as the FROM_SCREEN extra and names
 * the screen in tracking.
 */
public enum BandSource {
    CART_OVERVIEW,
    DEEP_LINK,
    GLOBAL_SEARCH,
    MARKET_BESTSELLERS,
    MARKET_CELLAR_BAND,
    MARKET_EXPLORE_SOMETHING_NEW,
    MARKET_FOUND_BY_SOLTATOR_PRICE_AGENT,
    MARKET_FRIENDS_FAVOURITES,
    MARKET_FROM_YOUR_WISHLIST,
    MARKET_RECOMMENDED_FOR_YOU_ML,
    MARKET_SIMILAR_WINES_TO_LAST_SCANNED,
    MARKET_TAKEOVER_EXPLORE,
    MARKET_TASTE_PREFERENCE,
    MARKET_TODAY_SUPER_CARD,
    MERCH_WINE_BAND,
    MYLOG,
    NEWSFEED,
    NOTIFICATION_CENTER,
    PICK_THE_YEAR,
    PROFILE,
    RATING_REMINDER,
    SETTINGS,
    SHOW_ALL_BUYING_OPTIONS,
    SIMILAR_WINES_WINE_PAGE,
    SINGLE_CART,
    UNUSABLE_WINE_TOP_VIEW_HOLDER,
    VINTAGE_COMPARISON,
    WINE_CLUB,
    WINE_PAGE_RECOMMENDED_VINTAGES;

    // A readable form of the name: SINGLE_CART is "Single cart"
    public final String screenName;

    BandSource() {
        String words = name().replace('_', ' ');
        this.screenName = words.charAt(0) + words.substring(1).toLowerCase(Locale.ROOT);
    }
}
