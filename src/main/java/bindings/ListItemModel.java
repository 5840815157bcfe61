/*
 * Holds the views of a merchant row once the caller has found them. The constructor only stores
 * them, and getRoot hands back the row's ConstraintLayout so the row can be used like any other
 * ViewBinding.
 */
package bindings;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.soltator.views.ShimmerView;

/**
 * The views of one merchant row of the merchant filter (item_filter_merchant).
 */
public final class ListItemModel implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView merchantLocation;
    public final ShapeableImageView merchantLogo;
    public final TextView merchantName;
    public final ShimmerView merchantShimmer;
    public final ProgressBar progressBar;
    public final TextView winesInCart;

    public ListItemModel(ConstraintLayout root, TextView merchantLocation, ShapeableImageView merchantLogo,
                         TextView merchantName, ShimmerView merchantShimmer, ProgressBar progressBar, TextView winesInCart) {
        this.root = root;
        this.merchantLocation = merchantLocation;
        this.merchantLogo = merchantLogo;
        this.merchantName = merchantName;
        this.merchantShimmer = merchantShimmer;
        this.progressBar = progressBar;
        this.winesInCart = winesInCart;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
