package com.stripe.android.paymentsheet;

import android.location.Address;

import androidx.lifecycle.Observer;

import app.clicks.AddressFinderHost;
import app.ui2.ErrorDialogHelper;
import app.ui2.NetworkResult;
import checkout.location.AddressFinderViewModel;

import com.soltator.checkout.activities.AddressFinderActivity;

import kotlin.Pair;
import soltator.web.app.R;

/**
 * R8 lambda group of the app's LiveData observers: the int picks the case, target and arg are its captures.
 */
public final class CountrySupportObserver implements Observer<Object> {
    public final int kind;
    public final Object target;
    public final Object arg;

    public CountrySupportObserver(int i, Object target, Object arg) {
        this.kind = i;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void onChanged(Object value) {
        if (this.kind != 2 || value == null) {
            return;
        }
        // The merchant's answer on shipping to the located address's country: a supported
        // country takes the address, anything else shows why not.
        AddressFinderActivity activity = ((AddressFinderHost) this.target).activity;
        activity.setLoading(false);
        if (value instanceof NetworkResult.Success) {
            Pair support = (Pair) ((NetworkResult.Success) value).getBody();
            if (support != null && support.getFirst() == AddressFinderViewModel.CountrySupport.COUNTRY_SUPPORTED) {
                AddressFinderActivity.populateFormFields(activity, (Address) this.arg);
            } else {
                ErrorDialogHelper.showError(activity, R.string.there_was_a_problem_with_your_chosen_delivery_address);
            }
        } else if (value instanceof NetworkResult.ServerError) {
            String error = ((NetworkResult.ServerError) value).getError();
            if (error != null) {
                ErrorDialogHelper.showError(activity, error);
            } else {
                ErrorDialogHelper.showError(activity, R.string.there_was_a_problem_with_your_chosen_delivery_address);
            }
        }
    }
}
