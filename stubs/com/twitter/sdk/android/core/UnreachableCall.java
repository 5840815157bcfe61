// Stand-in for Twitter Kit (twitter-core), which no registry serves: a call to the Twitter API
// that fails with an IOException, as it would with the server out of reach. Nothing is sent.
package com.twitter.sdk.android.core;

import java.io.IOException;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class UnreachableCall<T> implements Call<T> {
    private final String path;
    private boolean executed;
    private boolean canceled;

    UnreachableCall(String path) {
        this.path = path;
    }

    @Override
    public Response<T> execute() throws IOException {
        executed = true;
        throw new IOException("Twitter API can't be reached: " + path);
    }

    @Override
    public void enqueue(Callback<T> callback) {
        executed = true;
        callback.onFailure(this, new IOException("Twitter API can't be reached: " + path));
    }

    @Override
    public boolean isExecuted() {
        return executed;
    }

    @Override
    public void cancel() {
        canceled = true;
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public Call<T> clone() {
        return new UnreachableCall<>(path);
    }

    @Override
    public Request request() {
        return new Request.Builder().url("https://api.twitter.com/1.1/" + path).build();
    }

    @Override
    public Timeout timeout() {
        return Timeout.NONE;
    }
}
