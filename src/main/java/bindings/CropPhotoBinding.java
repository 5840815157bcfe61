package bindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltator.views.databinding.ProgressBarFullscreenBinding;

/**
 * The crop screen: cancel, retake and use controls around the crop fragment's container, with a
 * full-screen progress overlay. CropPhotoActivity looks the views up and builds it.
 */
public final class CropPhotoBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView cancel;
    public final FrameLayout fragmentContainer;
    public final ProgressBarFullscreenBinding progressBar;
    public final ImageView retake;
    public final TextView use;

    public CropPhotoBinding(ConstraintLayout rootView, TextView cancel, FrameLayout fragmentContainer, ProgressBarFullscreenBinding progressBar, ImageView retake, TextView use) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.fragmentContainer = fragmentContainer;
        this.progressBar = progressBar;
        this.retake = retake;
        this.use = use;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
