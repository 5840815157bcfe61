package helpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.ui2.BitmapStore;

public final class ImageFileHelper {
    private ImageFileHelper() {
    }

    /** Writes a captured JPEG to a new file in the image store (where the saved scan looks for it). */
    public static File createFile(byte[] imageData) throws IOException {
        File folder = new File(BitmapStore.getImagesPath());
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = File.createTempFile("capture_", ".jpg", folder);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(imageData);
        }
        return file;
    }
}
