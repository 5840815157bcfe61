package app.deeplink;

import app.adapters.CartFragment;

/** Posted on the feed's handler; code 3 follows a failed band load and removes the loading item. */
public final class FeedRunnable implements Runnable {
    public final CartFragment owner;
    public final int code;

    public FeedRunnable(CartFragment owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public void run() {
        if (code == 3) {
            owner.removeLoadingItem();
        }
    }
}
