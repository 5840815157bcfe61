package app.tasks;

import com.soltator.marketsection.activities.IxdaTixSubscriptionManagementActivity2;

import app.support.Brand;
import app.support.Scope;
import app.ui2.ActionRunnable;

/**
 * A help-center request: the brand and scope of the articles asked for, the screen that asks, and
 * what runs when the answer is in. ActivityHelper.execute carries it out.
 */
public final class RequestTask {

    public final Brand brand;
    public final Scope scope;
    public final IxdaTixSubscriptionManagementActivity2 activity;
    public final ActionRunnable callback;

    public RequestTask(Brand brand, Scope scope, IxdaTixSubscriptionManagementActivity2 activity, ActionRunnable callback) {
        this.brand = brand;
        this.scope = scope;
        this.activity = activity;
        this.callback = callback;
    }
}
