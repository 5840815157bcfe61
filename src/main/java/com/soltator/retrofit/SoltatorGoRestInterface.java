/*
 * Declares the app's backend calls as a Retrofit interface, so each method only describes one HTTP
 * request and the type its response is parsed into. Calling a method sends nothing: the returned
 * Call must be executed or enqueued, and because a Call runs only once it has to be cloned to
 * retry. Boxed or reference query parameters left null are dropped from the URL, while primitive
 * ones are always sent, so the choice between long and Long decides whether a value can be
 * omitted. Several methods share one path as overloads that differ in which parameters they send
 * or in their types. Retrofit delivers non-2xx answers as responses, not failures, so Call<Void>
 * results report their outcome through the status code alone.
 */
package com.soltator.retrofit;

import app.ui2.LanguageUtils;
import com.google.gson.JsonObject;
import com.soltator.databasemanager.othermodels.CellarHistoryType;
import com.soltator.databasemanager.othermodels.Progress;
import com.soltator.databasemanager.vivinomodels.Competition;
import com.soltator.databasemanager.vivinomodels.DbCurrency;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.UserNotification;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.Announcement;
import com.soltator.jsonModels.BasicLabelScan;
import com.soltator.jsonModels.CountryManager;
import com.soltator.jsonModels.ExclusiveCheckoutPricesAndAvailability;
import com.soltator.jsonModels.Instruct;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixBody;
import com.soltator.jsonModels.IxdaTixPayment;
import com.soltator.jsonModels.IxdaTixReason;
import com.soltator.jsonModels.IxdaTixSubscription;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.jsonModels.LightVintage;
import com.soltator.jsonModels.LightWine;
import com.soltator.jsonModels.MatchPercentageBackend;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.NetPromoterPrompt;
import com.soltator.jsonModels.NetPromoterScore;
import com.soltator.jsonModels.Notification;
import com.soltator.jsonModels.PlaceBackend;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.PurchaseOrderCancelBody;
import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.jsonModels.Ranks;
import com.soltator.jsonModels.Referral;
import com.soltator.jsonModels.Shipments;
import com.soltator.jsonModels.SignalInput;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.jsonModels.StoryBackend;
import com.soltator.jsonModels.SubscriptionConfig;
import com.soltator.jsonModels.Subtotal;
import com.soltator.jsonModels.TasteCharacteristics;
import com.soltator.jsonModels.UGCReportType;
import com.soltator.jsonModels.WineAdventure.UserAdventureBackend;
import com.soltator.jsonModels.WineIndexCheckoutPricesAndAvailability;
import com.soltator.jsonModels.WinePreferenceForm;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.Prefill;
import com.soltator.jsonModels.address.ValidShippingLocations;
import com.soltator.requestbodies.AddPlaceBody;
import com.soltator.requestbodies.AddWineBody;
import com.soltator.requestbodies.CartContext;
import com.soltator.requestbodies.ChangeVintageUserVintageBody;
import com.soltator.requestbodies.CreateNewLightWineBody;
import com.soltator.requestbodies.CreateNewVintageBody;
import com.soltator.requestbodies.DeleteUserBackgroundBody;
import com.soltator.requestbodies.EditDrinkingWindowBody;
import com.soltator.requestbodies.PersonalNoteUserVintageBody;
import com.soltator.requestbodies.PostCartBody;
import com.soltator.requestbodies.PutCartBody;
import com.soltator.requestbodies.SkipForm;
import com.soltator.requestbodies.UserExistsRequestBody;
import com.soltator.requestbodies.WishlistUserVintageBody;
import com.soltator.restmanager.jsonModels.CommentBasic;
import com.soltator.restmanager.jsonModels.EmailValidityCheckModel;
import com.soltator.restmanager.jsonModels.GrapeDeepdive;
import com.soltator.restmanager.jsonModels.LikeBasic;
import com.soltator.restmanager.jsonModels.MenuScanBasic;
import com.soltator.restmanager.jsonModels.MenuScanFull;
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;
import com.soltator.restmanager.jsonModels.MixedCases;
import com.soltator.restmanager.jsonModels.NetPromoterType;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.jsonModels.PushNotifications;
import com.soltator.restmanager.jsonModels.WinerySponsorshipBackend;
import com.soltator.restmanager.vivinomodels.WineryBackend;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.ContentWidget;
import com.soltator.restmanager.vivinomodels.CountryBackend;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.LabelScanBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.restmanager.vivinomodels.PickupLocations;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.restmanager.vivinomodels.RegionBackend;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.SegmentBackend;
import com.soltator.restmanager.vivinomodels.StyleMedianPriceBackend;
import com.soltator.restmanager.vivinomodels.TopListBackend;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.restmanager.vivinomodels.UserNotificationBackend;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.restmanager.vivinomodels.UserWineStyleBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineBackend;
import com.soltator.restmanager.vivinomodels.WineCriticBackend;
import com.soltator.restmanager.vivinomodels.WineHighlightBackend;
import com.soltator.restmanager.vivinomodels.WinePreferenceProfileBackend;
import com.soltator.restmanager.vivinomodels.WineStyleBackend;
import com.soltator.restmanager.vivinomodels.WineStyleLevelBackend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The app's REST backend, as its callers use it. Each path is the method's name in kebab form
 * under v/9.0.0/; scalar arguments go as query parameters and models as JSON bodies.
 */
public interface SoltatorGoRestInterface {

    // Users and sign-in

    @POST("v/9.0.0/request-o-auth-token-login")
    Call<OAuth> requestOAuthTokenLogin(@Query("grant_type") String grantType, @Query("username") String username,
            @Query("password") String password, @Query("client_id") String clientId, @Query("client_secret") String clientSecret);

    @POST("v/9.0.0/expire-token")
    Call<Void> expireToken(@Query("access_token") String accessToken, @Query("refresh_token") String refreshToken);

    /**
     * Takes no arguments at all; success or failure shows only in the response status.
     */
    @POST("v/9.0.0/logout")
    Call<Void> logout();

    /**
     * The answer is carried only by the HTTP status, because the response body is discarded as
     * Void; callers must read the status code rather than expect a flag.
     */
    @POST("v/9.0.0/is-existing-user")
    Call<Void> isExistingUser(@Body UserExistsRequestBody body);

    /**
     * Unlike isExistingUser, the verdict here comes back as a parsed EmailValidityCheckModel body.
     */
    @GET("v/9.0.0/get-is-valid-email")
    Call<EmailValidityCheckModel> getIsValidEmail(@Query("email") String email);

    /**
     * Retrofit percent-encodes the address into the URL, so characters such as @ need no escaping
     * by the caller.
     */
    @POST("v/9.0.0/request-login-link")
    Call<Void> requestLoginLink(@Query("email") String email);

    // The code e-mailed to a new account proves its address (VerifyAccountActivity)
    @POST("v/9.0.0/verify-user")
    Call<Void> verifyUser(@Query("email") String email, @Query("code") String code);

    /**
     * Takes an untyped map, so the body's keys are whatever the caller puts in; nothing in this
     * signature checks them against the UserBackend that comes back.
     */
    @POST("v/9.0.0/create-unregistered-user")
    Call<UserBackend> createUnregisteredUser(@Body Map<String, Object> body);

    /**
     * merge is a primitive int, so it is always in the query next to the access token, e.g.
     * merge=1.
     */
    @POST("v/9.0.0/merge-user")
    Call<Void> mergeUser(@Query("access_token") String accessToken, @Query("merge") int merge);

    /**
     * The id is a String here; a null id drops user_id from the query and the request still goes
     * out.
     */
    @GET("v/9.0.0/get-user")
    Call<UserBackend> getUser(@Query("user_id") String userId);

