/*
 * Result callback that, on initialization, treats the delivered value as a ChatClient and then
 * records a fixed tracking event.
 */
package chat.client;

import async.AsyncOperation;

import tracking.EventTracker;

public final class ChatInitializedCallback implements AsyncOperation.ResultCallback {
    public ChatInitializedCallback() {
    }

    @Override
    public final void onInitialized(AsyncOperation sender, Object value) {
        // A non-null value of another type throws ClassCastException here, which skips the
        // tracking below; a null value passes the cast.
        ChatClient it = (ChatClient)value;
        EventTracker.track("CHAT_RESPONSE_INITIALIZED_CLIENT");
    }
}
