/*
 * Receives the reply to a menu-scan delete request and ignores it: both the response and any
 * failure are dropped without effect.
 */
package com.soltator.activities;

import com.soltator.restmanager.jsonModels.MenuScanFull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class DeleteMenuScanCallback implements Callback<MenuScanFull> {
    @Override
    public final void onResponse(Call<MenuScanFull> call, Response<MenuScanFull> response) {
    }

    @Override
    public final void onFailure(Call<MenuScanFull> call, Throwable throwable) {
    }
}