    /**
     * Shares its path with the overload below; this one names the user by numeric user_id, and
     * both include flags are primitives sent as true or false on every call.
     */
    @GET("v/9.0.0/get-user-info")
    Call<UserBackend> getUserInfo(@Query("user_id") long userId, @Query("include_statistics") boolean statistics,
            @Query("include_relations") boolean relations);

    /**
     * Seo variant: user_seo takes the place of user_id, so at most one identifier is sent, chosen
     * by which overload the argument type selects.
     */
    @GET("v/9.0.0/get-user-info")
    Call<UserBackend> getUserInfo(@Query("user_seo") String userSeo, @Query("include_statistics") boolean statistics,
            @Query("include_relations") boolean relations);

    /**
     * Returns plain role strings; the boxed Long lets a null id leave user_id out.
     */
    @GET("v/9.0.0/get-user-roles")
    Call<List<String>> getUserRoles(@Query("user_id") Long userId);

    /**
     * user_id is a primitive long here, so it can never be left out.
     */
    @GET("v/9.0.0/get-user-segments")
    Call<SegmentBackend> getUserSegments(@Query("user_id") long userId);

    /**
     * The settings go as a raw Gson JsonObject rather than a typed model, so the caller chooses
     * exactly which keys the PUT carries; a full UserBackend is parsed from the reply.
     */
    @PUT("v/9.0.0/update-user-settings")
    Call<UserBackend> updateUserSettings(@Query("user_id") Long userId, @Body JsonObject settings);

    /**
     * A plain DELETE with only a query parameter; the result is known from the status code alone.
     */
    @DELETE("v/9.0.0/delete-user")
    Call<Void> deleteUser(@Query("user_id") long userId);

    @HTTP(method = "DELETE", path = "v/9.0.0/delete-user-background-image", hasBody = true)
    Call<Void> deleteUserBackgroundImage(@Query("user_id") long userId, @Body DeleteUserBackgroundBody body);

    /**
     * Pages by page number rather than offset, e.g. get-featured-users?page=2&limit=20.
     */
    @GET("v/9.0.0/get-featured-users")
    Call<List<UserBackend>> getFeaturedUsers(@Query("page") int page, @Query("limit") int limit);

