package callbacks;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Connecting the signed-in account to a social network: nothing waits on it, so only a failure is logged. */
public final class SocialNetworkCallback implements Callback<Void> {

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        if (!response.isSuccessful()) {
            Log.w("SocialNetworkCallback", "connectToSocialNetwork: " + response.code());
        }
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        Log.e("SocialNetworkCallback", "onFailure", t);
    }
}
