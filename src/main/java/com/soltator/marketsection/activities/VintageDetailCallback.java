/*
 * Stores a vintage fetched from the backend by passing a successful, non-empty response to
 * VintageUtils.storeVintage with false; unsuccessful responses, empty bodies and network failures
 * are dropped without any action.
 */
package com.soltator.marketsection.activities;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.soltator.restmanager.vivinomodels.VintageBackend;

import app.ui2.VintageUtils;

public final class VintageDetailCallback implements Callback<VintageBackend> {
	@Override
	public void onResponse(Call<VintageBackend> call, Response<VintageBackend> response) {
		if (response.isSuccessful()) {
			VintageBackend vintageBackend = response.body();
			if (vintageBackend != null) {
				VintageUtils.storeVintage(vintageBackend, false);
			}
		}
	}
	
	@Override
	public void onFailure(Call<VintageBackend> call, Throwable t) {
		
	}
}
