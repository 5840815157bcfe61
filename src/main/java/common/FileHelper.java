package common;

import java.io.File;

/** Files named by a path. */
public final class FileHelper {

    private FileHelper() {
    }

    public static File fileFromPath(String path) {
        return path == null ? null : new File(path);
    }
}
