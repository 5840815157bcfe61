package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The style explorer's level progress bar (horizontal); setProgress(value, true) animates the
 * change, e.g. after a level-up.
 */
public class ExplorerProgress extends ProgressBar {

    public ExplorerProgress(Context context) {
        this(context, null);
    }

    public ExplorerProgress(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
