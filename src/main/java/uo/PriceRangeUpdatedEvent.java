package uo;

/**
 * The price range of the market was loaded.
 */
public class PriceRangeUpdatedEvent {
}
