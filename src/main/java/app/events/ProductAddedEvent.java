package app.events;

/**
 * A product was added to the user's lists.
 */
public class ProductAddedEvent {
}
