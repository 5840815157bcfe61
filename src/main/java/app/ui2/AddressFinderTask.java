/*
 * Runnable that finishes an address lookup on the activity held by an AddressFinderCallback. On
 * success it re-initialises the finder, records the shipping country, fills the form and ends
 * loading. Otherwise it ends loading and shows an error dialog.
 */
package app.ui2;

import android.text.TextUtils;

import addressfinder.AddressFinderCallback;

import com.soltator.checkout.R;
import com.soltator.checkout.activities.AddressFinderActivity;

public final class AddressFinderTask implements Runnable {
    public final boolean success;
    public final AddressLookup.Callback callback;
    public final String errorMessage;

    public AddressFinderTask(boolean success, AddressLookup.Callback callback, String errorMessage, String unusedConstant) {
        this.success = success;
        this.callback = callback;
        this.errorMessage = errorMessage;
    }

    @Override
    public final void run() {
        if(success) {
            // The stored callback must be an AddressFinderCallback; any other
            // AddressLookup.Callback makes this cast throw ClassCastException.
            AddressFinderCallback callback = (AddressFinderCallback) this.callback;
            AddressFinderActivity activity0 = callback.activity;
            int defaultIndex = AddressFinderActivity.defaultIndex;
            activity0.initFinder();
            activity0.lastCountry = callback.data.shipping_country;;
            AddressFinderActivity.populateFormFields(activity0, callback.address);
            // Loading is switched off only after the form fields have been populated.
            callback.activity.setLoading(false);
        }
        else {
            AddressFinderCallback callback = (AddressFinderCallback) this.callback;
            AddressFinderActivity activity1 = callback.activity;
            int defaultIndex = AddressFinderActivity.defaultIndex;
            activity1.setLoading(false);;
            // A null or empty errorMessage falls back to the generic R.string.error text.
            ErrorDialogHelper.showError(callback.activity, ((TextUtils.isEmpty(errorMessage)) ? callback.activity.getString(R.string.error) : errorMessage));
        }
    }
}
