package app.ui;

import com.soltator.restmanager.vivinomodels.UserBackend;

import auth.AuthManager;

/**
 * Observes the returned user through AuthManager.UserLiveData.
 */
public final class UserCallback implements z20.d_2<UserBackend> {

    public final CartHost fragment;

    public UserCallback(CartHost fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void d(z20.b_2<UserBackend> call, z20.a0_2<UserBackend> apiResponse) {
        // Responses arriving after the fragment is detached are dropped. Failures are ignored.
        if (!this.fragment.isAdded()) {
            return;
        }
        UserBackend body = apiResponse.b;
        if (apiResponse.a() && body != null) {
            AuthManager.UserLiveData userLiveData = new AuthManager.UserLiveData(body);
            // Uses the activity as lifecycle owner, so observation ends with the activity.
            userLiveData.observe(this.fragment.getActivity(), new androidx.lifecycle.o_2(this, 22));
        }
    }

    @Override
    public final void f(z20.b_2<UserBackend> call, Throwable th) {
    }
}
