package app.ui2;

import android.database.Cursor;
import android.text.TextUtils;

import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.CountryDao;
import com.soltator.restmanager.vivinomodels.CountryBackend;

import org.greenrobot.greendao.query.WhereCondition;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.database.AppDatabase;
import app.session.UserSession;
import retrofit2.Response;
import app.settings.AppSettings;

/** The countries the backend lists, kept in the local COUNTRY table, and their names. */
public final class CountryCacheWriter {

    // No flag drawable is picked for a country row by default
    public static final int DEFAULT_FLAG = 0;
    // How many countries the "top wine producing countries" block shows
    static final int TOP_COUNT = 10;

    private CountryCacheWriter() {
    }

    /** Stores a country over the row with the same code, if there is one. */
    public static void write(CountryBackend country) {
        if (country == null || TextUtils.isEmpty(country.getCode())) {
            return;
        }
        Country stored = findByCode(country.getCode());
        if (stored != null) {
            country.setId(stored.getId());
        }
        // The largest region is kept in its own table, so the row can find it again by id
        if (country.getLargestRegion() != null && country.getLargestRegion().getId() != null) {
            AppDatabase.getRegionDao().insertOrReplace(country.getLargestRegion());
        }
        Country row = new Country(country.getId(), country.getCode(), country.getName(), country.getWines_count(), country.getLargest_region_id(),
                country.getRegions_count(), country.getSeo_name(), country.getState());
        AppDatabase.getCountryDao().insertOrReplace(row);
    }

    public static void saveCountry(CountryBackend country) {
        write(country);
    }

    /**
     * The style browser lists the stored styles under their stored country: when a style's country
     * is not stored, the countries are downloaded, as the country pickers do for an empty table.
     */
    public static void fillStyleCountries() {
        try (Cursor missing = AppDatabase.rawQuery("SELECT COUNT(*) FROM WINE_STYLE T WHERE T.COUNTRY IS NOT NULL"
                + " AND NOT EXISTS (SELECT 1 FROM COUNTRY C WHERE C.CODE = T.COUNTRY)", null)) {
            if (!missing.moveToFirst() || missing.getInt(0) == 0) {
                return;
            }
        }
        try {
            Response<CountryBackend[]> response = UserSession.getRestInterface().getCountries(false, false).execute();
            if (response.isSuccessful() && response.body() != null) {
                AppDatabase.beginTransaction();
                try {
                    for (CountryBackend country : response.body()) {
                        write(country);
                    }
                    AppDatabase.setTransactionSuccessful();
                } finally {
                    AppDatabase.endTransaction();
                }
            }
        } catch (IOException e) {
            // No connection: the next sync tries again
        }
    }

    private static Country findByCode(String code) {
        List<Country> found = AppDatabase.getCountryDao().queryBuilder()
                .where(new WhereCondition.StringCondition("lower(" + CountryDao.Properties.Code.columnName + ") = ?", code.toLowerCase(Locale.ENGLISH)))
                .limit(1).list();
        return found.isEmpty() ? null : found.get(0);
    }

    /** The stored countries with the most wines, most first. */
    public static ArrayList<Country> getTopCountries() {
        return new ArrayList<>(AppDatabase.getCountryDao().queryBuilder()
                .where(CountryDao.Properties.Wines_count.isNotNull())
                .orderDesc(CountryDao.Properties.Wines_count).limit(TOP_COUNT).list());
    }

    /** Every stored country, by name. */
    public static ArrayList<Country> getAllCountries() {
        return new ArrayList<>(AppDatabase.getCountryDao().queryBuilder()
                .orderAsc(CountryDao.Properties.Name).list());
    }

    /** The stored name of a country code, else the name the app's language gives it ("fr" -> "France"). */
    public static String getCountryName(String code) {
        if (TextUtils.isEmpty(code)) {
            return "";
        }
        Country stored = findByCode(code);
        if (stored != null && !TextUtils.isEmpty(stored.getName())) {
            return stored.getName();
        }
        return new Locale("", code.toUpperCase(Locale.ENGLISH)).getDisplayCountry(AppSettings.getInstance().getLocale());
    }

    public static String countryName(String code) {
        return getCountryName(code);
    }

    public static String formatCountry(String code) {
        return getCountryName(code);
    }

    /** The orders entry of the profile is switched on remotely ("orders_enabled" = 1). */
    public static boolean isOrdersEnabled() {
        return RemoteConfigHelper.getInstance().getRemoteLong("orders_enabled") == 1L;
    }
}
