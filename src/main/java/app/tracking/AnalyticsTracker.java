/*
 * Sends app analytics to Mixpanel, to RemoteConfigHelper and to an on-device event log, adding
 * app-wide context to each event first. trackEvent builds one JSON object from fixed device
 * properties, Analytics.globalProperties and the caller's key/value pairs. The same pairs go into
 * a Bundle for RemoteConfigHelper. The JSON goes to Mixpanel and, while the
 * pref_is_tracking_enabled preference is on, to TrackingEventAdapter's log. setTrackingUserData
 * gathers per-user counts, storage sizes and settings into user properties. Every Mixpanel call
 * checks the mixpanel field, which stays null if the constructor cannot obtain the client.
 */
package app.tracking;

import logging.NetworkUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.media.d_2;
import android.support.v4.media.f_2;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;

import api.ApplicationComponent;
import api.Tracker;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.soltator.CoreApplication;
import com.soltator.UserVintageQueries;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.jsonModels.PurchaseOrder;

import app.promo.DefaultDates;

import org.greenrobot.greendao.query.QueryBuilder;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui2.AnalysisContext;
import app.ui2.PushSettings;
import app.ui2.RemoteConfigHelper;
import app.ui2.UserVintageUtils;

import app.session.UserSession;

import app.analytics.Analytics;

import dates.DateDiffUtils;

import org.greenrobot.greendao.Property;

import app.crash.CrashReporter;

import app.auth.AuthManager;

import app.settings.AppSettings;

import app.database.AppDatabase;

import retrofit2.Response;
import dagger.hilt.EntryPoints;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

public final class AnalyticsTracker extends Analytics implements Tracker {

    /**
     * Stores the screen context both here and on the Analytics singleton, so calls routed through
     * Analytics.getInstance() see it too. If creating the Mixpanel client throws, the exception is
     * logged and reported and mixpanel stays null. Every Mixpanel method below then does nothing.
     */
    public AnalyticsTracker(Context context, AnalysisContext homeActivity) {
        this.homeActivity = homeActivity;

        Analytics.getInstance().homeActivity = homeActivity;

        NetworkUtils.minLogLevel = 6;
        try {
            this.mixpanel = MixpanelAPI.getInstance(context, "YOUR_MIXPANEL_TOKEN", false);
        } catch (Exception e) {
            Log.e("b", "Exception: " + e);

            CrashReporter.getInstance().recordException(e);
        }
    }

    /**
     * Event keys whose values go to Mixpanel as JSON arrays instead of plain strings; trackEvent
     * matches them against value, ignoring case.
     */
    public enum JsonArrayKey {
        HIGHLIGHTS("Highlights"),
        FILTERS("Filters");
        public final String value;

        JsonArrayKey(String s) {
            this.value = s;
        }
    }

