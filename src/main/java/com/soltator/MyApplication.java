/*
 * The concrete application. Its onCreate first lets the inherited startup inject fields and set
 * the shared instance, then sets up Adjust, notifications, EventBus, a preference listener and the
 * app locale. Its tracking overrides turn analytics actions into Adjust events, adding the user ID
 * and country to each one. trackAddToCart fills in wine style, price and revenue from the local
 * database. EventBus subscribers forward analytics messages to the Tracker, cancel a notification
 * and queue cart jobs.
 */
package com.soltator;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import app.analytics.AnalyticsAction;
import app.analytics.AnalyticsParam;

import api.Tracker;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.soltator.databasemanager.vivinomodels.MarketSettings;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.PriceAvailabilityDao;
import com.soltator.databasemanager.vivinomodels.Vintage;

import app.ui2.AnalysisContext;

import app.database.AppDatabase;

import app.events.AnalyticsEventMessage;
import events.CancelNotificationEvent;
import events.CartEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import jobs.CartHost;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import prefs.PreferenceListener;

import app.promo.MarketSettingsProvider;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import com.birbit.android.jobqueue.JobManager;
import com.yariksoffice.lingver.Lingver;

public class MyApplication extends Hilt_MyApplication {
    /**
     * Set in onCreate to the same object as CoreApplication.instance, typed as MyApplication.
     */
    public static MyApplication instance;
    @Inject
    public Tracker userSession;
    @Inject
    public SharedPreferences sharedPreferences;
    @Inject
    public JobManager eventDispatcher;
    /**
     * Assigned in onCreate before EventBus registration, so subscribers find it set.
     */
    public NotificationManager notificationManager;
    @Inject
    public AnalysisContext preferences;

    @Override
    public final boolean hasMarketFeatures() {
        MarketSettings marketSettings = MarketSettingsProvider.getSettings();

        // True when either the has_vc or the has_deals setting is on.
        return marketSettings.getHas_vc() || marketSettings.getHas_deals();
    }

    @Override
    public final void trackAddToCart(Long vintageId, int quantity, Long marketPriceId) {
        String wineStyleId = null;

        // A missing vintage or local wine leaves wineStyleId null, which String.valueOf later
        // sends as the text "null".
        Vintage vintage = AppDatabase.getVintageDao().load(vintageId);
        if (vintage != null && vintage.getLocal_wine() != null) {
            wineStyleId = String.valueOf(vintage.getLocal_wine().getStyle_id());
        }

        String price = null;
        String revenue = null;
        String currency = null;
        // Only the first price row for the market price ID is used; with no rows, price, revenue
        // and currency all stay null.
        QueryBuilder queryBuilder = AppDatabase.getPriceAvailabilityDao().queryBuilder();
        queryBuilder.where(PriceAvailabilityDao.Properties.Market_price_id.eq(marketPriceId), new WhereCondition[0]);
        List priceAvailabilities = queryBuilder.list();
        if (!priceAvailabilities.isEmpty()) {
            PriceAvailability priceAvailability = (PriceAvailability) priceAvailabilities.get(0);
            if (priceAvailability.getMarketPrice() != null) {
                price = String.valueOf(priceAvailability.getMarketPrice().getAmount());
                // Revenue is the unit amount times the quantity, e.g. an amount of 12 with
                // quantity 3 gives 36.
                revenue = String.valueOf(priceAvailability.getMarketPrice().getAmount() * quantity);
            }
            // Currency is filled in even when the row has no market price.
            currency = String.valueOf(priceAvailability.getCurrency());
        }

        // Revenue and currency are passed as null, so no Adjust revenue is set; the figures travel
        // only as parameters.
        trackEventWithRevenue(AnalyticsAction.ADD_TO_CART, null, null,
                new AnalyticsParam("Vintage ID", true, String.valueOf(vintageId)),
                new AnalyticsParam("Wine Style ID", true, String.valueOf(wineStyleId)),
                new AnalyticsParam("Quantity", true, String.valueOf(quantity)),
                new AnalyticsParam("Price", false, price),
                new AnalyticsParam("Currency", true, currency),
                new AnalyticsParam("Revenue", true, revenue),
                new AnalyticsParam("fb_content_type", true, "product")
        );
    }

    @Override
    public final void trackEventWithRevenue(AnalyticsAction analyticsAction, Double revenue, String currency, AnalyticsParam... extraParams) {
        final AdjustEvent adjustEvent = new AdjustEvent(analyticsAction.adjustToken);
        String country = sharedPreferences.getString("pref_key_country", null);
        AnalyticsParam countryParam = new AnalyticsParam("Country", true, country);
        AnalyticsParam userId = new AnalyticsParam("User ID", true, String.valueOf(getCurrentUserId()));

        // Copied into a new list because Arrays.asList is fixed-size and could not take the two
        // parameters added below.
        ArrayList<AnalyticsParam> params = new ArrayList<>(Arrays.asList(extraParams));
        // User ID and country are appended after the caller's parameters. Country is null when no
        // "pref_key_country" is stored.
        params.add(userId);
        params.add(countryParam);

        //if they are tagged as partner, they send it to those too.
        for (AnalyticsParam param : params) {
            // A parameter flagged both ways goes to both lists, and one flagged neither way is
            // dropped.
            if (param.partner) adjustEvent.addPartnerParameter(param.name, param.value);
            if (param.callback) adjustEvent.addCallbackParameter(param.name, param.value);
        }

        // Revenue is attached only when both the amount and the currency are present.
        if (revenue != null && currency != null) {
            adjustEvent.setRevenue(revenue, currency);
        }

        Adjust.trackEvent(adjustEvent);
    }

