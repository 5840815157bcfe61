package app.model;

/**
 * Asks the market tab to reload.
 */
public class MarketRefreshEvent {
}
