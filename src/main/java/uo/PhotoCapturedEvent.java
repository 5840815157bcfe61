package uo;

import java.io.File;

/**
 * A photo was taken: the file and whether it was accepted.
 */
public class PhotoCapturedEvent {
    public final File file;
    public final boolean accepted;

    public PhotoCapturedEvent(File file, boolean accepted) {
        this.file = file;
        this.accepted = accepted;
    }
}
