package listeners;

import android.os.Handler;
import android.os.Message;

/** A load callback for callers that need no word of the load's end: it handles nothing. */
public final class EmptyLoadHandler implements Handler.Callback {
    @Override
    public boolean handleMessage(Message message) {
        return false;
    }
}
