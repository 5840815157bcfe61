package events;

import com.soltator.jsonModels.ErrorResponse;

/**
 * Loading or changing an activity (by item id) failed with the server's error.
 */
public class ActivityErrorEvent {
    public final ErrorResponse.Error error;
    public final long itemId;

    public ActivityErrorEvent(ErrorResponse.Error error, long itemId) {
        this.error = error;
        this.itemId = itemId;
    }
}
