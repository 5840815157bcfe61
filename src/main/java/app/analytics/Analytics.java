/*
 * Resolves one shared analytics object, preferring the Hilt-provided tracker over a plain
 * fallback, and funnels every event method into trackEvent, which this base leaves empty for the
 * tracker to fill in. User properties take two routes: storeUserProperty keeps them in a static
 * map that outlives instance swaps, while sendUserProperty pushes them straight to Mixpanel people
 * and the remote config helper's analytics client. Occurrence counts live in the wine preferences
 * and grow by one on every read. The enums supply the labels and event names these calls carry,
 * and AnalyticsEvent derives each name once in its constructor.
 */
package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import api.TrackerComponent;

import app.ui2.AnalysisContext;
import app.ui2.RemoteConfigHelper;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.soltator.CoreApplication;

import dagger.hilt.EntryPoints;
import dagger.hilt.internal.GeneratedComponentManager;

import java.io.Serializable;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's analytics: events go to Mixpanel and Firebase through the tracker subclass
 * (app.tracking.AnalyticsTracker); this base keeps the stored user properties and the occurrence
 * counts, and does nothing where the subclass has no client.
 */
public class Analytics {

    /**
     * Set by every constructor call and by getInstance; other code reaches it only through
     * getInstance.
     */
    private static Analytics instance;

    /**
     * Properties stored once and sent with every event (see storeUserProperty).
     */
    public static final Map<String, String> globalProperties = new ConcurrentHashMap<>();

    public AnalysisContext homeActivity;

    /**
     * Null on a plain instance; every Mixpanel call in this class checks for it first.
     */
    public MixpanelAPI mixpanel;

    /**
     * The latest analytics built becomes the shared instance, so the app's tracker replaces any
     * plain instance made before the component existed.
     */
    public Analytics() {
        instance = this;
    }

    /**
     * The app's tracker once the application runs (built through its component); a plain instance
     * that only keeps properties before that.
     */
    public static synchronized Analytics getInstance() {
        // A plain instance counts as unresolved, so it is rechecked on each call until the tracker
        // takes over. Example: while the application instance is not yet a
        // GeneratedComponentManager (or is still null) a plain instance is made; once it is, the
        // next call swaps in the tracker.
        if (instance == null || instance.getClass() == Analytics.class) {
            if (CoreApplication.instance instanceof GeneratedComponentManager) {
                // Building the tracker sets instance through the constructor above
                Object tracker = EntryPoints.get(CoreApplication.instance, TrackerComponent.class).tracker();
                // The explicit assignment covers a tracker that already existed and so did not
                // just run the constructor.
                if (tracker instanceof Analytics) {
                    instance = (Analytics) tracker;
                }
            } else if (instance == null) {
                // The constructor stores itself in instance, so the new object needs no
                // assignment.
                new Analytics();
            }
        }
        // Can still be a plain instance when the application is not a component manager.
        return instance;
    }

    /**
     * All three event entry points (track, trackWithAttributes, logEvent) end in trackEvent, so a
     * subclass that overrides that one method catches them all.
     */
    public void track(AnalyticsEvent analyticsEvent, Serializable... properties) {
        trackEvent(analyticsEvent, properties);
    }

    // The same as track, with the attributes as name, value strings.
    public void trackWithAttributes(AnalyticsEvent analyticsEvent, String... attributes) {
        // The cast is legal because String is Serializable and Java arrays are covariant; the same
        // array is passed on.
        track(analyticsEvent, (Serializable[]) attributes);
    }

    // Some callers name track logEvent.
    public void logEvent(AnalyticsEvent analyticsEvent, Serializable... properties) {
        track(analyticsEvent, properties);
    }

    /**
     * Properties come as key, value pairs. The tracker subclass sends them.
     */
    public void trackEvent(AnalyticsEvent analyticsEvent, Serializable... properties) {
    }