    /**
     * serializableArr is read as alternating key and value, each turned into text by string
     * concatenation, so a null becomes "null". Base properties are written first, global
     * properties next and caller pairs last, so a later write replaces an earlier one with the
     * same key. Example: (Method, Email, filters, ["red"]) gives the Bundle Method=Email and
     * filters=["red"] as text, while the JSON holds filters as a one-element array.
     */
    @Override
    public final void trackEvent(Analytics.AnalyticsEvent analyticsEvent, Serializable... serializableArr) {
        if (analyticsEvent == null) {
            Log.w("b", "No event provided!");
        } else {
            Bundle bundle = new Bundle();
            JSONObject jSONObject = new JSONObject();
            try {
                // Country and state come from saved preferences; an unset preference is sent as an
                // empty string.
                jSONObject.put("Country app", CoreApplication.instance.getWinePreferences().getString("pref_key_country", ""));
                jSONObject.put("State app", CoreApplication.instance.getWinePreferences().getString("pref_key_state", ""));
                jSONObject.put("Push notifications enabled", String.valueOf(PushSettings.isEnabled(CoreApplication.instance)));
                boolean areLocationServicesEnabled = false;
                // A result of 0 is PackageManager.PERMISSION_GRANTED, so this flag reports whether
                // fine location permission is granted, not whether location is switched on.
                if (CoreApplication.instance.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == 0) {
                    areLocationServicesEnabled = true;
                }
                jSONObject.put("Geolocation tracking enabled", String.valueOf(areLocationServicesEnabled));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Global properties are copied in after the base ones and can overwrite them.
            Analytics.globalProperties.forEach(new JsonPropertyCollector(jSONObject));
            if (serializableArr != null) {
                int i2 = 0;
                while (i2 < serializableArr.length) {
                    int next = i2 + 1;
                    try {
                        // Handles an odd-length array: the last key has no value and is dropped.
                        if (next < serializableArr.length) {
                            final String str = "" + serializableArr[i2];
                            final String str2 = "" + serializableArr[next];
                            // The Bundle gets every complete pair, even when the JSON write below
                            // fails for that pair.
                            bundle.putString(str, str2);
                            // Linear search over JsonArrayKey; i ends as 1 when the key equals one
                            // of the enum values.
                            JsonArrayKey[] enumConstants = JsonArrayKey.class.getEnumConstants();
                            int length = enumConstants.length;
                            int i = 0;
                            int i3 = 0;
                            while (true) {
                                if (i3 < length) {
                                    final JsonArrayKey next2 = enumConstants[i3];
                                    if (next2.value.equalsIgnoreCase(str)) {
                                        i = 1;
                                        break;
                                    } else {
                                        i3++;
                                    }
                                } else {
                                    break;
                                }
                            }
                            if (i != 0) {
                                // A value that does not parse as a JSON array throws here. The
                                // catch logs it, and the pair is left out of the JSON only.
                                jSONObject.put(str, new JSONArray(str2));
                            } else {
                                jSONObject.put(str, str2);
                            }
                        }
                    } catch (Exception e2) {
                        Log.e("b", "Exception : ", e2);
                    }
                    i2 += 2;
                }
            }

            // The on-device log only gets events while the tracking preference is on. The JSON is
            // flattened for it into key, value, key, value order.
            if (CoreApplication.instance.getWinePreferences().getBoolean("pref_is_tracking_enabled", false)) {
                ArrayList arrayList = new ArrayList(Collections.emptyList());
                Iterator<String> it = jSONObject.keys();
                while (it.hasNext()) {
                    final String next3 = it.next();
                    arrayList.add(next3);
                    try {
                        arrayList.add(jSONObject.getString(next3));
                    } catch (JSONException e3) {
                        // the value is left out when it can't be read as a string
                    }
                }
                TrackingEventAdapter.recordEvent(analyticsEvent, (Serializable[]) arrayList.toArray(new Serializable[0]));
            }
            // RemoteConfigHelper receives only the caller pairs, not the base or global
            // properties.
            RemoteConfigHelper.getInstance().logEvent(analyticsEvent.eventName, bundle);
            final String str3 = analyticsEvent.eventName;
            jSONObject.toString();

            final MixpanelAPI mixpanel = this.mixpanel;
            if (mixpanel != null) {
                // Mixpanel receives the full merged JSON under the event's name.
                mixpanel.track(str3, jSONObject);
            }
        }
    }

    /**
     * Maps code 1 to EMAIL, 2 to FACEBOOK and 3 to GOOGLE; any other value, including 0 or a
     * negative number, maps to NONE.
     */
    @Override
    public final void setAuthMethod(int i) {
        if (i == 1) {
            applyAuthMethod(Analytics.AuthMethod.EMAIL);
        } else if (i == 2) {
            applyAuthMethod(Analytics.AuthMethod.FACEBOOK);
        } else if (i != 3) {
            applyAuthMethod(Analytics.AuthMethod.NONE);
        } else {
            applyAuthMethod(Analytics.AuthMethod.GOOGLE);
        }
    }

    /**
     * Reports the sign-up twice: once as SIGN_UP_SUCCESS through the shared Analytics instance,
     * and once to RemoteConfigHelper as sign_up with a lowercase method parameter.
     */
    @Override
    public final void trackSignUp(Analytics.AuthMethod authMethod) {
        Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.SIGN_UP_SUCCESS, "Method", authMethod.label);
        Bundle bundle = new Bundle();
        bundle.putString("method", authMethod.label);
        RemoteConfigHelper.getInstance().logEvent("sign_up", bundle);
    }

