package app.checkout.flow;

import com.soltator.checkout.VCLinkActivity;

/**
 * Injection entry point for the vintage link screen.
 */
public interface VCLinkInjector {
    void inject(VCLinkActivity activity);
}
