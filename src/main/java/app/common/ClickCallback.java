package app.common;

import android.view.View;

/**
 * A click on the marked part of a SpannableTextView.
 */
public interface ClickCallback {
    void onClick(View view);
}
