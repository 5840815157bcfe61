/*
 * Manages the app's image files: a private images folder under the files directory, the cache
 * directory, and copies written to the device's shared pictures. Remote http or https images are
 * read through the session's HTTP client, and any other URI through the content resolver. Both
 * paths go through open and copy. Downloads and copies are named by an MD5 hex of the URI text, so
 * the same URI always maps to the same file name. getCachedFile reuses a non-empty existing file
 * instead of downloading again.
 */
package app.ui2;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.soltator.CoreApplication;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.Request;
import okhttp3.Response;

import app.session.UserSession;

/**
 * The app's image files: label photos in its private images folder, downloads in its cache, and
 * the Picasso prefetch of remote images.
 */
public final class BitmapStore {
    private BitmapStore() {
    }

    /** The private folder photos are kept in, with a trailing slash. */
    public static String getImagesPath() {
        // The folder is created on demand, so the path returned points into an existing directory
        // whenever mkdirs succeeds.
        File folder = new File(CoreApplication.instance.getFilesDir(), "images");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // The trailing slash lets callers append a file name directly, as getCachedFile and toFile
        // do.
        return folder.getAbsolutePath() + "/";
    }

    public static String getPhotoDirectory() {
        return getImagesPath();
    }

    public static String getCachePath() {
        return CoreApplication.instance.getCacheDir().getAbsolutePath() + "/";
    }

    /** A new, empty JPEG file in the images folder. */
    public static File createImageFile() throws IOException {
        File folder = new File(getImagesPath());
        // createTempFile inserts its own unique part between prefix and suffix, so two calls in
        // the same millisecond still get distinct names. The empty file exists on disk once this
        // returns.
        return File.createTempFile("IMG_" + System.currentTimeMillis() + "_", ".jpg", folder);
    }

    public static File createFile() throws IOException {
        return createImageFile();
    }

    public static void writeBitmap(Bitmap bitmap, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            // compress returns false when the bitmap cannot be encoded, and that case becomes an
            // IOException instead of leaving a silently empty file.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("Could not encode " + file);
            }
        }
    }

    public static void saveBitmap(Bitmap bitmap, File file) throws IOException {
        // A null bitmap or file does nothing here, whereas writeBitmap would throw.
        if (bitmap == null || file == null) {
            return;
        }
        writeBitmap(bitmap, file);
    }

    public static Bitmap loadBitmap(Uri uri) throws IOException {
        try (InputStream in = CoreApplication.instance.getContentResolver().openInputStream(uri)) {
            // The content resolver can hand back null instead of throwing, and decodeStream
            // returns null for data it cannot decode; both cases become IOExceptions.
            if (in == null) {
                throw new IOException("Cannot open " + uri);
            }
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("Not an image: " + uri);
            }
            return bitmap;
        }
    }

    /** Loads the image into Picasso's cache so it shows at once later. */
    public static void prefetch(Uri uri) {
        if (uri != null) {
            Picasso.get().load(uri).fetch();
        }
    }

    /** A local copy of the image: the file itself for a file URI, else a copy in the cache. */
    public static File toFile(Uri uri) throws IOException {
        // A file URI is used in place with no copy. Any other scheme is copied again on each call,
        // overwriting the earlier copy made for the same URI.
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        File file = new File(getCachePath(), "copy_" + hash(uri.toString()) + ".jpg");
        try (InputStream in = open(uri); OutputStream out = new FileOutputStream(file)) {
            copy(in, out);
        }
        return file;
    }

    /**
     * The downloaded image at the URL, kept under a name taken from the URL in the images folder,
     * where ImageSaver records a saved label's copy.
     */
    public static File getCachedFile(Uri url) throws IOException {
        File file = new File(getImagesPath(), "img_" + hash(url.toString()) + ".jpg");
        // A zero-length file counts as missing, so an empty leftover file is downloaded again.
        if (file.exists() && file.length() > 0) {
            return file;
        }
        try (InputStream in = open(url); OutputStream out = new FileOutputStream(file)) {
            copy(in, out);
        } catch (IOException e) {
            // A failed download deletes the partial file, so a later call does not mistake it for
            // a complete one.
            file.delete();
            throw e;
        }
        return file;
    }

    /** Copies the photo into the device's shared pictures under the given name. */
    public static void saveImage(Context context, File image, String name) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        Uri target = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // insert returns null when the media row cannot be created; no bytes are written in that
        // case.
        if (target == null) {
            throw new IOException("Cannot create " + name);
        }
        try (InputStream in = new java.io.FileInputStream(image);
             OutputStream out = context.getContentResolver().openOutputStream(target)) {
            if (out == null) {
                throw new IOException("Cannot write " + name);
            }
            copy(in, out);
        }
    }

    private static InputStream open(Uri uri) throws IOException {
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            // execute blocks until the server answers, so callers of toFile and getCachedFile must
            // run off the main thread.
            Response response = UserSession.getHttpClient().newCall(new Request.Builder().url(uri.toString()).build()).execute();
            if (!response.isSuccessful() || response.body() == null) {
                // The failed response is closed before throwing so its connection is released.
                response.close();
                throw new IOException("HTTP " + response.code() + " for " + uri);
            }
            return response.body().byteStream();
        }
        InputStream in = CoreApplication.instance.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        return in;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        // read returns -1 at end of stream, and only the bytes actually read are written, so a
        // short final read leaves no stale buffer data.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    private static String hash(String text) {
        try {
            // The 16-byte digest becomes 32 lowercase hex characters, two per byte.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return Integer.toHexString(text.hashCode());
        }
    }
}
