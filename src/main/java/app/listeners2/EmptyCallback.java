package app.listeners2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A callback which can be used when executing api calls and you want to ignore the result.
 */
public final class EmptyCallback implements Callback<Void> {
    /**
     * Both methods do nothing, so failures are dropped silently.
     */
    @Override
    public void onFailure(Call<Void> call, Throwable t) {

    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {

    }
}
