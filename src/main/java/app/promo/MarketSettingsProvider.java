package app.promo;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.soltator.databasemanager.vivinomodels.MarketSettings;
import com.soltator.databasemanager.vivinomodels.MarketSettingsDao;
import com.soltator.restmanager.vivinomodels.CountryBackend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.database.AppDatabase;
import app.session.UserSession;
import retrofit2.Response;

/**
 * The market's features (virtual cellar, deals) as stored in the MarketSettings table. Screens
 * read them through get(); listeners hear when they are loaded again.
 */
public final class MarketSettingsProvider {
    /** Told on the main thread each time the settings have been (re)loaded. */
    public interface Listener {
        void onLoaded();
    }

    public static final List<Listener> listeners = new ArrayList<>();
    private static MarketSettings settings;
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private MarketSettingsProvider() {
    }

    public static synchronized MarketSettings get() {
        if (settings == null) {
            settings = load();
        }
        return settings;
    }

    public static MarketSettings getSettings() {
        return get();
    }

    public static MarketSettings getMarketSettings() {
        return get();
    }

    /** Reads the stored settings at app start, then asks the server for the market's own. */
    public static void initialize() {
        reload();
        fetch();
    }

    public static void refresh() {
        fetch();
    }

    /**
     * Off the main thread: the user's market is the country of the settings (pref_key_country);
     * the server's answer for it says whether the market has deals and a virtual cellar. Those are
     * stored in place of the old row and read again. A failed call keeps what is stored.
     */
    public static void fetch() {
        final String country = UserSession.getCountry3();
        EXECUTOR.execute(() -> {
            try {
                Response<CountryBackend> response = UserSession.getRestInterface().getCountry(country).execute();
                CountryBackend market = response.body();
                if (response.isSuccessful() && market != null) {
                    MarketSettingsDao dao = AppDatabase.getDaoSession().getMarketSettingsDao();
                    dao.deleteAll();
                    dao.insert(new MarketSettings(market.getId(), market.has_deals, market.has_vc));
                    reload();
                }
            } catch (IOException e) {
                Log.w("MarketSettingsProvider", "market settings not loaded", e);
            }
        });
    }

    /** Reads the settings again and tells the listeners. */
    public static void reload() {
        synchronized (MarketSettingsProvider.class) {
            settings = load();
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : new ArrayList<>(listeners)) {
                    listener.onLoaded();
                }
            }
        });
    }

    /** On logout: the stored settings go, and a market without features is assumed. */
    public static void clear() {
        MarketSettingsDao dao = AppDatabase.getDaoSession().getMarketSettingsDao();
        dao.deleteAll();
        synchronized (MarketSettingsProvider.class) {
            settings = load();
        }
    }

    // The first stored row; flags that are not stored count as false.
    private static MarketSettings load() {
        List<MarketSettings> rows = AppDatabase.getDaoSession().getMarketSettingsDao().queryBuilder().limit(1).list();
        MarketSettings stored = rows.isEmpty() ? null : rows.get(0);
        Boolean hasDeals = stored != null ? stored.getHas_deals() : null;
        Boolean hasVc = stored != null ? stored.getHas_vc() : null;
        return new MarketSettings(stored != null ? stored.getId() : null,
                hasDeals != null && hasDeals, hasVc != null && hasVc);
    }
}
