/*
 * Handler callback that consumes nothing: returning false lets the Handler fall back to its own
 * handleMessage.
 */
package app.listeners2;

import android.os.Handler;
import android.os.Message;

public final class MessageHandlerCallback implements Handler.Callback {

    @Override
    public final boolean handleMessage(Message message) {
        // Leaves the message unhandled
        return false;
    }

}
