package com.soltator.checkout.viewmodels;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.soltator.retrofit.SoltatorGoRestInterface;

/**
 * The view model of the delivery step of a wine club order (DeliveryIntermediateActivity): the
 * screen's saved state and the REST interface that it loads the address format with.
 */
public class DeliveryIntermediateViewModel extends ViewModel {
    public final SavedStateHandle savedStateHandle;
    public final SoltatorGoRestInterface api;

    public DeliveryIntermediateViewModel(SavedStateHandle savedStateHandle, SoltatorGoRestInterface api) {
        this.savedStateHandle = savedStateHandle;
        this.api = api;
    }
}