    /**
     * An attribution event: the token names the Adjust event, the name the Mixpanel one.
     */
    public void trackEvent(String eventName, String eventToken) {
        // A null or empty token skips Adjust; the Mixpanel call below runs independently, so
        // either can fire alone.
        if (eventToken != null && !eventToken.isEmpty()) {
            Adjust.trackEvent(new AdjustEvent(eventToken));
        }
        if (mixpanel != null && eventName != null) {
            mixpanel.track(eventName);
        }
    }

    /**
     * Counts one more occurrence of the event and returns the new count, kept across launches.
     */
    /** The running count of this event, as getEventCount gives it. */
    public Integer getOccurrenceCount(AnalyticsEvent analyticsEvent) {
        return getEventCount(analyticsEvent);
    }

    /**
     * Each call, including through getOccurrenceCount, raises the stored count before returning
     * it. Example: for APP_LAUNCH the key is event_occurrences_APP_LAUNCH; with nothing stored,
     * the first call returns 1 and the second 2.
     */
    public Integer getEventCount(AnalyticsEvent analyticsEvent) {
        SharedPreferences preferences = CoreApplication.instance.getWinePreferences();
        String key = "event_occurrences_" + analyticsEvent.name();
        // A missing key reads as 0. The write uses apply, so the new value is in memory at once
        // and reaches disk later.
        int count = preferences.getInt(key, 0) + 1;
        preferences.edit().putInt(key, count).apply();
        return count;
    }

    public void setUserId(long userId) {
        // Kept only locally through storeUserProperty, not sent to the profiles.
        storeUserProperty("User ID", String.valueOf(userId));
    }

    /**
     * Clears the previous user's identity and starts over with the given user id.
     */
    public void resetUser(long userId) {
        // Order matters: reset lets a subclass clear its client first, the old properties are
        // dropped next, and the new id is stored last so the clear does not remove it.
        reset();
        globalProperties.clear();
        setUserId(userId);
    }

    public void setLoginMethod(AuthMethod authMethod) {
        applyAuthMethod(authMethod);
    }

    public void applyAuthMethod(AuthMethod authMethod) {
        // Always stored locally; trackAccountType and setUserState go through trackUserProperty
        // instead, which a subclass can override.
        storeUserProperty("Login method", authMethod.label);
    }

    public void trackAccountType(AuthMethod authMethod) {
        trackUserProperty("Account type", authMethod.label);
    }

    public void setUserState(UserState userState) {
        trackUserProperty("User state", userState.label);
    }

    public void setUserProperty(Boolean value, String name) {
        // String.valueOf turns true into "true", so the property value is always text.
        trackUserProperty(name, String.valueOf(value));
    }

    public void setUserProperty(String value, String name) {
        trackUserProperty(name, value);
    }

    /**
     * Keeps the property locally; it goes out with every later event.
     */
    public void storeUserProperty(String name, String value) {
        // ConcurrentHashMap rejects null keys and values with an exception, so a null name or
        // value is dropped instead.
        if (name != null && value != null) {
            globalProperties.put(name, value);
        }
    }

    /**
     * Sends the property to the user's profiles (Mixpanel people, Firebase). The value comes first.
     */
    public void sendUserProperty(String value, String name) {
        // The name and value reach Mixpanel people only when a client is set.
        if (mixpanel != null) {
            mixpanel.getPeople().set(name, value);
        }
        RemoteConfigHelper remoteConfigHelper = RemoteConfigHelper.getInstance();
        // The remote config helper or its analytics client can be absent; then only Mixpanel, if
        // set, receives the property.
        if (remoteConfigHelper != null && remoteConfigHelper.analytics != null) {
            remoteConfigHelper.analytics.setUserProperty(name, value);
        }
    }

    // The calls below are the tracker subclass's work; a plain instance has no client for them.

    public void trackUserProperty(String name, String value) {
        // On a plain instance this only stores the property; an override decides whether the value
        // is also sent.
        storeUserProperty(name, value);
    }

    public void alias(long userId) {
    }

    public void identify(long userId) {
    }

    public void reset() {
    }

    public void setAuthMethod(int authMethod) {
    }

