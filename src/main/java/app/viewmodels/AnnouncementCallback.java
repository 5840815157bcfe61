/*
 * Retrofit callback that publishes a fetched announcement into MainViewModel.announcement;
 * postValue lets it run off the main thread.
 */
package app.viewmodels;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.soltator.jsonModels.Announcement;
import com.soltator.viewModels.MainViewModel;

public final class AnnouncementCallback implements Callback<Announcement>
{
	public final MainViewModel mainModel;

	public AnnouncementCallback(final MainViewModel mainModel) {
		this.mainModel = mainModel;
	}

	@Override
	public final void onResponse(final Call<Announcement> apiCall, final Response<Announcement> apiResponse) {
		// A non-2xx response leaves the LiveData untouched, and a successful one may still post a
		// null body.
		if (apiResponse.isSuccessful()) {
			this.mainModel.announcement.postValue(apiResponse.body());
		}
	}

	@Override
	public final void onFailure(final Call<Announcement> apiCall, final Throwable t) {
		// A network failure only logs a warning; nothing is posted.
		Log.w("MainViewModel", "onFailure");
	}
}
