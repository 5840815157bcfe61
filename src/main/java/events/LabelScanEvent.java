package events;

import java.io.File;

/**
 * A label photo is ready to be scanned: the file, whether it was accepted, whether the flash was on.
 */
public class LabelScanEvent {
    public final File file;
    public final boolean accepted;
    public final boolean flashOn;

    public LabelScanEvent(File file, boolean accepted, boolean flashOn) {
        this.file = file;
        this.accepted = accepted;
        this.flashOn = flashOn;
    }
}
