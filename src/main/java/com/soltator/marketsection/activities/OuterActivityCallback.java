package com.soltator.marketsection.activities;

import app.checkout.AcquisitionTracker;

/**
 * Callback for the subscription load, bound to one activity instance, which it keeps a strong
 * reference to.
 */
public final class OuterActivityCallback implements AcquisitionTracker.Callback {

    public final IxdaTixSubscriptionManagementActivity2 activity;

    public OuterActivityCallback(IxdaTixSubscriptionManagementActivity2 activity) {
        this.activity = activity;
    }

    /**
     * The club and the user's subscription to it were loaded (null when not): the address format
     * is fetched next, and AddressFormatCallback builds the list; without both, an error shows.
     */
    public void onSubscriptionLoaded(com.soltator.jsonModels.IxdaTix ixdaTix, com.soltator.jsonModels.IxdaTixSubscriptionInfo info) {
        if (activity.isFinishing()) {
            return;
        }
        if (ixdaTix == null || info == null) {
            activity.progressBar.hide();
            com.soltator.CoreApplication.showErrorMessage(activity, activity.getString(com.soltator.marketsection.R.string.something_went_wrong));
            return;
        }
        activity.ixdaTix = ixdaTix;
        activity.subscriptionInfo = info;
        app.session.UserSession.getService().getAddressFormat(app.session.UserSession.getCountry3())
                .enqueue(new AddressFormatCallback(this, ixdaTix, info));
    }
}
