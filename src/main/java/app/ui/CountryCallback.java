/*
 * Retrofit callback for a country details request that uses the call only as a signal to continue.
 * Both onResponse and onFailure show the host's filter results, using the country, grape and wine
 * style captured at construction and the stored item list.
 */
package app.ui;

import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.restmanager.vivinomodels.CountryBackend;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows filter results once the country's details have been asked for; a failed call still shows
 * them, as GrapeDeepdiveCallback does for a grape.
 */
public final class CountryCallback implements Callback<CountryBackend> {
    public final SearchAllSoltatorFragment2 host;
    public final List items;
    public final Grape grape;
    public final WineStyle wineStyle;
    public final Country country;

    public CountryCallback(SearchAllSoltatorFragment2 host, List items, Grape grape, WineStyle wineStyle, Country country) {
        this.host = host;
        this.items = items;
        this.grape = grape;
        this.wineStyle = wineStyle;
        this.country = country;
    }

    @Override
    public void onResponse(Call<CountryBackend> call, Response<CountryBackend> response) {
        // The body is never read, and a non-2xx response also lands here; the fourth argument
        // passed to showFilterResults is always null from this callback.
        host.showFilterResults(country, grape, wineStyle, null, items);
    }

    @Override
    public void onFailure(Call<CountryBackend> call, Throwable error) {
        host.showFilterResults(country, grape, wineStyle, null, items);
    }
}
