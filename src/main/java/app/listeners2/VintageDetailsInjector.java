package app.listeners2;

import com.soltator.activities.VintageDetailsActivity;

/**
 * Injection entry point taking the VintageDetailsActivity host.
 */
public interface VintageDetailsInjector {
    /**
     * Injects the activity
     *
     * @param host The activity to inject.
     */
    void inject(VintageDetailsActivity host);
}
