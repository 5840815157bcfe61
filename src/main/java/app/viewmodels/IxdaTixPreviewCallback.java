/*
 * Completes the preview request started by IxdaTixViewModel. It turns the response into that view
 * model's preview and status LiveData, so status ends as SUCCESSFUL or FAILED on every completion.
 */
package app.viewmodels;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.promo.CartHelper;
import app.userlist.LoadState;

import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;

public final class IxdaTixPreviewCallback implements Callback<MixedCaseWithCosts>
{
	public final IxdaTixViewModel viewModel;

	public IxdaTixPreviewCallback(final IxdaTixViewModel viewModel) {
		this.viewModel = viewModel;
	}

	@Override
	public final void onResponse(final Call<MixedCaseWithCosts> apiCall, final Response<MixedCaseWithCosts> apiResponse) {
		if (apiResponse.isSuccessful()) {
			final MixedCaseWithCosts mixedCaseWithCosts = apiResponse.body();
			// CartHelper.prepare runs on the body before it is published, so observers of preview
			// only receive the prepared object.
			CartHelper.prepare(mixedCaseWithCosts);
			this.viewModel.preview.postValue(mixedCaseWithCosts);
			this.viewModel.status.postValue(LoadState.SUCCESSFUL);
		}
		else {
			// HTTP errors and transport failures are reported the same way, as FAILED, with no
			// preview posted.
			this.viewModel.status.postValue(LoadState.FAILED);
		}
	}

	@Override
	public final void onFailure(final Call<MixedCaseWithCosts> apiCall, final Throwable t) {
		this.viewModel.status.postValue(LoadState.FAILED);
	}
}
