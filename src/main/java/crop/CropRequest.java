package crop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.yalantis.ucrop.UCrop;

/**
 * A crop of source into destination: the intent that the crop screen is built from and the
 * options bundle (source and destination URIs, then aspect ratio and output settings).
 */
public class CropRequest {
    public final Intent intent = new Intent();
    public Bundle options = new Bundle();

    public CropRequest(Uri source, Uri destination) {
        options.putParcelable(UCrop.EXTRA_INPUT_URI, source);
        options.putParcelable(UCrop.EXTRA_OUTPUT_URI, destination);
    }
}
