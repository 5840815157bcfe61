/*
 * Downloads the body of an HTTP GET into a file and blocks the calling thread until it is written,
 * using one OkHttpClient shared by all calls. A failed status or missing body throws an
 * IOException carrying the status code before the target file is opened, so the file is left
 * untouched in that case.
 */
package downloads;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Downloads a URL into a file, on the calling thread. */
public final class FileDownloader {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private FileDownloader() {
    }

    public static void download(File target, String url) throws IOException {
        Request request = new Request.Builder().url(url).build();
        // Try-with-resources closes the response, and with it the connection, on every path,
        // including the thrown IOException.
        try (Response response = CLIENT.newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("download failed: " + response.code());
            }
            // Opening the stream creates or truncates the target, and copying in 8 KiB chunks
            // until read returns -1 keeps memory use the same for any file size.
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        }
    }
}
