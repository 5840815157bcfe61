/*
 * Copies a label photo into the shared Pictures folder and then asks the media scanner to index
 * the copy. A missing source file ends the job quietly, and a file with the same name is
 * overwritten.
 */
package app.jobs;

import android.media.MediaScannerConnection;
import android.os.Environment;

import com.birbit.android.jobqueue.Params;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a captured label photo into the device's public Pictures folder under the given name,
 * and has the media scanner show it in the gallery.
 */
public final class SavePhotoJob extends ApiJob {

    private static final long serialVersionUID = 2816146338046930207L;

    public final File image;
    public final String filename;

    public SavePhotoJob(File image, String filename) {
        super(new Params(1));
        this.image = image;
        this.filename = filename;
    }

    @Override
    public final void onRun() throws Throwable {
        if (image == null || !image.exists()) {
            return;
        }
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Creates the folder if it is missing. The result is not checked, so a failure only shows
        // when the output stream is opened.
        folder.mkdirs();
        File target = new File(folder, filename);
        try (InputStream in = new FileInputStream(image); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at the end of the stream, which ends the loop. The copy is done 8192
            // bytes at a time.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
        // Runs after the try block has closed both streams, so the scanner sees the complete file.
        // The null callback means completion is not awaited.
        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{target.getAbsolutePath()},
                new String[]{"image/jpeg"}, null);
    }
}
