/*
 * Runs as an AsyncTask: doInBackground, on a worker thread, fetches the country list synchronously
 * through the session's REST interface and stores every entry inside one database transaction.
 * onPostExecute, on the main thread, reads the stored top and full lists back and rebuilds the
 * fragment's adapter from them. A failed request or an IOException leaves the stored countries as
 * they were, and the list is still rebuilt from them.
 */
package ui.listeners;

import android.os.AsyncTask;

import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.dialogfragments.SelectCountryDialogFragment;
import com.soltator.restmanager.vivinomodels.CountryBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;

import countrylist.CountryHeaderItem;
import countrylist.CountryItem;

import app.database.AppDatabase;

import app.ui2.CountryCacheWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import app.session.UserSession;

import soltator.web.app.R;

import retrofit2.Response;

// Downloads the countries into the local database, then lists the top producing countries followed by all countries.
public final class CountryListBuildTask extends AsyncTask<Void, Void, Void> {
    /**
     * This task reads it only in onPostExecute, on the main thread, for strings, the activity,
     * arguments, the adapter and the loadTask slot.
     */
    public final SelectCountryDialogFragment fragment;

    public CountryListBuildTask(SelectCountryDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Void doInBackground(Void... voids) {
        try {
            UserSession.getInstance().getClass();
            SoltatorGoRestInterface api = UserSession.getRestInterface();
            // execute() blocks this worker thread until the response arrives; a non-2xx status
            // skips the database step entirely.
            Response response = api.getCountries(false, false).execute();

            if (response.isSuccessful()) {
                CountryBackend[] countries = (CountryBackend[]) response.body();

                // setTransactionSuccessful is reached only after every write returns, and
                // endTransaction sits in finally so the transaction closes even when a write
                // throws.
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
        // Runs whether or not the download succeeded, so with no network the countries already
        // stored are shown.
        ArrayList<Country> topCountries = CountryCacheWriter.getTopCountries();
        ArrayList items = new ArrayList<>();

        String header = fragment.getString(R.string.top_wine_producing_countries);
        // Locale.ENGLISH keeps the upper-casing independent of the device locale, so letters such
        // as i keep the same capital form everywhere.
        header = header.toUpperCase(Locale.ENGLISH);
        CountryHeaderItem topHeader = new CountryHeaderItem(fragment.getActivity(), header);
        items.add(topHeader);

        for (Country country : topCountries) {
            // Every item gets the same value, read from the arg_country argument of the fragment.
            CountryItem item = new CountryItem(fragment.getActivity(), country, fragment.getArguments().getString("arg_country"));
            items.add(item);
        }

        ArrayList<Country> allCountries = CountryCacheWriter.getAllCountries();
        header = fragment.getResources().getString(R.string.all_countries).toUpperCase(Locale.ENGLISH);
        CountryHeaderItem allHeader = new CountryHeaderItem(fragment.getActivity(), header);
        items.add(allHeader);

        for (Country country : allCountries) {
            CountryItem countryItem = new CountryItem(fragment.getActivity(), country, fragment.getArguments().getString("arg_country"));
            items.add(countryItem);
        }

        // Clear followed by addAll replaces the whole list; notifyDataSetChanged redraws once
        // after both.
        fragment.adapter.clear();
        fragment.adapter.addAll(items);
        fragment.adapter.notifyDataSetChanged();

        // Reset
        fragment.loadTask = null;
    }
}
