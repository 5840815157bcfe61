package com.facebook.appevents.internal;

import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixSubscription;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.marketsection.activities.OuterActivityCallback;

import java.io.IOException;
import java.util.List;

import app.checkout.AcquisitionTracker;
import app.session.UserSession;
import retrofit2.Response;

/**
 * The app's runnable of a capture, a kind and an id (an R8 lambda class). Kind 2 loads, off the
 * main thread, the wine club with that id and the user's subscription to it, and hands both to
 * the subscription screen's callback on the main thread (null for what could not be loaded).
 */
public final class ClubSubscriptionLoadRunnable implements Runnable {
    public final Object first;
    public final int kind;
    public final long id;

    public ClubSubscriptionLoadRunnable(Object first, int kind, long id) {
        this.first = first;
        this.kind = kind;
        this.id = id;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                final OuterActivityCallback callback = (OuterActivityCallback) first;
                IxdaTix club = null;
                IxdaTixSubscriptionInfo info = null;
                try {
                    Response<List<IxdaTix>> clubs = UserSession.getService()
                            .getWineClubs(UserSession.getCountry3(), AcquisitionTracker.source).execute();
                    if (clubs.isSuccessful() && clubs.body() != null) {
                        for (IxdaTix candidate : clubs.body()) {
                            if (candidate.id == id) {
                                club = candidate;
                            }
                        }
                    }
                    Response<List<IxdaTixSubscription>> subscriptions = UserSession.getService()
                            .getIxdaTixUserSubscriptions().execute();
                    if (subscriptions.isSuccessful() && subscriptions.body() != null) {
                        for (IxdaTixSubscription subscription : subscriptions.body()) {
                            if (subscription.ixdaTixId == id && info == null) {
                                info = AcquisitionTracker.fetchSubscriptionInfo(id, subscription.id);
                            }
                        }
                    }
                } catch (IOException e) {
                    // Offline or unreachable: what was loaded so far is handed on
                }
                final IxdaTix loadedClub = club;
                final IxdaTixSubscriptionInfo loadedInfo = info;
                AcquisitionTracker.handler.post(() -> callback.onSubscriptionLoaded(loadedClub, loadedInfo));
                return;
            }
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
