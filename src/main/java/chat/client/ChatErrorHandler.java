/*
 * Error callback that passes every Throwable it receives, unchanged, to FailureHandler.handle.
 */
package chat.client;

import async.AsyncOperation;

import failures.FailureHandler;

public final class ChatErrorHandler implements AsyncOperation.ErrorCallback {
    public ChatErrorHandler() {
    }

    @Override
    public final void onError(Throwable error) {
        FailureHandler.handle(error);
    }
}
