package events;

import app.camera.ScanSource;
import java.io.File;

/**
 * The text read from a saved photo (null when none was read).
 */
public class OcrResultEvent {
    public final File file;
    public final long requestId;
    public final ScanSource source;
    public final String text;

    public OcrResultEvent(File file, long requestId, ScanSource source, String text) {
        this.file = file;
        this.requestId = requestId;
        this.source = source;
        this.text = text;
    }
}
