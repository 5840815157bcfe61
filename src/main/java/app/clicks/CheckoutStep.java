package app.clicks;

/**
 * A checkout screen that reloads its content when a step it started (such as the address
 * confirmation) comes back with a result; source names that step.
 */
public interface CheckoutStep {
    void refresh(String source);
}
