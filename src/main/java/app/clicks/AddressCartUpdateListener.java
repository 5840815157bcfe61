package app.clicks;

import com.soltator.checkout.activities.AddressFinderActivity;

import app.ui2.CartRepository;

/**
 * The address finder screen as the listener of a cart update: a failed update clears the
 * screen's loading state and shows the error (DispatchRunnable case 22).
 */
public final class AddressCartUpdateListener implements CartRepository.CartUpdateListener {
    public final AddressFinderActivity activity;

    public AddressCartUpdateListener(AddressFinderActivity activity) {
        this.activity = activity;
    }
}
