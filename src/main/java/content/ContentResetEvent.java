package content;

import app.events.QueuedEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Queued on the job manager after the app's language changed: content loaded before is stale.
 */
public class ContentResetEvent extends QueuedEvent {
    /**
     * Drops the sticky events, which hold content loaded in the old language, so that subscribers
     * registering afterwards start from a cleared state (inferred from the caller's comment).
     */
    public static void reset() {
        EventBus.getDefault().removeAllStickyEvents();
    }
}
