package androidx.emoji2.text;

import app.ui2.PriceAvailabilityRepository;

import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;

/**
 * R8 lambda group of the app's main-thread result runnables: the int picks the case, target, arg1
 * and arg2 are its captures.
 */
public final class AvailabilityResultRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg1;
    public final Object arg2;

    public AvailabilityResultRunnable(int i, Object target, Object arg1, Object arg2) {
        this.kind = i;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        if (this.kind == 5) {
            // The checkout availability and the exclusive price id (null for none) reach the callback.
            ((PriceAvailabilityRepository.AvailabilityCallback) this.target)
                    .onResult((MerchantCheckoutPricesAndAvailability) this.arg1, (Long) this.arg2);
        }
    }
}
