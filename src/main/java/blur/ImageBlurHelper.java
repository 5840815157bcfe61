package blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import blurconfig.BlurOptions;

/**
 * Lays a blurred copy of a view group over it (onto/apply) and takes it off again (unblur).
 */
public final class ImageBlurHelper {
    private static final String OVERLAY_TAG = "ImageBlurHelper.overlay";
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private ImageBlurHelper() {
    }

    /** Blurs the group with the default options. */
    public static void apply(ViewGroup group) {
        new Builder(group.getContext()).onto(group);
    }

    /** Removes the blurred overlay, if any. */
    public static void unblur(ViewGroup group) {
        View overlay = group.findViewWithTag(OVERLAY_TAG);
        if (overlay != null) {
            group.removeView(overlay);
        }
    }

    public static final class Builder {
        public final Context context;
        public final BlurOptions options = new BlurOptions();
        public boolean async;
        public boolean animate;

        public Builder(Context context) {
            this.context = context;
        }

        public void onto(final ViewGroup target) {
            unblur(target);
            int sampling = Math.max(1, options.sampling);
            int width = target.getWidth() / sampling;
            int height = target.getHeight() / sampling;
            // A group that is not laid out yet has nothing to blur.
            if (width <= 0 || height <= 0) {
                return;
            }
            final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.scale(1f / sampling, 1f / sampling);
            target.draw(canvas);
            final int radius = options.radius;
            if (async) {
                EXECUTOR.execute(() -> {
                    boxBlur(bitmap, radius);
                    target.post(() -> addOverlay(target, bitmap));
                });
            } else {
                boxBlur(bitmap, radius);
                addOverlay(target, bitmap);
            }
        }

        private void addOverlay(ViewGroup target, Bitmap bitmap) {
            unblur(target);
            ImageView overlay = new ImageView(context);
            overlay.setTag(OVERLAY_TAG);
            overlay.setScaleType(ImageView.ScaleType.FIT_XY);
            overlay.setImageDrawable(new BitmapDrawable(context.getResources(), bitmap));
            target.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (animate) {
                overlay.setAlpha(0f);
                overlay.animate().alpha(1f).setDuration(300).start();
            }
        }
    }

    /** Blurs the bitmap in place with a box filter of the given radius, across and then down. */
    static void boxBlur(Bitmap bitmap, int radius) {
        if (radius < 1) {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] out = new int[pixels.length];
        blurPass(pixels, out, width, height, radius, 1, width);
        blurPass(out, pixels, height, width, radius, width, 1);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    // Averages each pixel with its neighbours along one direction: `step` apart within a line,
    // lines `lineStep` apart.
    private static void blurPass(int[] in, int[] out, int length, int lines, int radius, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                int from = Math.max(0, i - radius);
                int to = Math.min(length - 1, i + radius);
                for (int j = from; j <= to; j++) {
                    int color = in[base + j * step];
                    a += color >>> 24;
                    r += (color >> 16) & 0xff;
                    g += (color >> 8) & 0xff;
                    b += color & 0xff;
                    count++;
                }
                out[base + i * step] = ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
            }
        }
    }
}
