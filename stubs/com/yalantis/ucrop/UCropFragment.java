// Stand-in for uCrop's UCropFragment (com.yalantis.ucrop), missing from the served ucrop 2.2.0:
// shows the image at the input Uri of its arguments and, on cropAndSaveImage, cuts the centre to
// the requested aspect ratio, scales it to the maximum size, writes it to the output Uri in the
// requested format and reports the result to its host (a UCropFragmentCallback).
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows the image at the input Uri and, on cropAndSaveImage, cuts its largest centred part of the
 * requested aspect ratio, scales it to the maximum bitmap size, writes it to the output Uri and
 * reports to the parent fragment or activity. The picture cannot be moved or zoomed, unlike uCrop,
 * where the user frames the crop.
 */
public class UCropFragment extends Fragment {
    public static class UCropResult {
        public int mResultCode;
        public Intent mResultData;

        public UCropResult(int resultCode, Intent data) {
            mResultCode = resultCode;
            mResultData = data;
        }
    }

    private UCropFragmentCallback callback;
    private ImageView imageView;

    public static UCropFragment newInstance(Bundle options) {
        UCropFragment fragment = new UCropFragment();
        fragment.setArguments(options);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (getParentFragment() instanceof UCropFragmentCallback) {
            callback = (UCropFragmentCallback) getParentFragment();
        } else if (context instanceof UCropFragmentCallback) {
            callback = (UCropFragmentCallback) context;
        } else {
            throw new IllegalArgumentException(context + " must implement UCropFragmentCallback");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        imageView = new ImageView(inflater.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Bitmap bitmap = loadInput();
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        return imageView;
    }

    private Bundle options() {
        return getArguments() != null ? getArguments() : new Bundle();
    }

    private Bitmap loadInput() {
        Uri input = options().getParcelable(UCrop.EXTRA_INPUT_URI);
        if (input == null) {
            return null;
        }
        try (InputStream in = requireContext().getContentResolver().openInputStream(input)) {
            return in != null ? BitmapFactory.decodeStream(in) : null;
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    /**
     * Crops on the calling thread and calls onCropFinish before returning, unlike uCrop, which
     * crops in a background task.
     */
    public void cropAndSaveImage() {
        callback.loadingProgress(true);
        UCropResult result;
        try {
            Uri output = options().getParcelable(UCrop.EXTRA_OUTPUT_URI);
            Bitmap source = loadInput();
            if (source == null) {
                throw new IOException("Input image can't be read");
            }
            if (output == null) {
                throw new IOException("No output Uri");
            }
            Bitmap cropped = crop(source);
            writeTo(cropped, output);
            Intent data = new Intent()
                    .putExtra(UCrop.EXTRA_OUTPUT_URI, output)
                    .putExtra(UCrop.EXTRA_OUTPUT_CROP_ASPECT_RATIO, cropped.getWidth() / (float) cropped.getHeight())
                    .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_WIDTH, cropped.getWidth())
                    .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_HEIGHT, cropped.getHeight());
            result = new UCropResult(Activity.RESULT_OK, data);
        } catch (IOException | RuntimeException e) {
            result = new UCropResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        callback.loadingProgress(false);
        callback.onCropFinish(result);
    }

    // The largest centred part with the requested aspect ratio (none asked: the whole image), then
    // scaled down so that its longer side fits the maximum bitmap size when one is given.
    private Bitmap crop(Bitmap source) {
        Bundle options = options();
        float ratioX = options.getFloat(UCrop.EXTRA_ASPECT_RATIO_X, 0f);
        float ratioY = options.getFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 0f);
        int width = source.getWidth();
        int height = source.getHeight();
        int cropWidth = width;
        int cropHeight = height;
        if (ratioX > 0 && ratioY > 0) {
            float ratio = ratioX / ratioY;
            if (width / (float) height > ratio) {
                cropWidth = Math.max(1, Math.round(height * ratio));
            } else {
                cropHeight = Math.max(1, Math.round(width / ratio));
            }
        }
        Bitmap cropped = Bitmap.createBitmap(source, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
        // The maximum bitmap size caps the result here, whereas uCrop uses it to limit the decoded
        // image.
        int maxSize = options.getInt(UCrop.Options.EXTRA_MAX_BITMAP_SIZE, 0);
        int longer = Math.max(cropWidth, cropHeight);
        if (maxSize > 0 && longer > maxSize) {
            float scale = maxSize / (float) longer;
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cropWidth * scale)),
                    Math.max(1, Math.round(cropHeight * scale)), true);
        }
        return cropped;
    }

    private void writeTo(Bitmap bitmap, Uri output) throws IOException {
        Bundle options = options();
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        String formatName = options.getString(UCrop.Options.EXTRA_COMPRESSION_FORMAT_NAME);
        if (formatName != null) {
            format = Bitmap.CompressFormat.valueOf(formatName);
        }
        int quality = options.getInt(UCrop.Options.EXTRA_COMPRESSION_QUALITY, 90);
        try (OutputStream out = requireContext().getContentResolver().openOutputStream(output)) {
            if (out == null || !bitmap.compress(format, quality, out)) {
                throw new IOException("Cropped image can't be written");
            }
        }
    }
}
