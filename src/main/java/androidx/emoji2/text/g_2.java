package androidx.emoji2.text;

import app.ui2.PriceAvailabilityRepository;

import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;

/**
 * R8 lambda group of the app's main-thread result runnables: the int picks the case, b, c and d are
 * its captures.
 */
public final class g_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;
    public final Object d;

    public g_2(int i, Object target, Object arg1, Object arg2) {
        this.a = i;
        this.b = target;
        this.c = arg1;
        this.d = arg2;
    }

    @Override
    public final void run() {
        if (this.a == 5) {
            // The checkout availability and the exclusive price id (null for none) reach the callback.
            ((PriceAvailabilityRepository.AvailabilityCallback) this.b)
                    .onResult((MerchantCheckoutPricesAndAvailability) this.c, (Long) this.d);
        }
    }
}