    @Override
    public final void trackEvent(AnalyticsAction analyticsAction, AnalyticsParam... extraParams) {
        // Sends the event with no revenue.
        trackEventWithRevenue(analyticsAction, null, null, extraParams);
    }

    @Override
    public final void onCreate() {
        // Runs the whole inherited chain first: Hilt injection, the OAuth restore and
        // CoreApplication's setup. That makes the injected fields and getCurrentUserId usable
        // below.
        super.onCreate();

        String brand = Build.BRAND;
        String model = Build.MODEL;
        String name = Build.DEVICE;
        String os = Build.VERSION.RELEASE;

        MyApplication.instance = this;

        try {
            com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
        } catch (Exception e) {
            // failures here are ignored
        }

        // Passes the stored user ID to the injected Tracker; it is 0 when no user is stored.
        userSession.setUserId(getCurrentUserId());

        // Adjust measures the sessions and events from here on (its token names no real app)
        Adjust.onCreate(new AdjustConfig(this, getString(soltator.web.app.R.string.adjust_app_token), AdjustConfig.ENVIRONMENT_SANDBOX));
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Registration lets the @Subscribe methods below receive posted events; it comes after
        // notificationManager is set.
        EventBus.getDefault().register(this);

        android.support.v4.media.e_2.l(sharedPreferences, "lat", "0.0");
        android.support.v4.media.e_2.l(sharedPreferences, "lng", "0.0");
        // Resets this flag to 0 on every launch.
        sharedPreferences.edit().putInt("MERCHANDIZING_CAMPAIGN_FLURP_STATUS", 0).apply();

        // Detach the listener left over from an earlier instance before creating a new one
        if (PreferenceListener.current != null) {
            EventBus.getDefault().unregister(PreferenceListener.current);
            sharedPreferences.unregisterOnSharedPreferenceChangeListener(PreferenceListener.current);
        }
        // Kept in a static field so a later onCreate in the same process can detach it first.
        PreferenceListener.current = new PreferenceListener(this, sharedPreferences);

        Locale deviceLocale = Locale.getDefault();
        // A second setup in the same process throws. The locale store, the lifecycle and
        // configuration callbacks and the first locale update are all made here.
        Lingver.init(this, deviceLocale);

        // On the first run with no stored code, the device locale is saved with any English
        // variant shortened: "en_GB" becomes "en", while "fr_FR" stays as it is.
        if (!sharedPreferences.contains("localeCode")) {
            String localeString = Lingver.getInstance().getLocale().toString();
            //en_US -> en
            if (localeString.startsWith("en_")) {
                localeString = "en";
            }

            sharedPreferences.edit().putString("localeCode", localeString).apply();

            Lingver.getInstance().setFollowSystemLocale(this);
        } else {
            String defaultLocale = DeliveryInstructionsHelper.getDefaultLocaleCode();
            String userChosen = sharedPreferences.getString("localeCode", "");
            // The stored choice is used only for a signed-in user (ID above 0); otherwise the
            // default code wins. For example, stored "de", default "en" and user ID 0 give "en".
            String localeToUse = userChosen.equals(defaultLocale) ? defaultLocale : getCurrentUserId() > 0 ? userChosen : defaultLocale;

            // A two-letter code is passed to e_2.l; any other length falls back to the stored code
            // itself, so "pt_BR" stays "pt_BR".
            if (localeToUse.length() == 2) {
                android.support.v4.media.e_2.l(sharedPreferences, "localeCode", localeToUse);
            } else {
                localeToUse = sharedPreferences.getString("localeCode", "");
            }
            // "pt_BR" splits into language "pt" and country "BR", and "en" gives a language only.
            // A code with more parts keeps just its first part.
            String[] locales = localeToUse.split("_");

            if (locales.length == 2) {
                Lingver.getInstance().setLocale(this, locales[0], locales[1]);
            } else {
                Lingver.getInstance().setLocale(this, locales[0]);
            }
        }
    }

    @Subscribe
    @SuppressWarnings("unused")
    public void onEvent(AnalyticsEventMessage analyticsEventMessage) {
        userSession.trackEvent(analyticsEventMessage.custom,
                analyticsEventMessage.eventToken);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onEventMainThread(CancelNotificationEvent cancelNotificationEvent) {
        // Only the notification with ID 8475 is cancelled, whatever the event carries.
        notificationManager.cancel(8475);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onEventMainThread(CartEvent cartEvent) {
        // addJobInBackground queues the CartHost job without blocking the main thread this
        // subscriber runs on.
        eventDispatcher.addJobInBackground(new CartHost(cartEvent.first, cartEvent.second, cartEvent.third, cartEvent.fourth));
    }
}
