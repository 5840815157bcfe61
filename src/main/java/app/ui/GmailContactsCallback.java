/*
 * Retrofit callback for the Gmail contacts lookup. A successful non-null body is turned back into
 * JSON with the shared Gson and handed to the fragment's friend loader. An error status, a null
 * body or a transport failure goes to the fragment's Gmail sign-in failure path.
 */
package app.ui;

import com.soltator.restmanager.vivinomodels.UserBackend;

import java.util.List;

import api.ApiConfig;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Gets the friends found among the user's Gmail contacts; a refused token or a failed request
 * counts as a failed Gmail sign-in.
 */
public final class GmailContactsCallback implements Callback<List<UserBackend>> {
    public final FindFriendsFragment2 fragment;

    public GmailContactsCallback(FindFriendsFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<List<UserBackend>> call, Response<List<UserBackend>> response) {
        // Answers that arrive after the fragment has detached, or while its activity is closing,
        // are dropped so no UI is touched.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        if (response.isSuccessful() && response.body() != null) {
            fragment.loadGooglePlusFriends(ApiConfig.gson.toJson(response.body()), null);
        } else {
            fragment.onGmailAuthFailed();
        }
    }

    @Override
    public void onFailure(Call<List<UserBackend>> call, Throwable t) {
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            fragment.onGmailAuthFailed();
        }
    }
}
