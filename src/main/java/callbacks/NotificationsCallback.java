package callbacks;

import android.util.Log;

import com.soltator.jsonModels.Notification;
import com.soltator.viewModels.SettingsViewModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands the user's notification settings to the settings view model. A failed request posts
 * nothing, so the screen keeps what it shows.
 */
public final class NotificationsCallback implements Callback<List<Notification>> {
    public final SettingsViewModel viewModel;

    public NotificationsCallback(SettingsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(Call<List<Notification>> call, Response<List<Notification>> response) {
        if (response.isSuccessful() && response.body() != null) {
            viewModel.notifications.postValue(response.body());
        }
    }

    @Override
    public void onFailure(Call<List<Notification>> call, Throwable t) {
        Log.e("SettingsViewModel", "onFailure", t);
    }
}
