package app.listeners2;

import app.ui2.PriceAvailabilityRepository;

/**
 * Receives the checkout prices and availability that a CheckoutPriceLoader fetched.
 */
public interface CheckoutAvailabilityListener extends PriceAvailabilityRepository.AvailabilityCallback {
}
