/*
 * Receives the outcome of an asynchronous chat-client creation through Async's result and error
 * callbacks. On a result it starts the session in the stored activity, unless that activity is
 * finishing. On an error it shows a generic toast. Each callback makes one call on the listener
 * when one is set: onChatStarted after a started session, onChatFailed otherwise.
 */
package app.support;

import android.app.Activity;

import com.salesforce.android.chat.core.ChatConfiguration;
import com.salesforce.android.chat.ui.ChatUIClient;
import com.salesforce.android.service.common.utilities.control.Async;
import com.soltator.CoreApplication;

import soltator.web.app.R;

/**
 * Waits for the chat client: opens the chat screen when one is made, else tells the user that
 * support can't be reached. The listener, if any, hears either way.
 */
public final class ChatSessionHandler implements Async.ResultHandler<ChatUIClient>, Async.ErrorHandler {
    /**
     * May be null; every call on it below is guarded.
     */
    public final ActivityHelper.ChatListener listener;
    public final ChatConfiguration configuration;
    public final Activity activity;
    public final String text;

    public ChatSessionHandler(ActivityHelper.ChatListener listener, ChatConfiguration configuration, Activity activity, String text) {
        this.listener = listener;
        this.configuration = configuration;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void handleResult(Async<?> operation, ChatUIClient client) {
        // A client can arrive after the screen began closing; no session is started then, and the
        // listener hears it as a failure so it is still told once.
        if (activity.isFinishing()) {
            if (listener != null) {
                listener.onChatFailed(new IllegalStateException("Activity is finishing"));
            }
            return;
        }
        // The session starts before the listener is told, so onChatStarted always follows a
        // started session.
        client.startChatSession(activity);
        if (listener != null) {
            listener.onChatStarted();
        }
    }

    @Override
    public void handleError(Async<?> operation, Throwable throwable) {
        // The user sees the generic error toast, and then the listener gets the same throwable.
        CoreApplication.showToast(R.string.something_went_wrong);
        if (listener != null) {
            listener.onChatFailed(throwable);
        }
    }
}
