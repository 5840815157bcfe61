/*
 * Resolves a currency through a chain of fallbacks: the cached price range's currency, a stored
 * currency code, the currency of the stored country (only if the local currency table has it), EUR
 * for the country value "we", and finally USD. Failures on the country path are recorded to
 * Crashlytics instead of thrown.
 */
package app.ui2;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.DbCurrencyDao;
import com.soltator.restmanager.vivinomodels.PriceRange;

import java.util.Currency;
import java.util.Locale;

import app.database.AppDatabase;
import app.pricing.PriceRangeProvider;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Static helper for resolving which currency to use.
 */
public final class CurrencyResolver {

    /**
     * Checks all available means to retrieve the currency beeing used. If unable to return null;
     *
     * @return : The currency to use
     */
    public static Currency resolveCurrency() {
        PriceRange range = PriceRangeProvider.getPriceRange(false);
        Currency currency;
        if (range != null && (currency = range.currency) != null) {
            return currency;
        }

        if (CoreApplication.instance.getWinePreferences().contains("pref_key_currency")) {
            String cur = CoreApplication.instance.getWinePreferences().getString("pref_key_currency", null);
            // This call is outside any try block. Currency.getInstance throws for a null or
            // non-ISO 4217 code rather than returning null, so a bad stored value propagates to
            // the caller.
            currency = Currency.getInstance(cur);
            if (currency != null) {
                return currency;
            }
        }

        currency = null;

        String country = CoreApplication.instance.getWinePreferences().getString("pref_key_country", null);

        if (country != null) {
            try {
                // Returns null for a country that has no currency and throws
                // IllegalArgumentException for an unknown country code. In both cases currency
                // stays null.
                currency = Currency.getInstance(new Locale("", country));
            } catch (IllegalArgumentException | NullPointerException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }

        if (currency != null) {
            String code = currency.getCurrencyCode();
            // The country's currency is accepted only if a row with its code exists in the local
            // currency table. Otherwise resolution falls through to USD.
            QueryBuilder query = AppDatabase.getDaoSession().getDbCurrencyDao().queryBuilder();
            query.where(DbCurrencyDao.Properties.Code.eq(code), new WhereCondition[0]);
            if (query.unique() != null) {
                return currency;
            }
        } else if ("we".equals(country)) {
            try {
                return Currency.getInstance("EUR");
            } catch (IllegalArgumentException | NullPointerException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }

        try {
            return Currency.getInstance("USD");
        } catch (IllegalArgumentException | NullPointerException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return null;
    }
}
