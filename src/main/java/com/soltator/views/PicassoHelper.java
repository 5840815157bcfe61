package com.soltator.views;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.soltator.CoreApplication;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

/**
 * The Picasso transformations the app shares (round profile images, rounded corners, borders) and
 * the blurred-placeholder loading of story images.
 */
public final class PicassoHelper {

    /** Told when a blurred load has put its final image in place. */
    public interface BlurCallback {
        // HomeActivity implements the interface without overriding this.
        default void onBlurDone() {
        }
    }

    public static final Transformation profileImageTransformation = new CircleTransformation("profile", 0.0f, 0);
    public static final Transformation borderedProfileImageTransformation = new CircleTransformation("bordered_profile", 2.0f, Color.WHITE);
    public static final Transformation transparentBorderedCircleTransformation = new CircleTransformation("transparent_bordered", 4.0f, Color.TRANSPARENT);
    public static final Transformation transformationCornerRadiusFive = new RoundedCornersTransformation(5.0f);
    public static final Transformation transformationCornerRadiusFourteen = new RoundedCornersTransformation(14.0f);
    public static final Transformation whiteBorderTransformation = new BorderTransformation(4.0f);
    // Wine images are shown whole on a transparent ground; only their corners are softened.
    public static final Transformation wineImageTransformation = new RoundedCornersTransformation(2.0f);

    private PicassoHelper() {
    }

    public static Drawable getUserPlaceholderImage() {
        return ContextCompat.getDrawable(CoreApplication.instance, R.drawable.ic_user_placeholder_round);
    }

    /** Warms the cache with an image that is shown later. */
    public static void fetch(Uri uri) {
        Picasso.get().load(uri).fetch();
    }

    /**
     * Shows the low-resolution image blurred at once, then the full image in its place; the
     * callback is told when the full image is shown.
     */
    public static void loadBlurredImage(String lowResUrl, String url, ImageView imageView, BlurCallback callback) {
        Picasso.get().load(lowResUrl).transform(new BlurTransformation()).into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                loadFull(url, imageView, callback);
            }

            @Override
            public void onError(Exception e) {
                loadFull(url, imageView, callback);
            }
        });
    }

    private static void loadFull(String url, ImageView imageView, BlurCallback callback) {
        if (url == null) {
            return;
        }
        // The blurred image stays as placeholder while the full one loads.
        Picasso.get().load(url).noFade().placeholder(imageView.getDrawable()).into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onBlurDone();
                }
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    static float dp(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /** A centre-cropped circle, with a ring of the given width and colour when the width is not 0. */
    static final class CircleTransformation implements Transformation {
        private final String name;
        private final float borderDp;
        private final int borderColor;

        CircleTransformation(String name, float borderDp, int borderColor) {
            this.name = name;
            this.borderDp = borderDp;
            this.borderColor = borderColor;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            int size = Math.min(source.getWidth(), source.getHeight());
            Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
            Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            float radius = size / 2.0f;
            float border = Math.min(dp(borderDp), radius / 2.0f);
            canvas.drawCircle(radius, radius, radius - border, paint);
            if (border > 0.0f && borderColor != Color.TRANSPARENT) {
                Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
                ring.setStyle(Paint.Style.STROKE);
                ring.setStrokeWidth(border);
                ring.setColor(borderColor);
                canvas.drawCircle(radius, radius, radius - border / 2.0f, ring);
            }
            if (square != source) {
                square.recycle();
            }
            source.recycle();
            return result;
        }

        @Override
        public String key() {
            return "circle_" + name;
        }
    }

    /** Rounds the corners with the given radius in dp. */
    static final class RoundedCornersTransformation implements Transformation {
        private final float radiusDp;

        RoundedCornersTransformation(float radiusDp) {
            this.radiusDp = radiusDp;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            float radius = dp(radiusDp);
            canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
            source.recycle();
            return result;
        }

        @Override
        public String key() {
            return "rounded_" + radiusDp;
        }
    }

    /** Puts the image inside a white frame of the given width in dp. */
    static final class BorderTransformation implements Transformation {
        private final float borderDp;

        BorderTransformation(float borderDp) {
            this.borderDp = borderDp;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            int border = Math.round(dp(borderDp));
            Bitmap result = Bitmap.createBitmap(source.getWidth() + 2 * border, source.getHeight() + 2 * border, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(source, border, border, null);
            source.recycle();
            return result;
        }

        @Override
        public String key() {
            return "white_border_" + borderDp;
        }
    }

    /** A soft blur: the image is shrunk eight times and drawn back at full size, filtered. */
    static final class BlurTransformation implements Transformation {
        @Override
        public Bitmap transform(Bitmap source) {
            int width = Math.max(1, source.getWidth() / 8);
            int height = Math.max(1, source.getHeight() / 8);
            Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
            Bitmap result = Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
            if (small != result) {
                small.recycle();
            }
            if (source != result) {
                source.recycle();
            }
            return result;
        }

        @Override
        public String key() {
            return "blur";
        }
    }
}
