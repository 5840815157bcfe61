package app.dispatch;

import app.support.ActivityHelper;

/**
 * Starts a support chat once the pre-chat values are known (CallbackDispatcher.startLiveChat):
 * receiver is the ActivityHelper.ChatListener (may be null), host the activity and argument the
 * message text.
 */
public final class ActionDispatcher implements ActivityHelper.ChatStarter {
    public final Object receiver;
    public final Object host;
    public final Object argument;

    public ActionDispatcher(Object receiver, Object host, Object argument) {
        this.receiver = receiver;
        this.host = host;
        this.argument = argument;
    }
}
