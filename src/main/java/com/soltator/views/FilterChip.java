package com.soltator.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;

import com.google.android.material.chip.Chip;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * A filter chip whose icon can be an image loaded from a url.
 */
public class FilterChip extends Chip {
    // Picasso keeps targets weakly, so the chip holds its own.
    private Target iconTarget;

    public FilterChip(Context context) {
        super(context);
    }

    public FilterChip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads the image at uri and shows it as the chip icon. */
    public static void setIconUri(FilterChip chip, Uri uri) {
        chip.iconTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                chip.setChipIcon(new BitmapDrawable(chip.getResources(), bitmap));
                chip.setChipIconVisible(true);
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                chip.setChipIconVisible(false);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        Picasso.get().load(uri).into(chip.iconTarget);
    }
}
