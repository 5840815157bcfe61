package results;

import androidx.lifecycle.MutableLiveData;

import app.ui2.NetworkResult;

public final class ResultErrors {
    private ResultErrors() {
    }

    // Posts a failed result, with its message and cause when there are any.
    @SuppressWarnings("unchecked")
    public static <T> void postError(String message, Throwable throwable, MutableLiveData<NetworkResult<T>> liveData) {
        liveData.postValue((NetworkResult<T>) (NetworkResult<?>) new NetworkResult.Failure(message, throwable));
    }
}
