/*
 * Completion happens once and is guarded by the object's monitor. setResult or setError marks it
 * done, runs the callbacks waiting for that outcome and drops both lists. Any later registration
 * is answered at once from the stored value or error. Callbacks run while the lock is held, on the
 * thread that completes or registers them.
 */
package async;

import java.util.ArrayList;
import java.util.List;

/**
 * A result that arrives later: it completes once, with a value or an error, and hands it to the
 * callbacks added before or after that.
 */
public class AsyncOperation<T> {

    public interface ResultCallback<T> {
        void onInitialized(AsyncOperation<T> sender, T value);
    }

    public interface ErrorCallback {
        void onError(Throwable error);
    }

    private final List<ResultCallback<T>> resultCallbacks = new ArrayList<>();
    private final List<ErrorCallback> errorCallbacks = new ArrayList<>();
    private boolean done;
    private T value;
    private Throwable error;

    public synchronized AsyncOperation<T> onResult(ResultCallback<T> callback) {
        // Once done, only the callback that matches the outcome runs, so after an error a result
        // callback is never called.
        if (done) {
            if (error == null) {
                callback.onInitialized(this, value);
            }
        } else {
            resultCallbacks.add(callback);
        }
        return this;
    }

    public synchronized AsyncOperation<T> onError(ErrorCallback callback) {
        if (done) {
            if (error != null) {
                callback.onError(error);
            }
        } else {
            errorCallbacks.add(callback);
        }
        return this;
    }

    public synchronized void setResult(T result) {
        // The first outcome wins, and any later setResult or setError is ignored.
        if (done) {
            return;
        }
        done = true;
        value = result;
        for (ResultCallback<T> callback : resultCallbacks) {
            callback.onInitialized(this, result);
        }
        // Both lists are cleared because neither kind of callback can fire again.
        resultCallbacks.clear();
        errorCallbacks.clear();
    }

    public synchronized void setError(Throwable throwable) {
        if (done) {
            return;
        }
        done = true;
        error = throwable;
        for (ErrorCallback callback : errorCallbacks) {
            callback.onError(throwable);
        }
        resultCallbacks.clear();
        errorCallbacks.clear();
    }

    public synchronized boolean isDone() {
        return done;
    }
}
