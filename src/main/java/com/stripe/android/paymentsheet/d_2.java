package com.stripe.android.paymentsheet;

import androidx.lifecycle.Observer;

import app.ui.ProfileFragment2;
import app.ui.ReviewActionsFragment2;

import com.soltator.fragments.FilterMerchantFragment;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;

import java.util.Map;

/**
 * R8 lambda group of the app's LiveData observers: the int picks the case, b is its capture.
 */
public final class d_2 implements Observer<Object> {
    public final Object b;
    public final int a;

    public d_2(Object target, int i) {
        this.b = target;
        this.a = i;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onChanged(Object value) {
        switch (this.a) {
            case 14: {
                // Loaded merchants fill in their rows.
                FilterMerchantFragment.MerchantAdapter adapter = (FilterMerchantFragment.MerchantAdapter) this.b;
                if (value != null) {
                    adapter.merchantsById = (Map) value;
                    adapter.notifyDataSetChanged();
                }
                return;
            }
            case 15: {
                // The club subscription is kept and the cards are redrawn, as for the club itself.
                ProfileFragment2 fragment = (ProfileFragment2) this.b;
                fragment.subscriptionInfo = (IxdaTixSubscriptionInfo) value;
                fragment.scheduleCardUpdate();
                return;
            }
            case 17:
                // The share switches follow the stored share flags.
                ((ReviewActionsFragment2) this.b).reviewAdapter.notifyDataSetChanged();
                return;
            default:
                return;
        }
    }
}
