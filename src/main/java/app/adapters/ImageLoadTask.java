/*
 * Loads one image URI into one ImageView with Picasso when run, choosing the request options by an
 * integer mode fixed at construction. Modes 0 and 1 build the same request: no memory cache read
 * or write, centre crop and no fade. Any other mode keeps Picasso's default memory caching and
 * shows the bottle placeholder while the image loads.
 */
package app.adapters;

import android.net.Uri;
import android.widget.ImageView;

import com.soltator.marketsection.R;
import com.soltator.marketsection.fragments.MixedCaseFragment;

import java.text.SimpleDateFormat;
import java.util.regex.Pattern;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.RequestCreator;
import app.market.cards.SuperCardBase;

public final class ImageLoadTask implements Runnable {
    public final ImageView view;
    public final Uri uri;
    public final int mode;

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                RequestCreator request = Picasso.get().load(uri);
                request.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
                request.centerCrop();
                request.noFade();
                // A null callback is passed, so neither success nor failure of the load is
                // reported back to the caller.
                request.into(view, null);
                break;
            }
            case 1: {
                Pattern pattern = SuperCardBase.PATTERN;

                RequestCreator request = Picasso.get().load(uri);
                request.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
                request.centerCrop();
                request.noFade();
                request.into(view, null);
                break;
            }
            default: {
                SimpleDateFormat dateFormat = MixedCaseFragment.DATE_FORMAT;

                RequestCreator request = Picasso.get().load(uri);
                request.noFade();
                // Only this branch sets a placeholder; in modes 0 and 1 the view keeps whatever it
                // showed until the image arrives.
                request.placeholder(R.drawable.bottle_placeholder);
                request.centerCrop();
                request.into(view, null);
                break;
            }
        }
    }

    public ImageLoadTask(Uri uri, ImageView view, int mode) {
        this.mode = mode;
        this.uri = uri;
        this.view = view;
    }
}
