package com.soltator.marketsection.activities;

import api.ApiCall;
import api.ApiCallback;
import api.ApiResponse;

import com.soltator.restmanager.vivinomodels.VintageBackend;

import app.ui2.VintageUtils;

/**
 * Stores the fetched vintage only when the response succeeds and has a body. Failures and empty
 * bodies are ignored.
 */
public final class VintageDetailCallback implements ApiCallback<VintageBackend> {
	@Override
	public void onResponse(ApiCall<VintageBackend> call, ApiResponse<VintageBackend> response) {
		if (response.isSuccessful()) {
			VintageBackend vintageBackend = response.body;
			if (vintageBackend != null) {
				VintageUtils.storeVintage(vintageBackend, false);
			}
		}
	}
	
	@Override
	public void onFailure(ApiCall<VintageBackend> call, Throwable t) {
		
	}
}
