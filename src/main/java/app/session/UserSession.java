package app.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import api.ApiConfig;

import app.auth.AuthManager;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Cache;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The signed-in session: the OAuth token (restored at start by BaseApplication, kept in the
 * "supervolley" preferences), the current user's id, email, country and locale (in the wine
 * preferences), and the REST interface that sends the token with each request.
 */
public final class UserSession {

    // The client credentials the token requests carry
    private static final String CLIENT_ID = "YOUR_CLIENT_ID";
    private static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";

    // Never null: without a signed-in user it holds no tokens
    public static OAuth oauth = new OAuth(null, null, 0);

    // True after a sign-in through a social network, false after an email sign-in
    public static boolean isExternalUser;

    /**
     * Language codes the app has translations for (its resources hold the default language only).
     */
    public static final List<String> supportedLocales = Collections.singletonList("en");

    private static UserSession instance;

    private OkHttpClient httpClient;

    private SoltatorGoRestInterface restInterface;

    private Retrofit retrofit;

    // One background thread for the push token uploads of the whole process
    private static final ExecutorService pushTokenExecutor = Executors.newSingleThreadExecutor();

    public static synchronized UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    // The band loaders reach the interface as getService().
    public static SoltatorGoRestInterface getService() {
        return getRestInterface();
    }

    /**
     * One interface for the whole session; the token is read again for every request, so it
     * follows storeOAuthToken and logout.
     */
    public static synchronized SoltatorGoRestInterface getRestInterface() {
        UserSession session = getInstance();
        if (session.restInterface == null) {
            session.restInterface = create(SoltatorGoRestInterface.class);
        }
        return session.restInterface;
    }

    /** A REST interface on the session's one client and base URL (the translation screen's too). */
    public static synchronized <T> T create(Class<T> service) {
        UserSession session = getInstance();
        if (session.retrofit == null) {
            // The backend address may be a websocket one; the REST calls go over http(s) to it
            String baseUrl = ApiConfig.getBaseUrl().replaceFirst("^ws", "http");
            session.retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                    .client(getHttpClient())
                    // Callbacks come on the main thread, as Retrofit delivers them on a device
                    .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                    .addConverterFactory(new JsonTreeBodies())
                    .addConverterFactory(GsonConverterFactory.create(ApiConfig.gson))
                    .build();
        }
        return session.retrofit.create(service);
    }

