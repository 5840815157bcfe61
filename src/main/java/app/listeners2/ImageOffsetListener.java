package app.listeners2;

import android.widget.ImageView;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Fades the header image as the app bar collapses: fully shown when open, gone when collapsed.
 * Kind 1 fades it out; kind 0 fades it in (inferred from the name and the one caller).
 */
public final class ImageOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final ImageView imageView;
    public final int kind;

    public ImageOffsetListener(ImageView imageView, int kind) {
        this.imageView = imageView;
        this.kind = kind;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int range = appBarLayout.getTotalScrollRange();
        float collapsed = range == 0 ? 0f : Math.abs(verticalOffset) / (float) range;
        imageView.setAlpha(kind == 1 ? 1f - collapsed : collapsed);
    }
}
