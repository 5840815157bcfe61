/*
 * Retrofit callback for the currency list request: a successful answer is stored in one
 * transaction, then the picker rebuilds its list from the store; a failure is only logged.
 */
package listeners;

import android.util.Log;

import com.soltator.activities.SelectCurrencyActivity;
import com.soltator.databasemanager.vivinomodels.DbCurrency;

import java.util.List;

import app.database.AppDatabase;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Stores the currencies that the web service sends and lists them again; an empty answer is kept out of the store. */
public final class CurrencyLoadListener implements Callback<List<DbCurrency>> {
    private final SelectCurrencyActivity activity;

    public CurrencyLoadListener(SelectCurrencyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<DbCurrency>> call, Response<List<DbCurrency>> response) {
        List<DbCurrency> currencies = response.body();
        if (!response.isSuccessful() || currencies == null || currencies.isEmpty()) {
            return;
        }
        // Rows with the same key are replaced, so loading again updates currencies instead of
        // duplicating them.
        AppDatabase.getDaoSession().getDbCurrencyDao().insertOrReplaceInTx(currencies);
        // The answer may arrive while the picker is closing; the rows are still stored, but the
        // list is left alone.
        if (!activity.isFinishing()) {
            activity.loadCurrencies();
        }
    }

    @Override
    public void onFailure(Call<List<DbCurrency>> call, Throwable t) {
        Log.w("CurrencyLoadListener", "currencies not loaded", t);
    }
}
