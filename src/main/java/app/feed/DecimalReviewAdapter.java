package app.feed;

import adapters.DrinkingWindowAction;

/** The review screen's lists; only its listener type is used by the screen's code. */
public final class DecimalReviewAdapter {

    /** Hears of the review screen's lists, the flavour list among them. */
    public interface Listener extends DrinkingWindowAction.Listener {
    }
}
