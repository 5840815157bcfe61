package app.events;

import com.soltator.jsonModels.ErrorResponse;

/**
 * Asks the screen on top to show an error dialog (posted sticky).
 */
public class ShowErrorDialogEvent {
    public final ErrorResponse error;

    public ShowErrorDialogEvent(ErrorResponse error) {
        this.error = error;
    }
}
