package app.ui2;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Passes on typed text only once the typing pauses for the delay: each new text cancels the one
 * still waiting. The listener is called on the debouncer's own thread (or the caller's, for an
 * immediate text) and moves to the UI thread itself.
 */
public final class Debouncer {
    // Used when no delay is given
    private static final long DEFAULT_DELAY = 300L;

    private final long delay;

    private final Listener listener;

    private final Timer timer = new Timer("debouncer", true);

    private TimerTask pending;

    public Debouncer(Listener listener) {
        this(DEFAULT_DELAY, listener);
    }

    public Debouncer(long delay, Listener listener) {
        this.delay = delay;
        this.listener = listener;
    }

    /**
     * immediate passes the text on at once (a submitted search), dropping any text still waiting.
     */
    public synchronized void debounce(final String text, boolean immediate) {
        if (pending != null) {
            pending.cancel();
            pending = null;
        }
        if (immediate) {
            listener.onText(text);
            return;
        }
        pending = new TimerTask() {
            @Override
            public void run() {
                listener.onText(text);
            }
        };
        timer.schedule(pending, delay);
    }

    /** Drops the text still waiting, so that a closed screen gets none. */
    public synchronized void cancel() {
        if (pending != null) {
            pending.cancel();
            pending = null;
        }
    }

    /** A search field's listener: its typed text goes through this debouncer, a submitted one at once. */
    public androidx.appcompat.widget.SearchView.OnQueryTextListener queryListener() {
        return new androidx.appcompat.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                debounce(query, true);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                debounce(newText, false);
                return true;
            }
        };
    }

    public interface Listener {
        void onText(String text);
    }
}
