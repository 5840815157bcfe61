// Stand-in for Salesforce Service SDK's Async (com.salesforce.service:service-common), which no
// registry serves: a result that arrives later, or an error. Handlers added after it completed
// are called at once.
package com.salesforce.android.service.common.utilities.control;

import java.util.ArrayList;
import java.util.List;

public class Async<T> {
    public interface ResultHandler<T> {
        void handleResult(Async<?> operation, T result);
    }

    public interface ErrorHandler {
        void handleError(Async<?> operation, Throwable throwable);
    }

    private final List<ResultHandler<? super T>> resultHandlers = new ArrayList<>();
    private final List<ErrorHandler> errorHandlers = new ArrayList<>();
    private boolean done;
    private T result;
    private Throwable error;

    public static <T> Async<T> failed(Throwable throwable) {
        Async<T> async = new Async<>();
        async.setError(throwable);
        return async;
    }

    public synchronized Async<T> onResult(ResultHandler<? super T> handler) {
        if (done && error == null) {
            handler.handleResult(this, result);
        } else if (!done) {
            resultHandlers.add(handler);
        }
        return this;
    }

    public synchronized Async<T> onError(ErrorHandler handler) {
        if (done && error != null) {
            handler.handleError(this, error);
        } else if (!done) {
            errorHandlers.add(handler);
        }
        return this;
    }

    public synchronized void setResult(T value) {
        if (done) {
            return;
        }
        done = true;
        result = value;
        for (ResultHandler<? super T> handler : resultHandlers) {
            handler.handleResult(this, value);
        }
        resultHandlers.clear();
        errorHandlers.clear();
    }

    public synchronized void setError(Throwable throwable) {
        if (done) {
            return;
        }
        done = true;
        error = throwable;
        for (ErrorHandler handler : errorHandlers) {
            handler.handleError(this, throwable);
        }
        resultHandlers.clear();
        errorHandlers.clear();
    }
}
