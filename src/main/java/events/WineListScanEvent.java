package events;

import java.io.File;

/**
 * A wine list photo is ready to be scanned: the file, whether it was accepted, whether the flash was on.
 */
public class WineListScanEvent {
    public final File file;
    public final boolean accepted;
    public final boolean flashOn;

    public WineListScanEvent(File file, boolean accepted, boolean flashOn) {
        this.file = file;
        this.accepted = accepted;
        this.flashOn = flashOn;
    }
}
