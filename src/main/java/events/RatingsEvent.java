package events;

import java.util.Map;

/**
 * The user's ratings for the vintages of a wine, by vintage id.
 */
public class RatingsEvent {
    public final long wineId;
    public final Map<Long, Float> ratings;

    public RatingsEvent(long wineId, Map<Long, Float> ratings) {
        this.wineId = wineId;
        this.ratings = ratings;
    }
}
