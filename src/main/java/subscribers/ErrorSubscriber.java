package subscribers;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Fire-and-forget request callback: the answer is not needed, a failure is only logged.
public class ErrorSubscriber<T> implements Callback<T> {
    private static final String TAG = "ErrorSubscriber";

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (!response.isSuccessful()) {
            Log.w(TAG, "Request failed with code " + response.code());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Log.w(TAG, "Request failed", t);
    }
}
