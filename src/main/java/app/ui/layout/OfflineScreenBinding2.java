/*
 * Holds the views of one of two club page layouts: layout 0 has a ConstraintLayout root and layout
 * 1 a ViewFlipper root. Both constructors set the general fields and the club page aliases,
 * videoView, subtitle, priceView and shippingView, to the same objects. Only layout 0 also fills
 * progressBar, offlineBinding and textureView. Several fields change type between layouts, so
 * readers must cast by layoutId, as getRoot does.
 */
package app.ui.layout;

import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.soltator.views.databinding.OfflineScreenBinding;

public final class OfflineScreenBinding2 implements ViewBinding {
    // Tells which of the two layouts this binding was built from
    public final int layoutId;
    public final ViewGroup rootView;
    public final TextView header;
    /**
     * An ImageView in layout 0 and a ConstraintLayout Group in layout 1.
     */
    public final View group;
    /**
     * Typed Object because layout 0 passes a Button and layout 1 a nested OfflineScreenBinding.
     */
    public final Object offlineContent;
    /**
     * A Button in layout 0 and a ProgressBar in layout 1.
     */
    public final View progress;
    public final TextView text;
    public final TextView button;
    /**
     * Despite its name, this is a TextureView in layout 0; only layout 1 passes a ViewFlipper.
     */
    public final View viewFlipper;
    // The club page's background video reads viewFlipper as videoView
    public final View videoView;
    // The club page's observer reads header, text and button as its subtitle, price and shipping
    // views
    public final TextView subtitle;
    public final TextView priceView;
    public final TextView shippingView;
    // Layout 0's views under the names the club landing screen reads them by; null in layout 1
    public View progressBar;
    /**
     * offlineBinding holds the Button passed as offlineContent, and textureView the TextureView
     * passed as viewFlipper.
     */
    public Object offlineBinding;
    public View textureView;

    /**
     * Layout 0: the argument order differs from the fields, with text third and the Button
     * offlineContent fourth.
     */
    public OfflineScreenBinding2(ConstraintLayout rootView, TextView header, TextView text, Button offlineContent, Button progress, ImageView group, TextView button, TextureView viewFlipper) {
        this.layoutId = 0;
        this.rootView = rootView;
        this.header = header;
        this.text = text;
        this.offlineContent = offlineContent;
        this.progress = progress;
        this.group = group;
        this.button = button;
        this.viewFlipper = viewFlipper;
        // Every alias here points at a view that is already stored, so videoView and textureView
        // are one TextureView.
        this.videoView = viewFlipper;
        this.subtitle = header;
        this.priceView = text;
        this.shippingView = button;
        this.progressBar = progress;
        this.offlineBinding = offlineContent;
        this.textureView = viewFlipper;
    }

    @Override
    public final View getRoot() {
        // Layout 0 is read as a ConstraintLayout root; any other id is cast to ViewFlipper.
        switch (layoutId) {
            case 0:
                return (ConstraintLayout) rootView;
            default:
                return (ViewFlipper) rootView;
        }
    }

    /**
     * Layout 1 never assigns progressBar, offlineBinding or textureView, so those stay null.
     */
    public OfflineScreenBinding2(ViewFlipper rootView, TextView header, Group group, OfflineScreenBinding offlineContent, ProgressBar progress, TextView text, TextView button,
            ViewFlipper viewFlipper) {
        this.layoutId = 1;
        this.rootView = rootView;
        this.header = header;
        this.group = group;
        this.offlineContent = offlineContent;
        this.progress = progress;
        this.text = text;
        this.button = button;
        this.viewFlipper = viewFlipper;
        this.videoView = viewFlipper;
        this.subtitle = header;
        this.priceView = text;
        this.shippingView = button;
    }
}
