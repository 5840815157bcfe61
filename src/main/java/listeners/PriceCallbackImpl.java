package listeners;

import androidx.lifecycle.MutableLiveData;

import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;

import app.ui2.PriceAvailabilityRepository;

/**
 * Receives a wine's checkout prices (on the main thread) and hands them to whoever observes
 * availability; a failed load gives null.
 */
public final class PriceCallbackImpl implements PriceAvailabilityRepository.Callback {
    public final MutableLiveData<MerchantCheckoutPricesAndAvailability> availability = new MutableLiveData<>();
    // The price id of the merchant's exclusive offer, when the result holds one
    public Long exclusivePriceId;

    @Override
    public void onResult(MerchantCheckoutPricesAndAvailability availability, Long exclusivePriceId) {
        this.exclusivePriceId = exclusivePriceId;
        this.availability.setValue(availability);
    }
}
