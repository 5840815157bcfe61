package app.checkout;

import android.util.Log;

import com.soltator.restmanager.vivinomodels.UserBackend;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The answer to sending the confirmed age as a user setting. The confirmation is already kept
 * locally, so a failure is only logged.
 */
public final class AgeVerificationCallback implements Callback<UserBackend> {

    @Override
    public void onResponse(Call<UserBackend> call, Response<UserBackend> response) {
        if (!response.isSuccessful()) {
            Log.w("AgeVerification", "updateUserSettings failed: " + response.code());
        }
    }

    @Override
    public void onFailure(Call<UserBackend> call, Throwable t) {
        Log.w("AgeVerification", "updateUserSettings failed", t);
    }
}
