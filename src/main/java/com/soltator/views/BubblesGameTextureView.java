package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The bubbles of the bubble game screen: the game restarts them, and a timer cycles their colour
 * through the schemes.
 */
public class BubblesGameTextureView extends BubblesTextureView {

    public BubblesGameTextureView(Context context) {
        super(context);
    }

    public BubblesGameTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Moves on to the next colour scheme. */
    public void cycleColor() {
        Scheme[] schemes = Scheme.values();
        setScheme(schemes[(getScheme().ordinal() + 1) % schemes.length], getBackdropColor());
    }

    /** Starts the game again from the first colour. */
    public void restartGame() {
        setScheme(Scheme.values()[0], getBackdropColor());
    }
}
