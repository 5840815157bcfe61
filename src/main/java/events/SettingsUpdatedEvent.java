package events;

import com.soltator.jsonModels.ErrorResponse;

/**
 * The user's settings were sent to the server; error is null when that worked.
 */
public class SettingsUpdatedEvent {
    public final ErrorResponse error;

    public SettingsUpdatedEvent(ErrorResponse error) {
        this.error = error;
    }
}
