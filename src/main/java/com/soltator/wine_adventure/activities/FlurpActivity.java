/*
 * Builds a full-screen page from the activity_flurp layout. onCreate inflates it and wraps the
 * root in a Binding, which looks up the scroll view, fragment container and confetti layer once,
 * then shows that root. The bitmaps are static, so they can be set before this screen starts,
 * without an intent.
 */
package com.soltator.wine_adventure.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;

import com.soltator.activities.BaseActivity;
import com.soltator.wine_adventure.R;

/**
 * Shows an adventure's flurp over a scrolling page, with a layer for the confetti.
 */
public class FlurpActivity extends BaseActivity {

    // The screen behind, captured by the screen that opens this one
    public static Bitmap bitmap;
    /**
     * Static like bitmap, so one value is shared by every instance of this activity.
     */
    public static Bitmap sharedBitmap;

    public Binding binding;

    public static final class Binding {
        public final FrameLayout root;
        public final NestedScrollView scrollView;
        public final FrameLayout fragmentContainer;
        public final FrameLayout confettiContainer;

        /**
         * Each lookup runs once here; an id the layout lacks leaves its field null.
         */
        public Binding(FrameLayout root) {
            this.root = root;
            this.scrollView = root.findViewById(R.id.scroll_view);
            this.fragmentContainer = root.findViewById(R.id.fragment_container);
            this.confettiContainer = root.findViewById(R.id.confetti_container);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null parent means the layout's root is inflated on its own, before setContentView
        // attaches it.
        binding = new Binding((FrameLayout) getLayoutInflater().inflate(R.layout.activity_flurp, null));
        setContentView(binding.root);
    }
}
