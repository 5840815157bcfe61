package app.ui2;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.soltator.marketsection.activities.IxdaTixSubscriptionManagementActivity2;

import search.AddressData;

/** Results of screens started through an activity result launcher; kind picks the receiver. */
public final class ResultHandler implements ActivityResultCallback<ActivityResult> {
    public final Object target;
    public final int kind;

    public ResultHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        switch (kind) {
            case 3: {
                // The order page opened from the order history closed with RESULT_OK: the orders
                // are loaded again, as the page may have changed one of them
                if (result.getResultCode() == Activity.RESULT_OK) {
                    ((com.soltator.marketsection.activities.OrderHistoryParent) target).loadOrder();
                }
                return;
            }
            case 6: {
                // The address screen returns the new shipping address of the club subscription
                IxdaTixSubscriptionManagementActivity2 activity = (IxdaTixSubscriptionManagementActivity2) target;
                Intent data = result.getData();
                if (result.getResultCode() == Activity.RESULT_OK && data != null && data.hasExtra("ARG_ADDRESS_INTENT_DATA")) {
                    activity.updateShippingAddress((AddressData) data.getSerializableExtra("ARG_ADDRESS_INTENT_DATA"));
                }
                return;
            }
            case 7: {
                // The preview screen confirmed a new selection: the screen starts over, which loads
                // the subscription again
                IxdaTixSubscriptionManagementActivity2 activity = (IxdaTixSubscriptionManagementActivity2) target;
                if (result.getResultCode() == Activity.RESULT_OK) {
                    activity.recreate();
                }
                return;
            }
            default:
        }
    }
}