    public void setTrackingUserData(SharedPreferences sharedPreferences, Context context, long userId) {
    }

    public void trackCharge(double amount, String currency) {
    }

    public void trackItemView(String category) {
    }

    public void trackKpiEvent(String eventName, String label) {
    }

    public void trackSignIn(AuthMethod authMethod) {
    }

    public void trackSignUp(AuthMethod authMethod) {
    }

    /**
     * How the user signed in or up; the label is what the events and properties carry.
     */
    public enum AuthMethod {
        NONE("None"),
        EMAIL("Email"),
        FACEBOOK("Facebook"),
        GOOGLE("Google"),
        /**
         * MAGIC_LINK carries "Magic link", which applyAuthMethod stores under "Login method".
         */
        MAGIC_LINK("Magic link"),
        UNREGISTERED("Unregistered");

        public final String label;

        AuthMethod(String label) {
            this.label = label;
        }
    }

    /**
     * A single state; setUserState passes its label on under "User state".
     */
    public enum UserState {
        UNREGISTERED("Unregistered");

        public final String label;

        UserState(String label) {
            this.label = label;
        }
    }

    /**
     * Each event goes out under a readable form of its constant's name: "__" parts become " - "
     * and "_" a space, so CAMERA_FLOW__BUTTON_CONTINUE is "Camera flow - Button continue" (the
     * Firebase logger turns these back into underscores).
     */
    public enum AnalyticsEvent {
        /**
         * Example: ADD_FRIENDS_SCREEN_SHOW has no "__", so it is one part and becomes "Add friends
         * screen show".
         */
        ADD_FRIENDS_SCREEN_SHOW,
        ADVENTURE_CHAPTER_ACTION,
        ALL_MERCHANTS_BUTTON_OPEN_MERCHANT,
        ALTERNATIVE_WINE_DIALOG_ACTION,
        ANOTHER_PROFILE_SCREEN_SHOW,
        APP_BACKGROUND,
        APP_CONTENT_REPORT,
        APP_FLURP_ACTION,
        APP_LAUNCH,
        APP_LINK_HANDLE,
        APP_LOGIN_FIX,
        APP_UPDATED_REMINDER_NOTIFICATION_DISABLED,
        APP_UPDATED_REMINDER_SETUP,
        AUTHORIZATION_LAUNCH,
        /**
         * Mixed-case constants keep their case: App_Banner_Action becomes "App Banner Action".
         */
        App_Banner_Action,
        App_Banner_Show,
        CAMERA_FLOW_ANALYZING_FEEDBACK_HELP,
        CAMERA_FLOW_ANALYZING_FEEDBACK_RETAKE,
        CAMERA_FLOW_ANALYZING_FEEDBACK_SEARCH,
        CAMERA_FLOW_SCREEN_SHOW,
        CAMERA_FLOW__BUTTON_CONTINUE,
        CAMERA_FLOW__BUTTON_DISCARD,
        CAMERA_FLOW__BUTTON_RETAKE,
        CAMPAIGN_ACTION,
        CAMPAIGN_SHOW,
        CAMPAIGN_VOUCHER_CODE_ACTION,
        CAMPAIGN_VOUCHER_CODE_CHECKOUT_REMINDER_ACTION,
        CAMPAIGN_VOUCHER_CODE_CHECKOUT_REMINDER_CLOSE,
        CAMPAIGN_VOUCHER_CODE_CHECKOUT_REMINDER_SHOW,
        CAMPAIGN_VOUCHER_CODE_COUPON_AUTO_APPLIED_ACTION,
        CAMPAIGN_VOUCHER_CODE_REMINDER_CLOSE,
        CAMPAIGN_VOUCHER_CODE_REMINDER_SHOW,
        CARTS_OVERVIEW_BUTTON_BROWSE_MARKET,
        CARTS_OVERVIEW_SCREEN_SHOW,
        CART_BUTTON_BROWSER_MERCHANT,
        CART_BUTTON_CONTINUE_SHOPPING_SINGLE_CART,
        CART_BUTTON_CONTINUE_SHOPPING_UPSELL,
        CART_BUTTON_DELETE_CART,
        CART_SCREEN_SHOW,
        CART_UPSELL_BAND,
        CHECKOUT_ADDRESS_CONFIRMATION_ACCEPT,
        CHECKOUT_ADDRESS_CONFIRMATION_BACK,
        CHECKOUT_ADDRESS_CONFIRMATION_CONTINUE,
        CHECKOUT_ADDRESS_CONFIRMATION_EDIT,
        CHECKOUT_ADDRESS_CONFIRMATION_SHOW,
        CHECKOUT_ALL_SHIPPING_OPTIONS_SHOW,
        CHECKOUT_FLOW_ANDROID_PAY_SUCCESS,
        CHECKOUT_FLOW_BUTTON_ADD_COUPON,
        CHECKOUT_FLOW_BUTTON_ANDROID_PAY,
        CHECKOUT_FLOW_BUTTON_APPLY_COUPON,
        CHECKOUT_FLOW_SHIPPING_DETAILS_SCREEN_LOCATION_FOUND,
        CHECKOUT_FLOW_SHOW_ORDER_CONFIRMATION_SCREEN,
        CHECKOUT_FLOW_SHOW_REVIEW_ORDER_SCREEN,
        CHECKOUT_FLOW_SHOW_SHIPPING_DETAILS_SCREEN,
        CHECKOUT_PICKUP_LOCATIONS_SHOW,
        CHECKOUT_REVIEW_ORDER_SCREEN,
        COMPARE_CAMERA_FLOW_COMPARE_ADD,
        COMPARE_CAMERA_FLOW_COMPARE_EDIT,
        COMPARE_CAMERA_FLOW_COMPARE_REMOVE,
        COMPARE_CAMERA_FLOW_COMPARE_RETRY,
        CREATE_ACCOUNT_BUTTON_BACK,
        CREATE_ACCOUNT_BUTTON_FB,
        CREATE_ACCOUNT_BUTTON_FORGOT_PWD,
        CREATE_ACCOUNT_BUTTON_GOOGLE,
        CREATE_ACCOUNT_BUTTON_NEXT,
        CREATE_ACCOUNT_ERROR_EMAIL_EXISTS,
        CREATE_ACCOUNT_ERROR_EMAIL_INVALID,
        CREATE_ACCOUNT_SCREEN_SHOW,
        CREATE_ACCOUNT_SOCIAL_FAIL,
        DISCOVER_ENTRY_ACTION,
        DISCOVER_ENTRY_SHOW,
        EMAIL_VALIDATION_REQUEST_SENT,
        EMAIL_VALIDATION_RESPONSE_RECEIVED,
        EMAIL_VALIDATION_TIMEOUT,
        ENGAGEMENT_CARD_BUTTON_DISMISS,
        EXPLORER_SEARCH_RESULTS_BUTTON_FILTER,
        EXPLORE_BUTTON_FIND_WINES,
        EXPLORE_SEARCH_RESULTS_BUTTON_SORT,
        FEED_TOP_STORIES_CALCULATED,
        FIREBASE_USER_PROPERTIES,
        FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW,
        FOLLOW_FRIENDS_ACTIVATIONS_UNFOLLOW,
        FOLLOW_FRIENDS_INVITE_BUTTON,
        FRIENDS_STORIES_NEW,
        FULL_FILTERS_LIST_BUTTON_ZERO_MODAL,
        HOME_ACTIVATIONS_COMMENTS,
        HOME_ACTIVATIONS_LIKE,
        HOME_ACTIVATIONS_WISHLISTED,
        HOME_BUTTON_LIKES_AND_COMMENTS,
        HOME_BUTTON_WEB_CONTENT,
        MARKET_ACTION_BAND,
        MARKET_ONBOARDING_ACTION,
        MARKET_ONBOARDING_SHOW,
        MARKET_SHOW_BAND,
        MY_WINES_BUTTON_SEARCH,
        NEW_PROFILE_BUTTON_COUNTRY,
        NOTIFICATION_CENTER_BUTTON_MARK_ALL_AS_READ,
        NOTIFICATION_CENTER_BUTTON_SETTINGS,
        NOTIFICATION_CENTER_SCREEN_SHOW,
        ORDER_CONFIRMATION_LINK_SHOW,
        ORDER_HISTORY_CANCEL_DONE,
        ORDER_HISTORY_CARTS_OVERVIEW,
        ORDER_HISTORY_LINK_ACTION,
        ORDER_HISTORY_LINK_SHOW,
        ORDER_HISTORY_ORDERS_SHOW,
        ORDER_HISTORY_ORDER_DETAILS,
        ORDER_HISTORY_REORDER_DONE,
        OVERFLOW_MENU_SHARE_APP,
        PROFILE_BAND_ACTION,
        PROFILE_BAND_SHOW,
        PROFILE_BUTTON_LIST_ITEM,
        PROFILE_BUTTON_REGISTER_NOW,
        PROFILE_BUTTON_SETTINGS,
        PROFILE_BUTTON_SOCIAL,
        PROFILE_MENU_BUTTON_NOTIFICATION,
        PROFILE_ONBOARDING_ACTION,
        PROFILE_ONBOARDING_SHOW,
        PROFILE_TASTE_ACTION,
        PROFILE_TASTE_SHOW,
        QUANTITY_PICKER_BUTTON_CANCEL,
        REMINDERS_GUIDE_SHOW,
        REVIEW_BUTTON_TRANSLATE,
        SEARCH_BUTTON_CHANGE_VIEW,
        SEARCH_BUTTON_EXPLORE,
        SEARCH_BUTTON_LEARN,
        SEARCH_BUTTON_SEARCH,
        SEARCH_CARD_SHOW,
        SEARCH_ENTRY_ACTION,
        SEARCH_QUERY_ACTION,
        SEARCH_SUGGESTION_ALL_ACTION,
        SEARCH_SUGGESTION_SHOW,
        SEARCH_WINE_BAND_SHOW,
        SETTINGS_RATING_REMINDER_CHANGED,
        SET_PASSWORD_BUTTON_CANCEL,
        SET_PASSWORD_BUTTON_DONE,
        SET_PASSWORD_SCREEN_SHOW,
        SHOWCASE_SCREEN_BUTTON_CREATE_ACCOUNT,
        SHOWCASE_SCREEN_BUTTON_EMAIL,
        SHOWCASE_SCREEN_BUTTON_FB,
        SHOWCASE_SCREEN_BUTTON_GOOGLE,
        SHOWCASE_SCREEN_BUTTON_NO_ACCOUNT,
        SHOWCASE_SCREEN_SHOW,
        SHOWCASE_SOCIAL_FAILED,
        SIGN_IN_BUTTON_GOOGLE,
        SIGN_IN_BUTTON_NEW_ACCOUNT,
        SIGN_IN_SUCCESS,
        SIGN_UP_SUCCESS,
        SIGN_UP_WITH_EMAIL_BUTTON_BACK,
        SIGN_UP_WITH_EMAIL_BUTTON_NEXT,
        SISU_EMAIL_SCREEN_VALIDATION_RESPONSE,
        SISU_EMAIL_SCREEN_VALIDATION_TIMEOUT,
        SISU_FALLBACK_POPUP,
        SISU_FALLBACK_POPUP_CREATE_ACCOUNT,
        SISU_FALLBACK_POPUP_LOGIN,
        SISU_LOGIN_SCREEN_FB_CLICK,
        SISU_LOGIN_SCREEN_GOOGLE_CLICK,
        SISU_MAGIC_POST_LOGIN_POPUP,
        SISU_MAGIC_POST_LOGIN_POPUP_CREATE_PWD,
        SISU_NON_EXISTENT_EMAIL,
        SISU_NON_EXISTENT_EMAIL_CLICK_CREATE,
        SISU_SIGNUP_DETAILS_CREATE_CLICK,
        SISU_SIGNUP_DETAILS_SCREEN_SHOW,
        SISU_SIGNUP_ERROR,
        SISU_SOCIAL_EXISTING_EMAIL_POPUP,
        SISU_SOCIAL_EXISTING_EMAIL_POPUP_LOGIN,
        SISU_START_SCREEN_CLICK_FB,
        SISU_START_SCREEN_CLICK_GOOGLE,
        SOLTATOR_CHECKOUT_ADDRESS_FINDER_SHOW,
        START_SCREEN_BUTTON_SIGN_IN_WITH_FACEBOOK,
        START_SCREEN_LOGIN_AUTOLOGIN,
        STATE_CODE_REQUEST_ACTION,
        SURVEY_ACTION,
        SURVEY_SHOW,
        TAB_BAR_BUTTON_EXPLORE,
        TAB_BAR_BUTTON_HOME,
        TAB_BAR_BUTTON_MY_WINES,
        TAB_BAR_BUTTON_RECOMMENDATIONS,
        TAKEOVER_BANNER_ACTION,
        TASTE_SUMMARY_EDIT_SUBMIT,
        TASTE_SUMMARY_STRUCTURE_FEEDBACK_SUBMIT,
        TOP_LIST_SCREEN_SHOW,
        WINESTYLE_ACTIVATIONS_LEVELUP,
        WINE_ACTIVATION_ADDED_PLACE,
        WINE_BUTTON_ADD_DRINKING_WINDOW,
        WINE_BUTTON_ADD_TO_WISHLIST,
        WINE_BUTTON_BUY,
        WINE_BUTTON_GRAPES,
        WINE_BUTTON_REVIEW,
        WINE_BUTTON_TRANSLATE,
        WINE_CLUB_MANAGEMENT_ACTION,
        WINE_CLUB_MANAGEMENT_SHOW,
        WINE_CLUB_SIGNUP_ACTION,
        WINE_CLUB_SIGNUP_SHOW,
        WINE_COUPON_SHOW,
        WINE_LIST_BUTTON_PRESS,
        WINE_LIST_SCREEN_SHOW,
        WINE_MEET_WINERY_SHOW,
        WINE_RATING_ACTION,
        WINE_RATING_SHOW,
        WINE_SCREEN_ACTION,
        WINE_SCREEN_SCROLL,
        WINE_SIMILAR_WINES_SHOW,
        WINE_SIMILAR_WINES_SHOW_ALL,
        WINE_SIMILAR_WINES_WINE,
        WINE_STYLE_SWITCH_INTERESTING_FACTS,
        WINE_SWITCH_RATE,
        WINE_TAB_CHANGE,
        WLS_CAMERA_FLOW_BUTTON_CANCEL,
        WLS_CAMERA_FLOW_BUTTON_DISCARD,
        WLS_CAMERA_FLOW_BUTTON_RETAKE,
        WLS_CAMERA_FLOW_BUTTON_USE,
        /**
         * WLS_CAMERA_FLOW_RESPONSE_SCAN_RESULT becomes "Wls camera flow response scan result":
         * only the first letter of each part stays upper case, even in initialisms.
         */
        WLS_CAMERA_FLOW_RESPONSE_SCAN_RESULT;

        /**
         * Built once per constant when the enum loads, so reading it costs nothing per event.
         */
        public final String eventName;

        AnalyticsEvent() {
            StringBuilder readable = new StringBuilder();
            // Splitting on "__" first keeps double underscores as part breaks before single ones
            // turn into spaces.
            for (String part : name().split("__")) {
                // The separator goes only between parts, never before the first.
                if (readable.length() > 0) {
                    readable.append(" - ");
                }
                String words = part.replace('_', ' ');
                // Names already in mixed case (App_Banner_Show) keep their case
                if (words.equals(words.toUpperCase(Locale.ROOT))) {
                    words = words.charAt(0) + words.substring(1).toLowerCase(Locale.ROOT);
                }
                readable.append(words);
            }
            this.eventName = readable.toString();
        }
    }
}