    /**
     * A JSON tree the app builds is sent as it is built, its nulls too (DeleteUserPhotoWorker's
     * null image clears the picture); the Gson converter would leave them out.
     */
    static final class JsonTreeBodies extends Converter.Factory {
        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
            if (type != JsonObject.class) {
                return null;
            }
            return (Converter<JsonObject, RequestBody>) body -> RequestBody.create(body.toString(), MediaType.get("application/json; charset=UTF-8"));
        }
    }

    /**
     * Responses are cached under api_cache in the cache directory, which a logout clears.
     */
    public static synchronized OkHttpClient getHttpClient() {
        UserSession session = getInstance();
        if (session.httpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(chain -> {
                Request request = chain.request();
                OAuth token = oauth;
                if (token.getAccessToken() != null && request.header("Authorization") == null) {
                    request = request.newBuilder().header("Authorization", "Bearer " + token.getAccessToken()).build();
                }
                return chain.proceed(request);
            });
            if (CoreApplication.instance != null) {
                builder.cache(new Cache(new File(CoreApplication.instance.getCacheDir(), "api_cache"), 10L * 1024 * 1024));
            }
            session.httpClient = builder.build();
        }
        return session.httpClient;
    }

    public static OAuth getOauth() {
        return oauth;
    }

    /**
     * Keeps the token for this run and saves it for the next start; null forgets it.
     */
    public static synchronized void storeOAuthToken(OAuth auth) {
        oauth = auth != null ? auth : new OAuth(null, null, 0);
        SharedPreferences.Editor editor = CoreApplication.instance.getSharedPreferences("supervolley", Context.MODE_PRIVATE).edit();
        if (auth == null || auth.getAccessToken() == null) {
            editor.remove("oauth_token").remove("refresh_token").remove("token_expires");
        } else {
            editor.putString("oauth_token", auth.getAccessToken())
                    .putString("refresh_token", auth.getRefreshToken())
                    .putLong("token_expires", auth.getExpires());
        }
        editor.apply();
    }

    /**
     * Runs on the calling thread. A granted token is stored.
     */
    public static Response<OAuth> loginWithPassword(String email, String password) throws IOException {
        Response<OAuth> response = getRestInterface()
                .requestOAuthTokenLogin("password", email, password, CLIENT_ID, CLIENT_SECRET).execute();
        if (response.isSuccessful() && response.body() != null) {
            storeOAuthToken(response.body());
            isExternalUser = false;
        }
        return response;
    }

    /**
     * Signs in with a social network's account: the network is the grant type, and its user id and
     * token go as the credentials. Runs on the calling thread; a granted token is stored.
     */
    public static Response<OAuth> loginWithExternalAccount(SocialNetwork network, String externalUserId, String accessToken) throws IOException {
        Response<OAuth> response = getRestInterface()
                .requestOAuthTokenLogin(network.name().toLowerCase(Locale.ROOT), externalUserId, accessToken, CLIENT_ID, CLIENT_SECRET).execute();
        if (response.isSuccessful() && response.body() != null) {
            storeOAuthToken(response.body());
            isExternalUser = true;
        }
        return response;
    }

    /**
     * Trades the refresh token (sent as the grant's password) for a new token, which is stored.
     */
    public static Response<OAuth> refreshToken(String refreshToken) throws IOException {
        Response<OAuth> response = getRestInterface()
                .requestOAuthTokenLogin("refresh_token", null, refreshToken, CLIENT_ID, CLIENT_SECRET).execute();
        if (response.isSuccessful() && response.body() != null) {
            storeOAuthToken(response.body());
        }
        return response;
    }

    /**
     * Opens the user search socket of this session (ws/users/search, as CallbackAdapter builds it)
     * for the owner's lifetime; the ids of the users in context may be null.
     */
    public WebSocketSearchApi createSearchSocket(List contextUserIds, androidx.lifecycle.LifecycleOwner owner) {
        return new WebSocketSearchApi(new app.bridge.CallbackAdapter(contextUserIds, 0).buildAutocompleteRequest(), owner);
    }

    public static void logout() {
        storeOAuthToken(null);
        isExternalUser = false;
    }

    /**
     * Makes the user the current one: id, email and profile keys in the wine preferences, the user
     * in the database. A null user changes nothing.
     */
    public static void saveUserProfile(UserBackend user) {
        if (user == null) {
            return;
        }
        long userId = user.getId();
        SharedPreferences.Editor editor = CoreApplication.instance.getWinePreferences().edit().putLong("userId", userId);
        if (user.email != null) {
            editor.putString("prefs_email", user.email);
        }
        // The user's profile keys, as the profile save (ProfileSaveCallback) writes them
        android.net.Uri logo = user.image != null ? app.ui2.VintageUtils.getThumbnailUri(user.image.variations) : null;
        editor.putString("pref_key_first_name", user.first_name).putString("pref_key_alias", user.getAlias())
                .putString("pref_key_bio", user.getBio()).putString("pref_key_website", user.getWebsite())
                .putString("pref_key_logo", logo != null ? logo.toString() : null);
        if (user.getAddress() != null) {
            editor.putString("pref_key_country", user.getAddress().country)
                    .putString("pref_key_state", TextUtils.isEmpty(user.getAddress().state) ? null : user.getAddress().state);
        }
        if (user.getVisibility() != null) {
            editor.putInt("pref_key_activity_visibility", user.getVisibility().ordinal());
        }
        editor.apply();
        AuthManager.saveUser(user);
    }

    /**
     * Sends the device's push token to the current user's settings, off the calling thread.
     */
    public static void registerPushToken(final String pushToken) {
        final long userId = getUserId();
        if (pushToken == null || userId <= 0) {
            return;
        }
        pushTokenExecutor.execute(() -> {
            JsonObject settings = new JsonObject();
            settings.addProperty("push_token", pushToken);
            try {
                getRestInterface().updateUserSettings(userId, settings).execute();
            } catch (IOException e) {
                // sent again with the next token or launch
            }
        });
    }

    public static long getUserId() {
        return CoreApplication.getCurrentUserId();
    }

    // No signed-in user
    public static boolean isAnonymous() {
        return getUserId() <= 0;
    }

    // Marked by the account's settings; an account without the mark is an ordinary one
    public static boolean isTestAccount() {
        return CoreApplication.instance.getWinePreferences().getBoolean("is_test_account", false);
    }

    public static String getEmail() {
        return CoreApplication.instance.getWinePreferences().getString("prefs_email", null);
    }

    /**
     * The two-letter code of the user's country, in lower case ("us"); "us" until one is chosen.
     */
    public static String getCountry3() {
        return CoreApplication.instance.getWinePreferences().getString("pref_key_country", "us");
    }

    /**
     * The chosen state's name (for countries with states), or null.
     */
    public static String getState() {
        return CoreApplication.instance.getWinePreferences().getString("pref_key_state", null);
    }

    /**
     * The chosen state's code, or an empty value when the country has no states or none is chosen.
     */
    public static String getStateCode() {
        return Address.getStateCode(getState(), getCountry3(), CoreApplication.instance.getResources());
    }

    /**
     * The app's language as stored under localeCode ("pt_BR" or "en"); the device's until then.
     */
    public static Locale getLocale() {
        String localeCode = CoreApplication.instance.getWinePreferences().getString("localeCode", null);
        if (TextUtils.isEmpty(localeCode)) {
            return Locale.getDefault();
        }
        String[] parts = localeCode.split("_");
        return parts.length == 2 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
    }

    public static String getLanguageCode() {
        return getLocale().getLanguage();
    }
}