    /**
     * Ids of zero or below are ignored.
     */
    @Override
    public final void identify(long j) {
        MixpanelAPI mixpanelApi = this.mixpanel;
        if (mixpanelApi != null && j > 0) {
            // Identifies both the events and the people profile under the decimal id string.
            mixpanelApi.identify(Long.toString(j));
        }
    }

    /**
     * Collects user statistics, settings and storage sizes into a map of string properties. Each
     * one is sent through trackUserProperty, then to FirebaseAnalytics, then to the on-device log
     * while tracking is on. j is the user id and also gates the order request. Unknown numbers are
     * sent as the text "null" instead of being left out.
     */
    @Override
    public final void setTrackingUserData(SharedPreferences sharedPreferences, Context context, long j) {
        String str;
        Long l;
        int i;
        ArrayList<PurchaseOrder> arrayList;
        // The country defaults to us and is also sent as the app country Firebase property below.
        String string = sharedPreferences.getString("pref_key_country", "us");
        // Picks the user's vintage with the highest id that has a joined label scan row; its
        // creation date gives the days since the last scan.
        QueryBuilder<UserVintage> queryBuilder = AppDatabase.getUserVintageDao().queryBuilder();
        queryBuilder.join(UserVintageDao.Properties.Local_label_id, LabelScan.class).where(LabelScanDao.Properties.Id.isNotNull());
        queryBuilder.where(f_2.g(UserVintageDao.Properties.User_id));
        UserVintage userVintage = (UserVintage) d_2.k(queryBuilder, " DESC", new Property[]{UserVintageDao.Properties.Id}, 1);
        // With no such vintage or no creation date, str stays null and is later sent as the text
        // null.
        if (userVintage == null || userVintage.getCreated_at() == null) {
            str = null;
        } else {
            str = String.valueOf(DateDiffUtils.daysBetween(userVintage.getCreated_at(), new Date(), TimeUnit.DAYS));
        }
        User currentUser = AuthManager.getCurrentUser();
        // A missing user or order count counts as 0 orders.
        if (currentUser == null || currentUser.getPurchase_order_count() == null) {
            i = 0;
        } else {
            i = currentUser.getPurchase_order_count();
        }
        boolean z = sharedPreferences.getBoolean("LAST_ORDER_CALL_SUCCESSFUL", false);
        long j2 = sharedPreferences.getLong("LAST_ORDER_CREATED_AT_IN_MILLIS", -1);
        // The order request is made only when the id is positive, no earlier request succeeded and
        // no last-order time is cached (-1). Otherwise the day count comes from DefaultDates and
        // the saved preferences.
        if (j <= 0 || z || j2 != -1) {
            l = DefaultDates.getDaysSinceLastOrder(sharedPreferences);
        } else {
            try {
                CrashReporter.getInstance().log("setTrackingUserData");
                // execute() runs the request synchronously on the calling thread.
                Response<ArrayList<PurchaseOrder>> execute = UserSession.getInstance().getRestInterface().getPurchaseOrders(j, 0, 1).execute();
                if (execute.isSuccessful()) {
                    // The success flag is saved before the body is read, so an empty or unreadable
                    // body still stops later requests.
                    sharedPreferences.edit().putBoolean("LAST_ORDER_CALL_SUCCESSFUL", true).apply();
                    try {
                        arrayList = execute.body();
                        if (arrayList != null && !arrayList.isEmpty()) {
                            // Only the first returned order is saved; the day count is then read
                            // back from the preferences.
                            DefaultDates.saveLastOrder(arrayList.get(0));
                            l = DefaultDates.getDaysSinceLastOrder(sharedPreferences);
                        } else {
                            l = null;
                        }
                    } catch (Exception e) {
                        Log.e("b", "Exception", e);
                        l = null;
                    }
                } else {
                    // A failed response, like any exception here, leaves the day count null.
                    l = null;
                }
            } catch (Exception e2) {
                Log.e("b", "Exception", e2);
                l = null;
            }
        }
        int vintagesForUser = UserVintageUtils.countByUser(CoreApplication.getCurrentUserId());
        int reviewedUserVintages = UserVintageQueries.countReviewedUserVintages();
        int wishlistedVintages = UserVintageQueries.countWishlistedVintages();
        // Index 1 of the returned array is used as the cellared count.
        int cellaredCount = UserVintageQueries.getCellarAndCountByUser(AppDatabase.getDaoSession(), CoreApplication.getCurrentUserId())[1];
        int long1 = (int) AppDatabase.getWinePreferenceDao().count();
        HashMap<String, String> userProperties = new HashMap<>();
        userProperties.put("days_since_last_scan", String.valueOf(str));
        userProperties.put("number_of_orders", String.valueOf(i));
        userProperties.put("median_bottle_price", "null");
        userProperties.put("number_of_vintages", String.valueOf(vintagesForUser));
        userProperties.put("number_of_ratings", String.valueOf(reviewedUserVintages));
        userProperties.put("number_of_wish_wines", String.valueOf(wishlistedVintages));
        userProperties.put("number_of_cellared_wines", String.valueOf(cellaredCount));
        userProperties.put("number_of_wine_prefs", String.valueOf(long1));
        // j3 sums the lengths of the entries directly inside api_cache, in bytes; files in
        // subfolders are not counted. Any exception in this try drops the size properties not yet
        // added, and the method carries on.
        long j3 = 0;
        try {
            AppDatabase appDatabase = ((ApplicationComponent) EntryPoints.get(context, ApplicationComponent.class)).getDatabase();
            for (File file : new File(context.getCacheDir(), "api_cache").listFiles()) {
                j3 += file.length();
            }
            userProperties.put("cache_directory_size", String.valueOf(j3));
            appDatabase.getClass();
            // SQLite gives the database size in bytes as page count times page size, read here as
            // an int.
            Cursor rawQuery = AppDatabase.rawQuery("SELECT page_count * page_size as size FROM pragma_page_count(), pragma_page_size()", null);
            rawQuery.moveToFirst();
            int i2 = rawQuery.getInt(0);
            rawQuery.close();
            userProperties.put("database_size", String.valueOf(i2));
        } catch (Exception unused) {
        }
        userProperties.put("app language", AppSettings.getInstance().getLanguage());
        userProperties.put("days_since_last_order", l != null ? String.valueOf(l) : "null");
        userProperties.put("Push notifications enabled", String.valueOf(PushSettings.isEnabled(CoreApplication.instance)));
        boolean areLocationServicesEnabled = false;
        if (CoreApplication.instance.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == 0) {
            areLocationServicesEnabled = true;
        }
        userProperties.put("Geolocation tracking enabled", String.valueOf(areLocationServicesEnabled));
        // uiMode masked with 48 (UI_MODE_NIGHT_MASK) equals 32 (UI_MODE_NIGHT_YES) when the system
        // is in night mode.
        String valueOf = String.valueOf((CoreApplication.instance.getResources().getConfiguration().uiMode & 48) == 32);
        userProperties.put("dark mode enabled", valueOf);
        // The app's own night mode overrides the system value: -1 (follow system) keeps it, 1
        // gives false, 2 gives true and any other mode gives none. Example: a dark system with the
        // app mode set to 1 sends dark mode enabled=true and app dark mode enabled=false.
        int i3 = AppCompatDelegate.getDefaultNightMode();
        if (-1 != i3) {
            if (1 == i3) {
                valueOf = String.valueOf(false);
            } else if (2 == i3) {
                valueOf = String.valueOf(true);
            } else {
                valueOf = "none";
            }
        }
        userProperties.put("app dark mode enabled", valueOf);
        // The state code is resolved from the saved state and the country, and is sent only when
        // it is non-empty.
        String stateCode = Address.getStateCode(sharedPreferences.getString("pref_key_state", null), string, CoreApplication.instance.getResources());
        if (!TextUtils.isEmpty(stateCode)) {
            userProperties.put("soltator_app_state", stateCode);
        }
        // HashMap iteration order is unspecified, so properties are sent in no fixed order.
        for (Map.Entry<String, String> entry : userProperties.entrySet()) {
            trackUserProperty(entry.getKey(), entry.getValue());
        }
        RemoteConfigHelper remoteConfigHelper = RemoteConfigHelper.getInstance();
        String string2 = sharedPreferences.getString("prefs_email", "");
        FirebaseAnalytics firebaseAnalytics = remoteConfigHelper.analytics;
        // Only when the analytics instance exists, Firebase gets the user id both as its user id
        // and as a property, plus the saved email, the country and every collected property.
        if (firebaseAnalytics != null) {
            String valueOf2 = String.valueOf(j);
            firebaseAnalytics.setUserId(valueOf2);
            FirebaseAnalytics firebaseAnalytics2 = remoteConfigHelper.analytics;
            String valueOf3 = String.valueOf(j);
            firebaseAnalytics2.setUserProperty("soltator_user_id", valueOf3);
            remoteConfigHelper.analytics.setUserProperty("soltator_email", string2);
            remoteConfigHelper.analytics.setUserProperty("soltator_app_country", string);
            for (Map.Entry<String, String> entry2 : userProperties.entrySet()) {
                FirebaseAnalytics firebaseAnalytics3 = remoteConfigHelper.analytics;
                String key = entry2.getKey();
                String value = entry2.getValue();
                firebaseAnalytics3.setUserProperty(key, value);
            }
        }
        // The log gets one entry whose single value lists every property as a key: value line.
        if (CoreApplication.instance.getWinePreferences().getBoolean("pref_is_tracking_enabled", false)) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> entry3 : userProperties.entrySet()) {
                sb.append(entry3.getKey()).append(": ").append(entry3.getValue()).append("\n");
            }
            TrackingEventAdapter.recordEvent(Analytics.AnalyticsEvent.FIREBASE_USER_PROPERTIES, new String[]{sb.toString()});
        }
    }

    @Override
    public final void trackUserProperty(String str, String str2) {
        storeUserProperty(str, str2);
        sendUserProperty(str2, str);
    }

    /**
     * Logs an event named str under the Main KPIs category, with str2 as label and a fixed value
     * of 1. It is synchronized on this tracker.
     */
    @Override
    public final synchronized void trackKpiEvent(String str, String str2) {
        Bundle bundle = new Bundle();
        bundle.putString("item_category", "Main KPIs");
        bundle.putString("label", str2);
        bundle.putLong("value", 1L);
        RemoteConfigHelper.getInstance().logEvent(str, bundle);
    }

    /**
     * Logs a view_item event whose item_category is the given name.
     */
    @Override
    public final synchronized void trackItemView(String str) {
        Bundle bundle = new Bundle();
        bundle.putString("item_category", str);
        RemoteConfigHelper.getInstance().logEvent("view_item", bundle);
    }

    /**
     * Ids of zero or below are ignored, as in identify.
     */
    @Override
    public final void alias(long j) {
        MixpanelAPI mixpanelApi = this.mixpanel;
        if (mixpanelApi != null && j > 0) {
            String aliasId = Long.toString(j);
            // Aliases the current distinct id; an alias equal to it is not sent.
            mixpanelApi.alias(aliasId, null);
        }
    }

    /**
     * Records a charge of d on the Mixpanel people profile, with currency set to str as its only
     * property.
     */
    @Override
    public final void trackCharge(double d, String str) {
        MixpanelAPI mixpanelApi = this.mixpanel;
        if (mixpanelApi != null) {
            mixpanelApi.getPeople().trackCharge(d, new JSONObject(Collections.singletonMap("currency", str)));
        }
    }

    /**
     * Reports the sign-in twice: once as SIGN_IN_SUCCESS through the shared Analytics instance,
     * and once to RemoteConfigHelper as login with a lowercase method parameter.
     */
    @Override
    public final void trackSignIn(Analytics.AuthMethod authMethod) {
        Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.SIGN_IN_SUCCESS, "Method", authMethod.label);
        Bundle bundle = new Bundle();
        bundle.putString("method", authMethod.label);
        RemoteConfigHelper.getInstance().logEvent("login", bundle);
    }

    /**
     * Clears Mixpanel's stored identity and super properties; without a client nothing happens.
     */
    @Override
    public final void reset() {
        MixpanelAPI mixpanelApi = this.mixpanel;
        if (mixpanelApi != null) {
            mixpanelApi.reset();
        }
    }
}
