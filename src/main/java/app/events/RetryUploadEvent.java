package app.events;

import com.soltator.databasemanager.vivinomodels.QuickCompare;

/**
 * Asks for the upload of a compared label to be tried again.
 */
public class RetryUploadEvent {
    public final QuickCompare item;

    public RetryUploadEvent(QuickCompare item) {
        this.item = item;
    }
}
