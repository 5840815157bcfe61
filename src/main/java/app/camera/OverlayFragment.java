package app.camera;

import android.content.Context;
import android.graphics.Paint;

import listeners.CameraListener;

import androidx.fragment.app.FragmentActivity;

/**
 * What the camera overlay (the scan frame drawn over the preview) draws with: the context for
 * sizes and colours, the camera listener that owns the preview, and the paint.
 */
public class OverlayFragment {
    public final Context context;
    public final CameraListener listener;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public OverlayFragment(FragmentActivity activity, CameraListener listener) {
        this.context = activity;
        this.listener = listener;
    }
}
