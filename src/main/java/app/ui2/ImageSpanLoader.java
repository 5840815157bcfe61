/*
 * Markwon scheme handler for http and https image links: each image is fetched through Picasso and
 * wrapped as a drawable with the context's resources. When RichTextRenderer.parseImageSize finds a
 * positive width and height in the raw text, the request is resized to the scroll view width and
 * the height is scaled by the same ratio.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import androidx.core.util.Pair;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;

import io.noties.markwon.image.ImageItem;
import io.noties.markwon.image.SchemeHandler;

/**
 * Loads the web images of rich text through Picasso. An image whose name carries its size
 * ("photo_640x480.jpg") is scaled to the scroll view width, keeping its proportions.
 */
public final class ImageSpanLoader extends SchemeHandler {
    public final Context context;

    public ImageSpanLoader(Context context) {
        this.context = context;
    }

    @Override
    public ImageItem handle(String raw, Uri uri) {
        RequestCreator request = Picasso.get().load(uri);
        Pair<Integer, Integer> size = RichTextRenderer.parseImageSize(raw);
        if (size != null && size.first > 0 && size.second > 0) {
            int width = RichTextRenderer.getScrollViewWidth();
            // For example, 640x480 on a 1080 px wide view gives 1080 * (480 / 640) = 810 px high.
            request.resize(width, Math.round(width * (size.second / (float) size.first)));
        }
        try {
            // get() waits for the bitmap to load, and a load failure is rethrown unchecked with
            // the raw link.
            Bitmap bitmap = request.get();
            return ImageItem.withResult(new BitmapDrawable(context.getResources(), bitmap));
        } catch (IOException e) {
            throw new IllegalStateException("Image could not be loaded: " + raw, e);
        }
    }

    @Override
    public Collection<String> supportedSchemes() {
        return Arrays.asList("http", "https");
    }
}
