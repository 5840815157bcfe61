package app.compat;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

/**
 * Makes a share intent ready to send: a shared file (STREAM) also goes in the clip data with
 * read permission, so the receiving app can open it.
 */
public final class ShareIntentHelper {

    private ShareIntentHelper() {
    }

    public static void prepareIntent(Intent intent) {
        Uri stream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (stream != null) {
            intent.setClipData(ClipData.newRawUri(null, stream));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }
}
