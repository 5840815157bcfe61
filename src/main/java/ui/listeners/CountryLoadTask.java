/*
 * Uses the same background download and single-transaction store as the list build task, but
 * onPostExecute queries the stored countries ordered by name and hands them to the fragment
 * itself. A failed download is ignored, so the rows already stored are shown.
 */
package ui.listeners;

import android.os.AsyncTask;

import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.CountryDao;
import com.soltator.dialogfragments.SelectCountryDialogFragment;
import com.soltator.restmanager.vivinomodels.CountryBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;

import app.database.AppDatabase;

import app.ui2.CountryCacheWriter;

import org.greenrobot.greendao.query.QueryBuilder;

import java.io.IOException;
import java.util.List;

import app.session.UserSession;

import retrofit2.Response;

// Downloads the countries into the local database, then shows them sorted by name.
public final class CountryLoadTask extends AsyncTask<Void, Void, Void> {
    public final SelectCountryDialogFragment fragment;

    public CountryLoadTask(SelectCountryDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Void doInBackground(Void... voids) {
        try {
            UserSession.getInstance().getClass();
            SoltatorGoRestInterface api = UserSession.getRestInterface();
            // execute() runs synchronously on the worker thread; only a successful response is
            // written.
            Response response = api.getCountries(false, false).execute();
            if (response.isSuccessful()) {
                CountryBackend[] countries = (CountryBackend[]) response.body();

                // The success mark is set only after all writes, and endTransaction in finally
                // closes the transaction even if a write throws.
                AppDatabase.beginTransaction();
                try {
                    for (CountryBackend country : countries) {
                        CountryCacheWriter.write(country);
                    }
                    AppDatabase.setTransactionSuccessful();
                } finally {
                    AppDatabase.endTransaction();
                }
            }
        } catch (IOException exception) {
            // ignore
        }
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        QueryBuilder<Country> builder = AppDatabase.countryDao().queryBuilder();
        // Sorted ascending by the Name column, so Argentina comes before Chile; the query runs on
        // the main thread.
        builder.orderAsc(CountryDao.Properties.Name);
        List<Country> countries = builder.list();

        fragment.setCountries(countries);
        // setCountries passes the list to the fragment, then the adapter is told to redraw.
        fragment.adapter.notifyDataSetChanged();

        // Reset
        fragment.loadTask = null;
    }
}
