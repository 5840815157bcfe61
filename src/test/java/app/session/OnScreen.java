package app.session;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * What the user sees of a screen. Its tests run in Robolectric's native graphics mode
 * (@GraphicsMode(NATIVE)), which measures text as a device does; the legacy mode gives each
 * character one pixel, so that views would not stand where they stand on a device.
 */
public final class OnScreen {
    private OnScreen() {
    }

    /**
     * True when the view is shown within its window, of some size, and no view drawn after it (a
     * later sibling of it or of a parent) covers any of it.
     */
    public static boolean seen(View view) {
        Rect rect = new Rect();
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0 || !view.getGlobalVisibleRect(rect)) {
            return false;
        }
        for (View child = view; child.getParent() instanceof ViewGroup; child = (View) child.getParent()) {
            ViewGroup parent = (ViewGroup) child.getParent();
            for (int i = parent.indexOfChild(child) + 1; i < parent.getChildCount(); i++) {
                Rect over = new Rect();
                if (parent.getChildAt(i).isShown() && parent.getChildAt(i).getGlobalVisibleRect(over) && Rect.intersects(rect, over)) {
                    return false;
                }
            }
        }
        return true;
    }
}
