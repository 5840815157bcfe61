package app.events;

import com.soltator.jsonModels.SignalType;

/**
 * Posted (sticky) when a signal is given on a cart card: the card key and the signal's name.
 * The cart screen highlights the vintage named in the key.
 */
public class CartChangedEvent {
    public final String itemId;
    public final SignalType.Name signalName;

    public CartChangedEvent(String itemId, SignalType.Name signalName) {
        this.itemId = itemId;
        this.signalName = signalName;
    }
}
