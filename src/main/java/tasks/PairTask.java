package tasks;

import com.soltator.jsonModels.IxdaTixSubscriptionInfo;

import app.deeplink.FilterRunnable;

/**
 * Runs on the UI thread with freshly fetched subscription info and stores it on the subscription
 * management screen.
 */
public final class PairTask implements Runnable {

    public final int kind;
    public final FilterRunnable owner;
    public final IxdaTixSubscriptionInfo info;

    // The subscription screen's refresh passes kind 25, the only one.
    public PairTask(int kind, FilterRunnable owner, IxdaTixSubscriptionInfo info) {
        this.kind = kind;
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void run() {
        // A failed fetch gives null and leaves the shown info as it is.
        if (info != null) {
            owner.activity.subscriptionInfo = info;
        }
    }
}
