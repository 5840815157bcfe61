package events;

import java.io.File;

/**
 * The image of a label (by id) was saved to this file.
 */
public class LabelImageSavedEvent {
    public final long id;
    public final File image;

    public LabelImageSavedEvent(long id, File image) {
        this.id = id;
        this.image = image;
    }
}
