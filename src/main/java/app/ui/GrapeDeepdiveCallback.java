/*
 * Retrofit callback for a grape deep-dive request that passes the country, grape, style and item
 * list captured at construction to the search fragment's showFilterResults. An unsuccessful
 * response and a network failure both pass a null deep-dive, so the fragment always gets a call
 * and must cope with a missing body.
 */
package app.ui;

import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.restmanager.jsonModels.GrapeDeepdive;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class GrapeDeepdiveCallback implements Callback<GrapeDeepdive> {
	public final SearchAllSoltatorFragment2 host;
	public final List items;
	public final Grape grape;
	public final WineStyle wineStyle;
	public final Country country;

	public GrapeDeepdiveCallback(SearchAllSoltatorFragment2 host, List list, Grape grape, WineStyle wineStyle, Country country) {
		this.host = host;
		this.items = list;
		this.grape = grape;
		this.wineStyle = wineStyle;
		this.country = country;
	}

	@Override
	public final void onResponse(Call<GrapeDeepdive> call, Response<GrapeDeepdive> response) {
		// A successful response can still carry a null body, which is passed on unchanged.
		GrapeDeepdive body = response.isSuccessful() ? response.body() : null;
		host.showFilterResults(country, grape, wineStyle, body, items);
	}

	@Override
	public final void onFailure(Call<GrapeDeepdive> call, Throwable error) {
		host.showFilterResults(country, grape, wineStyle, null, items);
	}
}
