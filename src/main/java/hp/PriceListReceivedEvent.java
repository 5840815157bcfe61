package hp;

/**
 * Posted when a market's price list has arrived; the home screen redraws its tabs.
 */
public class PriceListReceivedEvent {
}
