package events;

import java.io.File;

/**
 * A label photo was taken: the file, whether it was accepted, whether the flash was on.
 */
public class CaptureEvent {
    public final File file;
    public final boolean accepted;
    public final boolean flashOn;

    public CaptureEvent(File file, boolean accepted, boolean flashOn) {
        this.file = file;
        this.accepted = accepted;
        this.flashOn = flashOn;
    }
}