    /**
     * Ranking scoped by country and paged by offset and limit; a null country_code is dropped from
     * the query rather than sent empty.
     */
    @GET("v/9.0.0/top-users")
    Call<Ranks> topUsers(@Query("country_code") String countryCode, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * Shares the Ranks result type with topUsers but scopes by user id instead of country.
     */
    @GET("v/9.0.0/friends-rankings")
    Call<Ranks> friendsRankings(@Query("user_id") Long userId, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * basic is a primitive boolean, so it is always sent as basic=true or basic=false; offset and
     * limit are always sent too.
     */
    @GET("v/9.0.0/get-following")
    Call<List<UserBackend>> getFollowing(@Query("user_id") long userId, @Query("offset") int offset, @Query("limit") int limit,
            @Query("basic") boolean basic);

    /**
     * Mirrors getFollowing with the same four parameters, so both lists page the same way.
     */
    @GET("v/9.0.0/get-followers")
    Call<List<UserBackend>> getFollowers(@Query("user_id") long userId, @Query("offset") int offset, @Query("limit") int limit,
            @Query("basic") boolean basic);

    /**
     * Boxed Long id: passing null still sends the POST, just without user_id.
     */
    @POST("v/9.0.0/follow-user")
    Call<Void> followUser(@Query("user_id") Long userId);

    /**
     * Same shape as followUser; the outcome is read from the status code only.
     */
    @POST("v/9.0.0/unfollow-user")
    Call<Void> unfollowUser(@Query("user_id") Long userId);

    /**
     * This and the next two calls share one shape: a bodyless POST whose only input is a boxed
     * user_id.
     */
    @POST("v/9.0.0/cancel-follow-request")
    Call<Void> cancelFollowRequest(@Query("user_id") Long userId);

    /**
     * A null id is not rejected here; the POST goes out with no user_id key.
     */
    @POST("v/9.0.0/ignore-follow-request")
    Call<Void> ignoreFollowRequest(@Query("user_id") Long userId);

    /**
     * As with the other follow-request calls, no body is parsed, so only the status tells whether
     * it worked.
     */
    @POST("v/9.0.0/allow-follow-request")
    Call<Void> allowFollowRequest(@Query("user_id") Long userId);

    /**
     * Like createUnregisteredUser it takes a free-form map as the body and parses the created
     * UserBackend from the reply.
     */
    @POST("v/9.0.0/create-user")
    Call<UserBackend> createUser(@Body Map<String, Object> body);

    /**
     * object_type_id is sent as the string form of the ObjectTypeId value, which Retrofit's
     * default string converter takes from toString(); both numeric ids are primitives and always
     * present.
     */
    @DELETE("v/9.0.0/delete-wine-preference")
    Call<Void> deleteWinePreference(@Query("user_id") long userId, @Query("object_type_id") ObjectTypeId objectTypeId,
            @Query("object_id") long objectId);

    // Activities, reviews, stories and places

    @POST("v/9.0.0/like-activity")
    Call<Void> likeActivity(@Query("activity_id") long activityId);

    /**
     * Undoes likeActivity for the same activity_id; both are bodyless POSTs with a primitive id.
     */
    @POST("v/9.0.0/unlike-activity")
    Call<Void> unlikeActivity(@Query("activity_id") long activityId);

    /**
     * A null review id omits review_id, so the DELETE goes out with no target parameter.
     */
    @DELETE("v/9.0.0/delete-review")
    Call<Void> deleteReview(@Query("review_id") Long reviewId);

    /**
     * The SocialNetwork argument is sent through its string form as the network value; a null
     * review id drops review_id.
     */
    @POST("v/9.0.0/share-review")
    Call<Void> shareReview(@Query("review_id") Long reviewId, @Query("network") SocialNetwork network);

    /**
     * The new story text travels in the query string, not in a body, so it is percent-encoded into
     * the URL and its length adds to the URL's.
     */
    @PUT("v/9.0.0/update-story")
    Call<StoryBackend> updateStory(@Query("story_id") long storyId, @Query("text") String text);

    /**
     * The created place is parsed as a PlaceBackend; tying a user vintage to a place is the
     * separate placeUserVintage call.
     */
    @POST("v/9.0.0/add-place")
    Call<PlaceBackend> addPlace(@Body AddPlaceBody body);

    /**
     * Both ids are boxed, so either can be null and is then left out of the query.
     */
    @POST("v/9.0.0/place-user-vintage")
    Call<Void> placeUserVintage(@Query("user_vintage_id") Long userVintageId, @Query("place_id") Long placeId);

    /**
     * type is sent as the string form of the CellarHistoryType value; a null count or comment is
     * dropped from the query rather than sent as 0 or empty text.
     */
    @POST("v/9.0.0/add-cellar-record")
    Call<Void> addCellarRecord(@Query("user_vintage_id") Long userVintageId, @Query("type") CellarHistoryType type,
            @Query("count") Integer count, @Query("comment") String comment);

    /**
     * Looks the scan up by a String processing_id rather than a numeric id like most lookups here.
     */
    @GET("v/9.0.0/get-label")
    Call<LabelScanBackend> getLabel(@Query("processing_id") String processingId);

    // Reference data

    @GET("v/9.0.0/get-competitions")
    Call<List<Competition>> getCompetitions();

    /**
     * Parses straight into LanguageUtils.LanguageInfo from the UI package rather than into a
     * backend model.
     */
    @GET("v/9.0.0/get-translation-languages")
    Call<List<LanguageUtils.LanguageInfo>> getTranslationLanguages();

    /**
     * Passes the other network's user id and access token through as query values; a list of
     * UserBackend is parsed from the reply.
     */
    @GET("v/9.0.0/get-social-friends")
    Call<List<UserBackend>> getSocialFriends(@Query("network") SocialNetwork network, @Query("external_user_id") String externalUserId,
            @Query("access_token") String accessToken);

    /**
     * Takes the same three values as getSocialFriends but returns nothing beyond the status.
     */
    @POST("v/9.0.0/connect-to-social-network")
    Call<Void> connectToSocialNetwork(@Query("network") SocialNetwork network, @Query("external_user_id") String externalUserId,
            @Query("access_token") String accessToken);

    /**
     * Needs only the network, whereas connecting also sends the external user id and token.
     */
    @DELETE("v/9.0.0/disconnect-from-social-network")
    Call<Void> disconnectFromSocialNetwork(@Query("network") SocialNetwork network);

    /**
     * Sends just an access token on a bodyless POST; the reply is parsed as a list of users.
     */
    @POST("v/9.0.0/import-gmail-contacts")
    Call<List<UserBackend>> importGmailContacts(@Query("access_token") String accessToken);

    /**
     * offset is a long while limit is an int, e.g. offset=40&limit=20; both are primitives and
     * always sent.
     */
    @GET("v/9.0.0/get-user-notifications")
    Call<List<UserNotificationBackend>> getUserNotifications(@Query("user_id") long userId, @Query("offset") long offset,
            @Query("limit") int limit);

    /**
     * Returns the settings as a list of Notification entries, the same type
     * updateUserNotificationsSettings sends and receives.
     */
    @GET("v/9.0.0/get-user-notifications-settings")
    Call<List<Notification>> getUserNotificationsSettings(@Query("user_id") long userId);

    /**
     * The whole list goes as the PUT body and the reply is parsed back into a list of the same
     * type, so both sides use one shape.
     */
    @PUT("v/9.0.0/update-user-notifications-settings")
    Call<List<Notification>> updateUserNotificationsSettings(@Query("user_id") long userId, @Body List<Notification> notifications);

    /**
     * Signs an address up with a bodyless POST; only the status reports success.
     */
    @POST("v/9.0.0/deals-email-subscription")
    Call<Void> dealsEmailSubscription(@Query("email") String email);

    // A take-over banner's action, with what its screen collected (TakeoverHelper.logBannerClick)
    @POST("v/9.0.0/log-banner")
    Call<Void> logBanner(@Body com.soltator.jsonModels.Banner banner);

    /**
     * A null country_code is dropped, so the request then carries no query at all.
     */
    @GET("v/9.0.0/get-email-subscription-for-country")
    Call<SubscriptionConfig> getEmailSubscriptionForCountry(@Query("country_code") String countryCode);

    /**
     * Posts a PushNotifications model as the body; nothing is parsed from the reply.
     */
    @POST("v/9.0.0/send-push-notification")
    Call<Void> sendPushNotification(@Body PushNotifications pushNotifications);

    /**
     * Every entry is parsed into the nested WineAdventure.UserAdventureBackend type.
     */
    @GET("v/9.0.0/get-user-adventures")
    Call<List<UserAdventureBackend>> getUserAdventures(@Query("user_id") long userId);

    /**
     * Progress is the body and adventure_id the query; the reply uses the same type that
     * getUserAdventures lists.
     */
    @PUT("v/9.0.0/update-user-adventure")
    Call<UserAdventureBackend> updateUserAdventure(@Query("adventure_id") long adventureId, @Body Progress progress);

    // Wines, vintages and explore

    @GET("v/9.0.0/get-vintage")
    Call<VintageBackend> getVintage(@Query("vintage_id") long vintageId, @Query("year") String year);

    // The same call with the year as a number (backend models hold it as Integer).
    @GET("v/9.0.0/get-vintage")
    Call<VintageBackend> getVintage(@Query("vintage_id") long vintageId, @Query("year") Integer year);

    /**
     * vintage_id is a String here, unlike getVintage; toplists goes as the string form of the
     * TopListInclude value, a null language, currency_code or state is dropped, and this overload
     * never sends include_highlights.
     */
    @GET("v/9.0.0/get-vintage-details")
    Call<VintageBackend> getVintageDetails(@Query("vintage_id") String vintageId, @Query("include_prices") boolean prices,
            @Query("toplists") TopListInclude topLists, @Query("include_reviews") boolean reviews, @Query("language") String language,
            @Query("currency_code") String currencyCode, @Query("state") String state);

    /**
     * Same request plus include_highlights, which as a primitive boolean is always sent, true or
     * false.
     */
    @GET("v/9.0.0/get-vintage-details")
    Call<VintageBackend> getVintageDetails(@Query("vintage_id") String vintageId, @Query("include_prices") boolean prices,
            @Query("toplists") TopListInclude topLists, @Query("include_reviews") boolean reviews, @Query("language") String language,
            @Query("currency_code") String currencyCode, @Query("state") String state, @Query("include_highlights") boolean highlights);

    /**
     * Mixes both channels: wine_id and year ride on the URL while CreateNewVintageBody travels as
     * the body.
     */
    @POST("v/9.0.0/create-new-vintage")
    Call<VintageBackend> createNewVintage(@Query("wine_id") long wineId, @Query("year") String year, @Body CreateNewVintageBody body);

    /**
     * Returns the lighter LightWine model instead of a full WineBackend.
     */
    @POST("v/9.0.0/create-new-light-wine")
    Call<LightWine> createNewLightWine(@Body CreateNewLightWineBody body);

    /**
     * Unlike createNewVintage it declares no body, so Retrofit posts an empty one with wine_id and
     * year in the query, and the reply is a LightVintage.
     */
    @POST("v/9.0.0/create-new-light-wine-vintage")
    Call<LightVintage> createNewLightWineVintage(@Query("wine_id") long wineId, @Query("year") String year);

    /**
     * Pages by offset and limit; each item is a WineHighlightBackend with its own vintage_id and
     * metadata, and a null country_code or state is left out.
     */
    @GET("v/9.0.0/get-wine-highlights")
    Call<List<WineHighlightBackend>> getWineHighlights(@Query("wine_id") long wineId, @Query("offset") int offset, @Query("limit") int limit,
            @Query("country_code") String countryCode, @Query("state") String state);

    /**
     * Only wine_id is sent, so the characteristics are fetched per wine rather than per vintage.
     */
    @GET("v/9.0.0/get-taste-characteristics")
    Call<TasteCharacteristics> getTasteCharacteristics(@Query("wine_id") long wineId);

    /**
     * Both ids are primitives, so both are always in the query.
     */
    @GET("v/9.0.0/get-match-percentage")
    Call<MatchPercentageBackend> getMatchPercentage(@Query("user_id") long userId, @Query("vintage_id") long vintageId);

    /**
     * match_percentage is a float turned into text through Float.toString, so 87f is sent as 87.0
     * and 87.5f as 87.5.
     */
    @GET("v/9.0.0/get-value-for-money-effort")
    Call<StyleMedianPriceBackend> getValueForMoneyEffort(@Query("wine_id") long wineId, @Query("match_percentage") float matchPercentage,
            @Query("country_code") String countryCode);

    // The winery page, by id or by the seo name of a link
    @GET("v/9.0.0/get-winery")
    Call<WineryBackend> getWineryDetails(@Query("winery_id") long wineryId);

    /**
     * Returns the same WineryBackend as the id lookup above, but reaches it through a seo_name
     * String.
     */
    @GET("v/9.0.0/get-winery-by-seo-name")
    Call<WineryBackend> getWineryDetailsFromSeo(@Query("seo_name") String seoName);

    /**
     * Sponsorship is fetched apart from the winery itself, by the same numeric winery id.
     */
    @GET("v/9.0.0/get-winery-sponsorship")
    Call<WinerySponsorshipBackend> getWinerySponsorship(@Query("winery_id") long wineryId);

    /**
     * Returns vintages, not wines, as the winery's best-rated list.
     */
    @GET("v/9.0.0/get-winery-best-rated")
    Call<List<VintageBackend>> getWineryBestRated(@Query("winery_id") long wineryId);

    /**
     * include_all and offset are primitives and always sent; no limit is sent, only an offset.
     */
    @GET("v/9.0.0/get-winery-wines")
    Call<List<WineBackend>> getWineryWines(@Query("winery_id") long wineryId, @Query("include_all") boolean includeAll,
            @Query("offset") int offset);

    /**
     * Grape details come back as GrapeDeepdive, the same type getUserRatedGrapes lists.
     */
    @GET("v/9.0.0/get-grape")
    Call<GrapeDeepdive> getGrape(@Query("grape_id") long grapeId);

    /**
     * Returns a RegionBackend, the type WineStyleBackend also nests as its region.
     */
    @GET("v/9.0.0/get-region")
    Call<RegionBackend> getRegion(@Query("region_id") long regionId);

    /**
     * Country by code; getCountries below returns countries as an array rather than a List.
     */
    @GET("v/9.0.0/get-country")
    Call<CountryBackend> getCountry(@Query("country_code") String countryCode);

    /**
     * The reply is parsed into a CountryBackend[] array, and both include flags are always sent.
     */
    @GET("v/9.0.0/get-countries")
    Call<CountryBackend[]> getCountries(@Query("include_regions") boolean regions, @Query("include_states") boolean states);

    /**
     * A null language or state is left out of the query, while the country code is sent as given.
     */
    @GET("v/9.0.0/get-country-manager")
    Call<CountryManager> getCountryManager(@Query("country_code") String countryCode, @Query("language") String language,
            @Query("state") String state);

    /**
     * Takes no parameters and returns the styles as one List<WineStyleBackend>.
     */
    @GET("v/9.0.0/get-wine-styles-no-stream")
    Call<List<WineStyleBackend>> getWineStylesNoStream();

    /**
     * Each level arrives as a WineStyleLevelBackend carrying a thresholds object with an int
     * ratings_count.
     */
    @GET("v/9.0.0/get-wine-experience-levels")
    Call<List<WineStyleLevelBackend>> getWineExperienceLevels();

    /**
     * Critics arrive as WineCriticBackend, each with a nested image and an image_id.
     */
    @GET("v/9.0.0/get-wine-critics")
    Call<List<WineCriticBackend>> getWineCritics();

    /**
     * Parsed straight into the DbCurrency database model, not into a backend wrapper.
     */
    @GET("v/9.0.0/get-db-currencies")
    Call<List<DbCurrency>> getDbCurrencies();

    /**
     * No parameters; a single PriceRange object is parsed from the reply.
     */
    @GET("v/9.0.0/get-price-range")
    Call<PriceRange> getPriceRange();

    /**
     * Offset and limit are primitive ints, so both are always sent.
     */
    @GET("v/9.0.0/get-user-stories")
    Call<List<StoryBackend>> getUserStories(@Query("user_id") long userId, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * top_list_id is a String, so ids are passed as text.
     */
    @GET("v/9.0.0/get-top-list")
    Call<TopListBackend> getTopList(@Query("top_list_id") String topListId);

    /**
     * include_vintages is always sent, true or false, alongside the user and style ids.
     */
    @GET("v/9.0.0/get-top-list-for-wine-style")
    Call<List<TopListBackend>> getTopListForWineStyle(@Query("user_id") long userId, @Query("wine_style_id") long wineStyleId,
            @Query("include_vintages") boolean includeVintages);

    @GET
    Call<ExploreResult> explore(@Url String url);

    /**
     * Any query already in url is kept and per_page is appended after it, so a url ending in ?q=x
     * with 25 becomes ?q=x&per_page=25; a url that already has per_page then carries it twice.
     */
    @GET
    Call<ExploreResult> explore(@Url String url, @Query("per_page") int perPage);

    // The positional filters of explore; positions that no caller fills are sent by index.
    @GET("v/9.0.0/explore")
    Call<ExploreResult> explore(
            @Query("start") int start, @Query("limit") int limit, @Query("wine_style_ids") Object wineStyleIds,
            @Query("wine_type_ids") Object wineTypeIds, @Query("p5") Object p5, @Query("grape_ids") Object grapeIds,
            @Query("p7") Object p7, @Query("region_ids") Object regionIds, @Query("merchant_ids") Object merchantIds,
            @Query("p10") Object p10, @Query("min_rating") Object minRating, @Query("p12") Object p12,
            @Query("p13") Object p13, @Query("price_range_min") Object priceRangeMin,
            @Query("price_range_max") Object priceRangeMax, @Query("currency_code") Object currencyCode,
            @Query("state") Object state, @Query("p18") Object p18, @Query("p19") Object p19, @Query("p20") Object p20,
            @Query("p21") Object p21, @Query("p22") Object p22, @Query("p23") Object p23, @Query("p24") Object p24,
            @Query("p25") Object p25, @Query("p26") Object p26, @Query("p27") Object p27,
            @Query("min_ratings_count") Object minRatingsCount, @Query("price_type") Object priceType,
            @Query("p30") Object p30, @Query("p31") Object p31, @Query("p32") Object p32, @Query("p33") Object p33,
            @Query("q") Object q, @Query("p35") Object p35, @Query("p36") Object p36, @Query("p37") boolean p37,
            @Query("p38") Object p38, @Query("p39") Object p39, @Query("p40") Object p40, @Query("p41") boolean p41,
            @Query("p42") Object p42, @Query("p43") Object p43);

    // The same filters with one more position, as the style, grape and region pages send them.
    @GET("v/9.0.0/explore")
    Call<ExploreResult> explore(@Query("start") int start, @Query("limit") int limit,
            @Query("wine_style_ids") List<Long> wineStyleIds, @Query("wine_type_ids") List<Long> wineTypeIds, @Query("p5") Object p5,
            @Query("grape_ids") List<Long> grapeIds, @Query("p7") Object p7, @Query("region_ids") List<Long> regionIds,
            @Query("merchant_ids") List<Long> merchantIds, @Query("p10") Object p10, @Query("min_rating") Object minRating,
            @Query("p12") Object p12, @Query("p13") Object p13, @Query("price_range_min") Object priceMin,
            @Query("price_range_max") Object priceMax, @Query("currency_code") Object currency, @Query("state") Object state,
            @Query("p18") Object p18, @Query("p19") Object p19, @Query("p20") Object p20, @Query("p21") Object p21,
            @Query("p22") Object p22, @Query("p23") Object p23, @Query("p24") Object p24, @Query("p25") Object p25,
            @Query("p26") Object p26, @Query("p27") Object p27, @Query("min_ratings_count") Object minRatingsCount,
            @Query("price_type") Object priceType, @Query("p30") Object p30, @Query("p31") Object p31, @Query("p32") Object p32,
            @Query("p33") Object p33, @Query("p34") Object p34, @Query("q") Object query, @Query("p36") Object p36,
            @Query("p37") Object p37, @Query("p38") boolean p38, @Query("p39") Object p39, @Query("p40") Object p40,
            @Query("p41") Object p41, @Query("p42") boolean p42, @Query("p43") Object p43, @Query("p44") Object p44);

    /**
     * Positional like the explore overloads: each Object slot becomes one value through Retrofit's
     * string converter, toString by default, so a List put into a slot is sent as a single value
     * such as [1, 2], not as repeated keys. p25, p32, p36 and p37 are primitives and always sent,
     * the Boolean p29 is dropped when null, and state is the only String slot.
     */
    @GET("v/9.0.0/explore-u-w-p-p")
    Call<ExploreResult> exploreUWPP(@Query("wine_style_ids") Object wineStyleIds, @Query("p2") Object p2, @Query("p3") Object p3,
            @Query("grape_ids") Object grapeIds, @Query("p5") Object p5, @Query("region_ids") Object regionIds, @Query("p7") Object p7,
            @Query("p8") Object p8, @Query("p9") Object p9, @Query("p10") Object p10, @Query("p11") Object p11, @Query("p12") Object p12,
            @Query("currency_code") Object currency, @Query("state") String state, @Query("p15") Object p15, @Query("p16") Object p16,
            @Query("p17") Object p17, @Query("p18") Object p18, @Query("p19") Object p19, @Query("p20") Object p20,
            @Query("p21") Object p21, @Query("p22") Object p22, @Query("p23") Object p23, @Query("p24") Object p24,
            @Query("p25") int p25, @Query("p26") Object p26, @Query("p27") Object p27, @Query("grape_filter") Object grapeFilter,
            @Query("p29") Boolean p29, @Query("p30") Object p30, @Query("p31") Object p31, @Query("p32") boolean p32,
            @Query("top_list_filter") Object topListFilter, @Query("p34") Object p34, @Query("p35") Object p35,
            @Query("p36") boolean p36, @Query("p37") boolean p37, @Query("price_type") Object priceType);

    /**
     * type is a free String, a null country_code or state is left out, and include_vintages is
     * always sent.
     */
    @GET("v/9.0.0/get-top-lists")
    Call<List<TopListBackend>> getTopLists(@Query("user_id") long userId, @Query("type") String type, @Query("country_code") String countryCode,
            @Query("state") String state, @Query("include_vintages") boolean includeVintages);

    /**
     * The boxed price bounds can each be null, which drops that key from the query; the reply is
     * parsed into the Vintage database model.
     */
    @GET("v/9.0.0/get-user-vintage-recommendations")
    Call<List<Vintage>> getUserVintageRecommendations(@Query("user_id") long userId, @Query("price_range_min") Integer priceMin,
            @Query("price_range_max") Integer priceMax, @Query("limit") int limit);

    /**
     * Returns bare Long style ids rather than style objects.
     */
    @GET("v/9.0.0/get-users-wine-styles-recommendation")
    Call<List<Long>> getUsersWineStylesRecommendation(@Query("user_id") long userId);

    // Prices, merchants and places

    @GET("v/9.0.0/get-merchant-checkout-prices-and-availability")
    Call<MerchantCheckoutPricesAndAvailability> getMerchantCheckoutPricesAndAvailability(@Query("vintage_id") long vintageId,
            @Query("country_code") String countryCode, @Query("state") String state);

    /**
     * The wine-level counterpart of the merchant checkout call: keyed by wine_id instead of
     * vintage_id, with the same country and state.
     */
    @GET("v/9.0.0/get-wine-index-checkout-prices-and-availability")
    Call<WineIndexCheckoutPricesAndAvailability> getWineIndexCheckoutPricesAndAvailability(@Query("wine_id") long wineId,
            @Query("country_code") String countryCode, @Query("state") String state);

    /**
     * bottle_count and bottle_type_id are boxed Integers, so either can be null and omitted, while
     * price_id is always sent.
     */
    @GET("v/9.0.0/subtotal")
    Call<Subtotal> subtotal(@Query("price_id") long priceId, @Query("bottle_count") Integer bottleCount,
            @Query("bottle_type_id") Integer bottleTypeId, @Query("country_code") String countryCode, @Query("state") String state);

    /**
     * Both lookup values are reference types and drop out of the query when null.
     */
    @GET("v/9.0.0/get-exclusive-checkout-prices")
    Call<ExclusiveCheckoutPricesAndAvailability> getExclusiveCheckoutPrices(@Query("merchant_id") Long merchantId,
            @Query("slug") String slug);

    /**
     * merchant_id is a String here, while getMerchants takes its ids as a list.
     */
    @GET("v/9.0.0/get-merchant")
    Call<MerchantBackend> getMerchant(@Query("merchant_id") String merchantId);

    /**
     * Retrofit expands the List into one merchant_ids key per non-null item, so [3, 7] gives
     * merchant_ids=3&merchant_ids=7.
     */
    @GET("v/9.0.0/get-merchants")
    Call<List<MerchantBackend>> getMerchants(@Query("merchant_ids") List<Object> merchantIds);

    /**
     * limit and radius are primitives and always sent; merchant, query, type and location are
     * dropped when null.
     */
    @GET("v/9.0.0/get-pickup-locations")
    Call<PickupLocations> getPickupLocations(@Query("merchant_id") Long merchantId, @Query("q") String query, @Query("type") String type,
            @Query("limit") int limit, @Query("location") String location, @Query("radius") int radius);

    /**
     * coordinates is one String, so the caller formats both values into it before the call.
     */
    @GET("v/9.0.0/get-near-by-places")
    Call<List<PlaceBackend>> getNearByPlaces(@Query("coordinates") String coordinates, @Query("q") String query);

    /**
     * Returns the user's places as plain PlaceBackend objects, keyed only by user_id.
     */
    @GET("v/9.0.0/get-user-offline-places")
    Call<List<PlaceBackend>> getUserOfflinePlaces(@Query("user_id") long userId);

    // User vintages, labels and menus

    @POST("v/9.0.0/add-wine")
    Call<UserVintageBackend> addWine(@Query("user_id") Long userId, @Query("vintage_id") Long vintageId, @Body AddWineBody body);

    /**
     * Returns the user's vintages in one list; no paging parameters are sent.
     */
    @GET("v/9.0.0/get-user-vintages")
    Call<List<UserVintageBackend>> getUserVintages(@Query("user_id") long userId);

    /**
     * This overload sends only user_vintage_id, and a null id drops it; the next one adds
     * include_review.
     */
    @GET("v/9.0.0/get-user-vintage")
    Call<UserVintageBackend> getUserVintage(@Query("user_vintage_id") Long userVintageId);

    /**
     * Primitive id and flag: include_review is sent as true or false on every call.
     */
    @GET("v/9.0.0/get-user-vintage")
    Call<UserVintageBackend> getUserVintage(@Query("user_vintage_id") long userVintageId, @Query("include_review") boolean includeReview);

    /**
     * Boxed id; a null value sends the DELETE with no user_vintage_id.
     */
    @DELETE("v/9.0.0/delete-user-vintage")
    Call<Void> deleteUserVintage(@Query("user_vintage_id") Long userVintageId);

    /**
     * This and the next three PUTs share one pattern: user_vintage_id in the query, one edit model
     * as the body, and the updated UserVintageBackend parsed from the reply.
     */
    @PUT("v/9.0.0/change-vintage-user-vintage")
    Call<UserVintageBackend> changeVintageUserVintage(@Query("user_vintage_id") Long userVintageId, @Body ChangeVintageUserVintageBody body);

    /**
     * The drinking-window edit travels as an EditDrinkingWindowBody model.
     */
    @PUT("v/9.0.0/drinking-window-user-vintage")
    Call<UserVintageBackend> drinkingWindowUserVintage(@Query("user_vintage_id") Long userVintageId, @Body EditDrinkingWindowBody body);

    /**
     * The note goes in the body here, unlike updateStory, which puts its text in the query string.
     */
    @PUT("v/9.0.0/personal-note-user-vintage")
    Call<UserVintageBackend> personalNoteUserVintage(@Query("user_vintage_id") Long userVintageId, @Body PersonalNoteUserVintageBody body);

    /**
     * Wishlist state goes in a WishlistUserVintageBody, and a null id drops user_vintage_id.
     */
    @PUT("v/9.0.0/wishlist-user-vintage")
    Call<UserVintageBackend> wishlistUserVintage(@Query("user_vintage_id") Long userVintageId, @Body WishlistUserVintageBody body);

    /**
     * Returns the nested TasteCharacteristics.Structure type, which createUserVintageStructure
     * also sends and receives.
     */
    @GET("v/9.0.0/get-user-vintage-structure")
    Call<TasteCharacteristics.Structure> getUserVintageStructure(@Query("user_vintage_id") Long userVintageId);

    /**
     * The same Structure type is both the body and the parsed result.
     */
    @POST("v/9.0.0/create-user-vintage-structure")
    Call<TasteCharacteristics.Structure> createUserVintageStructure(@Query("user_vintage_id") Long userVintageId,
            @Body TasteCharacteristics.Structure structure);

    /**
     * Removes the structure by user vintage id alone; only the status reports success.
     */
    @DELETE("v/9.0.0/delete-user-vintage-structure")
    Call<Void> deleteUserVintageStructure(@Query("user_vintage_id") Long userVintageId);

    /**
     * Both ids are boxed Longs and dropped when null; a single UserWineStyleBackend comes back,
     * while getUserStyles returns a list.
     */
    @GET("v/9.0.0/get-user-wine-styles")
    Call<UserWineStyleBackend> getUserWineStyles(@Query("user_id") Long userId, @Query("wine_style_id") Long wineStyleId);

    /**
     * ratings_count is sent as a long query value, e.g. ratings_count=5; the two calls after this
     * take the same user_id and ratings_count pair.
     */
    @GET("v/9.0.0/get-user-styles")
    Call<List<UserWineStyleBackend>> getUserStyles(@Query("user_id") long userId, @Query("ratings_count") long ratingsCount);

    /**
     * Same pair as getUserStyles, but the reply is parsed as regions.
     */
    @GET("v/9.0.0/get-user-rated-regions")
    Call<List<RegionBackend>> getUserRatedRegions(@Query("user_id") long userId, @Query("ratings_count") long ratingsCount);

    /**
     * Same pair again, with the reply parsed as GrapeDeepdive items.
     */
    @GET("v/9.0.0/get-user-rated-grapes")
    Call<List<GrapeDeepdive>> getUserRatedGrapes(@Query("user_id") long userId, @Query("ratings_count") long ratingsCount);

    /**
     * One WinePreferenceProfileBackend carries the interested, uninterested and wine type lists
     * plus the price preferences.
     */
    @GET("v/9.0.0/get-wine-preference-profile")
    Call<WinePreferenceProfileBackend> getWinePreferenceProfile(@Query("user_id") Long userId);

    /**
     * Posting a WinePreferenceForm returns the same profile type that getWinePreferenceProfile
     * reads.
     */
    @POST("v/9.0.0/create-wine-preference")
    Call<WinePreferenceProfileBackend> createWinePreference(@Query("user_id") long userId, @Body WinePreferenceForm form);

    @Multipart
    @POST("v/9.0.0/upload-image-file")
    Call<BasicLabelScan> uploadImageFile(@Query("latitude") Double latitude, @Query("longitude") Double longitude,
            @Query("accuracy") Float accuracy, @Query("auto_match") boolean autoMatch, @Query("add_to_collection") Boolean addToCollection,
            @Query("start_matching") Boolean startMatching, @Query("vintage_id") Long vintageId, @Query("user_vintage_id") Long userVintageId,
            @Part MultipartBody.Part image);

    /**
     * Each value after label_id is boxed, so a call can send any subset of vintage_id,
     * add_to_collection and start_matching.
     */
    @PUT("v/9.0.0/edit-label")
    Call<LabelScanBackend> editLabel(@Query("label_id") String labelId, @Query("vintage_id") Long vintageId,
            @Query("add_to_collection") Boolean addToCollection, @Query("start_matching") Boolean startMatching);

    /**
     * Uses the same String label_id that editLabel takes.
     */
    @DELETE("v/9.0.0/delete-label")
    Call<Void> deleteLabel(@Query("label_id") String labelId);

    /**
     * Unlike uploadImageFile the coordinates and rotation are primitives and always in the query,
     * even when zero; a rotation of 90f goes as rotation=90.0, and the image part follows the same
     * multipart rules.
     */
    @Multipart
    @POST("v/9.0.0/upload-menu-image-file")
    Call<MenuScanBasic> uploadMenuImageFile(@Query("latitude") double latitude, @Query("longitude") double longitude,
            @Query("rotation") float rotation, @Query("format") String format, @Part MultipartBody.Part image);

    /**
     * The full scan is fetched by its numeric id.
     */
    @GET("v/9.0.0/get-menu-scan")
    Call<MenuScanFull> getMenuScan(@Query("menu_scan_id") long menuScanId);

    /**
     * A DELETE that still parses a MenuScanFull body, unlike most deletes in this interface, which
     * return Void.
     */
    @DELETE("v/9.0.0/delete-menu-scan")
    Call<MenuScanFull> deleteMenuScan(@Query("menu_scan_id") long menuScanId);

    // Reviews, activities and stories

    @GET("v/9.0.0/get-review")
    Call<ReviewBackend> getReview(@Query("review_id") Long reviewId);

    /**
     * Finds the review through user_vintage_id rather than a review id.
     */
    @GET("v/9.0.0/get-review-for-server-id")
    Call<ReviewBackend> getReviewForServerId(@Query("user_vintage_id") Long userVintageId);

    /**
     * rating is a float, so 4.5f goes as rating=4.5 and 4f as rating=4.0; the note travels in the
     * query and a null note is omitted.
     */
    @POST("v/9.0.0/create-review")
    Call<ReviewBackend> createReview(@Query("user_vintage_id") Long userVintageId, @Query("rating") float rating, @Query("note") String note);

    /**
     * Same rating and note encoding as createReview, keyed by review_id instead.
     */
    @PUT("v/9.0.0/update-review")
    Call<ReviewBackend> updateReview(@Query("review_id") Long reviewId, @Query("rating") float rating, @Query("note") String note);

    /**
     * Pages by page number with limit, unlike the offset-based review lists below.
     */
    @GET("v/9.0.0/get-reviews-for-vintage")
    Call<List<ReviewBackend>> getReviewsForVintage(@Query("vintage_id") long vintageId, @Query("limit") int limit, @Query("page") int page);

    /**
     * year and page are boxed Integers, so a null year sends no year key and a null page sends no
     * page key.
     */
    @GET("v/9.0.0/get-helpful-community-wine-reviews")
    Call<List<ReviewBackend>> getHelpfulCommunityWineReviews(@Query("wine_id") long wineId, @Query("year") Integer year,
            @Query("page") Integer page);

    /**
     * Offset-paged counterpart of the helpful-reviews call, with the same optional year.
     */
    @GET("v/9.0.0/get-latest-community-wine-reviews")
    Call<List<ReviewBackend>> getLatestCommunityWineReviews(@Query("wine_id") long wineId, @Query("year") Integer year,
            @Query("offset") int offset, @Query("limit") int limit);

    /**
     * Both ids are primitives, so the pair is always in the query.
     */
    @GET("v/9.0.0/get-wine-reviews-for-user")
    Call<List<ReviewBackend>> getWineReviewsForUser(@Query("user_id") long userId, @Query("wine_id") long wineId);

    /**
     * Sends no user id: only wine_id and an optional year.
     */
    @GET("v/9.0.0/get-wine-reviews-for-user-following")
    Call<List<ReviewBackend>> getWineReviewsForUserFollowing(@Query("wine_id") long wineId, @Query("year") Integer year);

    /**
     * keyword_ids is one String, so several ids must be joined by the caller; offset and limit are
     * longs here, not ints.
     */
    @GET("v/9.0.0/get-wine-reviews-with-flavors")
    Call<List<ReviewBackend>> getWineReviewsWithFlavors(@Query("wine_id") long wineId, @Query("keyword_ids") String keywordIds,
            @Query("offset") long offset, @Query("limit") long limit);

    /**
     * user_id and language are optional and omitted when null, while offset and limit are always
     * sent.
     */
    @GET("v/9.0.0/get-winery-reviews")
    Call<List<ReviewBackend>> getWineryReviews(@Query("winery_id") long wineryId, @Query("offset") int offset, @Query("limit") int limit,
            @Query("user_id") Long userId, @Query("language") String language);

    /**
     * vintage_ids is one caller-joined String, and the reply is a JSON object parsed into a Map
     * with Long keys, each holding a list of reviews.
     */
    @GET("v/9.0.0/get-best-reviews-for-vintages")
    Call<Map<Long, List<ReviewBackend>>> getBestReviewsForVintages(@Query("vintage_ids") String vintageIds, @Query("limit") int limit);

    /**
     * review_ids is one caller-joined String; the reply is a map from String keys to one
     * ActivityItem each.
     */
    @GET("v/9.0.0/ge-activities-reviews")
    Call<Map<String, ActivityItem>> geActivitiesReviews(@Query("review_ids") String reviewIds);

    /**
     * Has no user parameter; offset and limit are longs and always sent.
     */
    @GET("v/9.0.0/get-activities")
    Call<List<ActivityItem>> getActivities(@Query("offset") long offset, @Query("limit") long limit);

    /**
     * user_id is a String here, unlike the numeric ids elsewhere, and language is optional.
     */
    @GET("v/9.0.0/get-rating-activities")
    Call<List<ActivityItem>> getRatingActivities(@Query("user_id") String userId, @Query("offset") int offset, @Query("limit") int limit,
            @Query("language") String language);

    /**
     * One activity by primitive id.
     */
    @GET("v/9.0.0/get-activity-detail")
    Call<ActivityItem> getActivityDetail(@Query("activity_id") long activityId);

    /**
     * Comments page by offset and limit, the same way getActivityLikes pages likes.
     */
    @GET("v/9.0.0/get-activity-comments")
    Call<List<CommentBasic>> getActivityComments(@Query("activity_id") long activityId, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * Likes arrive as LikeBasic items under the same paging as comments.
     */
    @GET("v/9.0.0/get-activity-likes")
    Call<List<LikeBasic>> getActivityLikes(@Query("activity_id") long activityId, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * The comment text goes in the query string, percent-encoded, and the created CommentBasic is
     * parsed from the reply.
     */
    @POST("v/9.0.0/post-activity-comment")
    Call<CommentBasic> postActivityComment(@Query("activity_id") long activityId, @Query("comment") String comment);

    /**
     * Needs both the activity id and the comment id, and returns the edited CommentBasic.
     */
    @PUT("v/9.0.0/edit-activity-comment")
    Call<CommentBasic> editActivityComment(@Query("activity_id") long activityId, @Query("comment_id") long commentId,
            @Query("comment") String comment);

    /**
     * Same id pair as the edit, answered by status only.
     */
    @DELETE("v/9.0.0/delete-activity-comment")
    Call<Void> deleteActivityComment(@Query("activity_id") long activityId, @Query("comment_id") long commentId);

    /**
     * A single story by primitive id, the same type createStory returns.
     */
    @GET("v/9.0.0/get-story")
    Call<StoryBackend> getStory(@Query("story_id") long storyId);

    /**
     * Multipart like the image uploads: text stays in the query while image is the only part, so a
     * null image again leaves a body with no parts.
     */
    @Multipart
    @POST("v/9.0.0/create-story")
    Call<StoryBackend> createStory(@Query("text") String text, @Part MultipartBody.Part image);

    /**
     * preview is a boxed Integer, so null leaves it out; the String values are likewise dropped
     * when null.
     */
    @GET("v/9.0.0/get-full-content")
    Call<ContentWidget> getFullContent(@Query("slug") String slug, @Query("country_code") String countryCode,
            @Query("section") String section, @Query("language") String language, @Query("preview") Integer preview);

    /**
     * campaign_types is a single String, so several types are combined by the caller.
     */
    @GET("v/9.0.0/get-active-widgets-content")
    Call<List<ContentWidget>> getActiveWidgetsContent(@Query("page") String page, @Query("language") String language,
            @Query("campaign_types") String campaignTypes, @Query("state") String state);

    /**
     * No parameters; the reply is one Announcement object, not a list.
     */
    @GET("v/9.0.0/get-announcements")
    Call<Announcement> getAnnouncements();

    /**
     * No parameters; the reply is parsed as an Instruct model.
     */
    @GET("v/9.0.0/instruct")
    Call<Instruct> instruct();

    /**
     * Posts a SignalInput body and parses nothing from the reply.
     */
    @POST("v/9.0.0/send-signal")
    Call<Void> sendSignal(@Body SignalInput input);

    /**
     * Returns SignalType items from the jsonModels package as a list.
     */
    @GET("v/9.0.0/get-signal-types")
    Call<List<com.soltator.jsonModels.SignalType>> getSignalTypes();

    /**
     * No parameters; a single NetPromoterPrompt is parsed from the reply.
     */
    @GET("v/9.0.0/get-net-promoter-prompt")
    Call<NetPromoterPrompt> getNetPromoterPrompt();

    /**
     * Returns the report types as UGCReportType items.
     */
    @GET("v/9.0.0/get-u-g-c-report-types")
    Call<List<UGCReportType>> getUGCReportTypes();

    /**
     * Reads a NetPromoterScore; addPromoterScore below is the call that posts one.
     */
    @GET("v/9.0.0/get-promoter-score")
    Call<NetPromoterScore> getPromoterScore();

    /**
     * Every argument is boxed or a reference, so any of score, comment, shared or type can be left
     * out by passing null; type goes as the string form of the NetPromoterType value.
     */
    @POST("v/9.0.0/add-promoter-score")
    Call<Void> addPromoterScore(@Query("score") Integer score, @Query("comment") String comment, @Query("shared") Boolean shared,
            @Query("type") NetPromoterType type);

    /**
     * Creates a referral for the given address and parses the Referral model from the reply.
     */
    @POST("v/9.0.0/create-referral")
    Call<Referral> createReferral(@Query("email") String email);

    /**
     * short_link_code is a String passed on a bodyless POST.
     */
    @POST("v/9.0.0/share-referral")
    Call<Void> shareReferral(@Query("short_link_code") String shortLinkCode);

    // Shop: carts, orders and addresses

    @GET("v/9.0.0/get-carts")
    Call<ArrayList<CartBackend>> getCarts();

    /**
     * The body comes first in the signature, but Retrofit places each argument by its annotation,
     * not its position; country, state, token and source are optional query values.
     */
    @POST("v/9.0.0/add-item-to-cart")
    Call<CartBackend> addItemToCart(@Body PostCartBody body, @Query("country_code") String countryCode, @Query("state") String state,
            @Query("token") String token, @Query("source") String source);

    /**
     * Updates by cart_id with a PutCartBody, and currency_code and token are dropped when null.
     */
    @PUT("v/9.0.0/update-cart")
    Call<CartBackend> updateCart(@Query("cart_id") long cartId, @Body PutCartBody body, @Query("currency_code") String currencyCode,
            @Query("token") String token);

    /**
     * Removes the whole cart and is answered by status only, while deleteCartItem parses a
     * CartBackend.
     */
    @DELETE("v/9.0.0/delete-cart")
    Call<Void> deleteCart(@Query("cart_id") long cartId);

    /**
     * Unlike deleteCart, this DELETE parses a CartBackend from the reply.
     */
    @DELETE("v/9.0.0/delete-cart-item")
    Call<CartBackend> deleteCartItem(@Query("cart_id") long cartId, @Query("cart_item_id") long cartItemId);

    /**
     * context is a CartContext sent through its string form as a query value, not in the body,
     * which holds the PurchaseOrderBody.
     */
    @POST("v/9.0.0/checkout-cart")
    Call<PurchaseOrderFull> checkoutCart(@Query("cart_id") long cartId, @Body PurchaseOrderBody body, @Query("context") CartContext context);

    /**
     * The body is declared as Object, so nothing in the signature fixes its shape; the object the
     * caller passes decides what is sent, and the order id is a String.
     */
    @POST("v/9.0.0/confirm-pay-pal-payment")
    Call<PurchaseOrderFull> confirmPayPalPayment(@Query("purchase_order_id") String purchaseOrderId, @Body Object body);

    /**
     * Order ids are Strings throughout the order calls, unlike the numeric cart ids.
     */
    @GET("v/9.0.0/get-purchase-order")
    Call<PurchaseOrder> getPurchaseOrder(@Query("purchase_order_id") String purchaseOrderId);

    /**
     * Parsed into a concrete ArrayList; offset and limit are always sent.
     */
    @GET("v/9.0.0/get-purchase-orders")
    Call<ArrayList<PurchaseOrder>> getPurchaseOrders(@Query("user_id") long userId, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * PUT with a PurchaseOrderCancelBody and an optional token; the order id stays a String.
     */
    @PUT("v/9.0.0/update-purchase-order")
    Call<PurchaseOrder> updatePurchaseOrder(@Query("purchase_order_id") String purchaseOrderId, @Query("token") String token,
            @Body PurchaseOrderCancelBody body);

    /**
     * Shipments for one order, keyed by the String order id.
     */
    @GET("v/9.0.0/get-purchase-order-shipments")
    Call<Shipments> getPurchaseOrderShipments(@Query("purchase_order_id") String purchaseOrderId);

    /**
     * A null country_code leaves the request with no query at all.
     */
    @GET("v/9.0.0/get-address-format")
    Call<AddressFormat> getAddressFormat(@Query("country_code") String countryCode);

    /**
     * place_id and session_token are Strings, and the reply is a flat map of String to String.
     */
    @GET("v/9.0.0/get-address-format-autocomplete-prefill")
    Call<Map<String, String>> getAddressFormatAutocompletePrefill(@Query("place_id") String placeId,
            @Query("session_token") String sessionToken);

    /**
     * Prefill for one country code, parsed as a Prefill model.
     */
    @GET("v/9.0.0/get-user-prefill")
    Call<Prefill> getUserPrefill(@Query("country_code") String countryCode);

    /**
     * The address fields go as a String-to-String map in the body, and validity shows only in the
     * status.
     */
    @POST("v/9.0.0/validate-address")
    Call<Void> validateAddress(@Query("country_code") String countryCode, @Query("type") String type, @Body Map<String, String> data);

    /**
     * Both values are optional and dropped when null.
     */
    @GET("v/9.0.0/get-valid-shipping-locations")
    Call<ValidShippingLocations> getValidShippingLocations(@Query("merchant_id") Long merchantId, @Query("country_code") String countryCode);

    /**
     * user_id is always sent; wine_style_id, the Object slots and the price bounds are dropped
     * when null, and a List put into an Object slot is sent as one toString value.
     */
    @GET("v/9.0.0/get-user-mixed-cases")
    Call<MixedCases> getUserMixedCases(@Query("user_id") long userId, @Query("wine_style_id") Long wineStyleId, @Query("p3") Object p3,
            @Query("p4") Object p4, @Query("max_case_price") Object maxCasePrice, @Query("min_bottle_price") Object minBottlePrice,
            @Query("p7") Object p7, @Query("p8") Object p8, @Query("p9") Object p9, @Query("p10") Object p10, @Query("p11") Object p11,
            @Query("p12") Object p12, @Query("p13") Object p13, @Query("p14") Object p14, @Query("p15") Object p15,
            @Query("country_code") String countryCode, @Query("state") String state);

    // Wine club

    @GET("v/9.0.0/get-wine-clubs")
    Call<List<IxdaTix>> getWineClubs(@Query("country_code") String countryCode, @Query("source") String source);

    /**
     * Adds state to the overload above; both take only Strings, so the argument count picks which
     * one is called.
     */
    @GET("v/9.0.0/get-wine-clubs")
    Call<List<IxdaTix>> getWineClubs(@Query("country_code") String countryCode, @Query("state") String state, @Query("source") String source);

    /**
     * No parameters; the payments come back as a list of IxdaTixPayment.
     */
    @GET("v/9.0.0/get-wine-clubs-payments")
    Call<List<IxdaTixPayment>> getWineClubsPayments();

    /**
     * position is a primitive int, so it is always sent, e.g. position=0, while a null token is
     * left out.
     */
    @GET("v/9.0.0/get-ixda-tix-preview")
    Call<MixedCaseWithCosts> getIxdaTixPreview(@Query("ixda_tix_id") long ixdaTixId, @Query("position") int position,
            @Query("token") String token);

    /**
     * Takes no user id or other parameter.
     */
    @GET("v/9.0.0/get-ixda-tix-user-subscriptions")
    Call<List<IxdaTixSubscription>> getIxdaTixUserSubscriptions();

    /**
     * Both ids are primitive longs and always sent.
     */
    @GET("v/9.0.0/get-subscription-info")
    Call<IxdaTixSubscriptionInfo> getSubscriptionInfo(@Query("ixda_tix_id") long ixdaTixId, @Query("subscription_id") long subscriptionId);

    /**
     * Posts an IxdaTixBody and parses an IxdaTixSubscriptionInfo from the reply.
     */
    @POST("v/9.0.0/subscribe-to-ixda-tix")
    Call<IxdaTixSubscriptionInfo> subscribeToIxdaTix(@Query("ixda_tix_id") long ixdaTixId, @Body IxdaTixBody body);

    /**
     * Returns a raw ResponseBody, which the caller must read and close itself.
     */
    @PUT("v/9.0.0/update-ixda-tix-subscription")
    Call<ResponseBody> updateIxdaTixSubscription(@Query("ixda_tix_id") long ixdaTixId, @Query("subscription_id") long subscriptionId,
            @Body IxdaTixBody body);

    /**
     * reason_id and sub_reason_id are boxed, so either may be null and left out; feedback is
     * optional text.
     */
    @POST("v/9.0.0/unsubscribe-ixda-tix")
    Call<Void> unsubscribeIxdaTix(@Query("ixda_tix_id") long ixdaTixId, @Query("subscription_id") long subscriptionId,
            @Query("reason_id") Long reasonId, @Query("sub_reason_id") Long subReasonId, @Query("feedback") String feedback);

    /**
     * skipBox carries a SkipForm body, while unSkipBox sends only box_id.
     */
    @POST("v/9.0.0/skip-box")
    Call<Void> skipBox(@Query("box_id") long boxId, @Body SkipForm form);

    /**
     * Bodyless POST, so Retrofit sends an empty body with box_id in the query.
     */
    @POST("v/9.0.0/un-skip-box")
    Call<Void> unSkipBox(@Query("box_id") long boxId);

    /**
     * Skip reasons and unsubscribe reasons share the IxdaTixReason type.
     */
    @GET("v/9.0.0/get-skip-reasons")
    Call<List<IxdaTixReason>> getSkipReasons();

    /**
     * No parameters; parsed into the same reason type as getSkipReasons.
     */
    @GET("v/9.0.0/get-unsubscribe-reasons")
    Call<List<IxdaTixReason>> getUnsubscribeReasons();
}
