package upload;

import java.io.File;

/** A file that the chat client sends to the agent, under the name the agent sees. */
public final class UploadRequest {
    public final File file;
    public final String fileName;

    public UploadRequest(File file, String fileName) {
        this.file = file;
        this.fileName = fileName;
    }
}
