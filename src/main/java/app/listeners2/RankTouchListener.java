package app.listeners2;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Kind 0: the rankings list header takes its touches, so they do not reach the rows under it.
 */
public final class RankTouchListener implements View.OnTouchListener {
    public final int kind;

    public RankTouchListener(int kind) {
        this.kind = kind;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return kind == 0;
    }
}
