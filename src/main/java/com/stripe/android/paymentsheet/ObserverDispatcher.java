package com.stripe.android.paymentsheet;

import androidx.lifecycle.Observer;

import app.ui.ProfileFragment2;
import app.ui.ReviewActionsFragment2;

import com.soltator.fragments.FilterMerchantFragment;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;

import java.util.Map;

/**
 * R8 lambda group of the app's LiveData observers: the int picks the case, target is its capture.
 */
public final class ObserverDispatcher implements Observer<Object> {
    public final Object target;
    public final int kind;

    public ObserverDispatcher(Object target, int i) {
        this.target = target;
        this.kind = i;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 14: {
                // Loaded merchants fill in their rows.
                FilterMerchantFragment.MerchantAdapter adapter = (FilterMerchantFragment.MerchantAdapter) this.target;
                if (value != null) {
                    adapter.merchantsById = (Map) value;
                    adapter.notifyDataSetChanged();
                }
                return;
            }
            case 15: {
                // The club subscription is kept and the cards are redrawn, as for the club itself.
                ProfileFragment2 fragment = (ProfileFragment2) this.target;
                fragment.subscriptionInfo = (IxdaTixSubscriptionInfo) value;
                fragment.scheduleCardUpdate();
                return;
            }
            case 17:
                // The share switches follow the stored share flags.
                ((ReviewActionsFragment2) this.target).reviewAdapter.notifyDataSetChanged();
                return;
            default:
                return;
        }
    }
}
