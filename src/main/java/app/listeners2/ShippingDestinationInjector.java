package app.listeners2;

import com.soltator.activities.SelectShippingDestinationActivity;

/**
 * Injection entry point taking the SelectShippingDestinationActivity.
 */
public interface ShippingDestinationInjector {
    /**
     * Injects the activity
     *
     * @param activity The activity.
     */
    void inject(SelectShippingDestinationActivity activity);
}
