/*
 * Touch listener whose kind selects behaviour: kind 0 lets a focused view keep touch events away
 * from its parent, and every other kind consumes all touches.
 */
package app.ui;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import com.soltator.fragments.DecimalReviewFragment;
import com.soltator.wine_adventure.activities.FlurpActivity;

import androidx.collection.LongSparseArray;

public final class ViewTouchListener implements View.OnTouchListener {
    public final int kind;

    public ViewTouchListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 0:
                LongSparseArray<String> liveTitle = DecimalReviewFragment.drafts;
                // While the view is focused, the parent is asked not to intercept, so the view
                // receives the gesture; unfocused views return false.
                if (view.hasFocus()) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    // Masking with 255 keeps the action's low 8 bits; for action 8, interception
                    // is allowed again and the event is consumed.
                    if ((motionEvent.getAction() & 255) == 8) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                        return true;
                    }
                }
                return false;
            default:
                Bitmap bitmap = FlurpActivity.bitmap;
                return true;
        }
    }
}
