package ui.listeners;

import android.os.AsyncTask;

import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.CountryDao;
import com.soltator.dialogfragments.SelectCountryDialogFragment;
import com.soltator.restmanager.vivinomodels.CountryBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;

import database.AppDatabase;

import app.ui2.CountryCacheWriter;

import i20.i_2;

import java.io.IOException;
import java.util.List;

import app.session.UserSession;

import z20.a0_2;

// Downloads the countries into the local database, then shows them sorted by name.
public final class CountryLoadTask extends AsyncTask<Void, Void, Void> {
    /**
     * onPostExecute clears this fragment's loadTask field once the list is shown.
     */
    public final SelectCountryDialogFragment fragment;

    public CountryLoadTask(SelectCountryDialogFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * An IOException is swallowed, so onPostExecute still runs and shows whatever countries are
     * already stored.
     */
    @Override
    public Void doInBackground(Void... voids) {
        try {
            UserSession.getInstance().getClass();
            SoltatorGoRestInterface api = UserSession.getRestInterface();
            a0_2 response = api.getCountries(false, false).b();
            if (response.a()) {
                CountryBackend[] countries = (CountryBackend[]) response.b;

                // All rows are written in one transaction. It commits only if
                // setTransactionSuccessful is reached, and endTransaction in finally closes it
                // even when a write throws. An unsuccessful response writes nothing.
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
        i_2<Country> builder = AppDatabase.countryDao().queryBuilder();
        // Countries are ordered by name, ascending.
        builder.m(" ASC", CountryDao.Properties.Name);
        List<Country> countries = builder.k();

        fragment.setCountries(countries);
        fragment.adapter.notifyDataSetChanged();

        // Reset
        fragment.loadTask = null;
    }
}
