package app.livedata;

import androidx.lifecycle.MutableLiveData;

import app.ui2.NetworkResult;

/** Posts a failed (or empty) network result to a view model's live data. */
public final class PicassoRequestHandler {
    private PicassoRequestHandler() {
    }

    @SuppressWarnings("unchecked")
    public static <T> void postFailure(String message, Throwable throwable, MutableLiveData<NetworkResult<T>> liveData) {
        // Failure carries no body, so it stands for a result of any type.
        liveData.postValue((NetworkResult<T>) (NetworkResult<?>) new NetworkResult.Failure(message, throwable));
    }

    /** A result without a body: observers get a Failure with the given message, if any. */
    public static <T> void postResult(String message, Throwable throwable, MutableLiveData<NetworkResult<T>> liveData) {
        postFailure(message, throwable, liveData);
    }
}
