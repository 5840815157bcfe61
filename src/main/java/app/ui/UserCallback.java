/*
 * Retrofit callback for one user on ProfileFragment2: a successful response with a body is wrapped
 * in AuthManager.UserLiveData, which is then observed with a CallbackObserver.
 */
package app.ui;

import com.soltator.restmanager.vivinomodels.UserBackend;

import app.auth.AuthManager;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class UserCallback implements Callback<UserBackend> {

    public final ProfileFragment2 fragment;

    public UserCallback(ProfileFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Call<UserBackend> call, Response<UserBackend> apiResponse) {
        // Responses that arrive after the fragment is removed are dropped; failures and empty
        // bodies leave the profile unchanged.
        if (!this.fragment.isAdded()) {
            return;
        }
        UserBackend body = apiResponse.body();
        if (apiResponse.isSuccessful() && body != null) {
            AuthManager.UserLiveData userLiveData = new AuthManager.UserLiveData(body);
            // Uses the fragment as lifecycle owner, so observation ends with the fragment.
            userLiveData.observe(this.fragment, new androidx.lifecycle.CallbackObserver(this, 22));
        }
    }

    @Override
    public final void onFailure(Call<UserBackend> call, Throwable th) {
    }
}
