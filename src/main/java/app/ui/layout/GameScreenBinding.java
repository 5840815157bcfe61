/*
 * Holds the views of a game screen layout: a root, a cancel button, a drawing surface and a toast.
 * The general constructor takes layoutId from the caller, and the second one fixes layout 1 with a
 * BubblesGameTextureView and a KenBurnsButton. Both point the alias fields at the same cancel and
 * surface objects. getRoot casts the root according to layoutId.
 */
package app.ui.layout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.soltator.views.BubblesGameTextureView;
import com.soltator.views.KenBurnsButton;

public final class GameScreenBinding implements ViewBinding {
    // Tells which layout this binding was built from
    public final int layoutId;
    public final ViewGroup rootView;
    public final Button cancel;
    public final View surface;
    /**
     * A TextView in layout 1; the general constructor accepts any View.
     */
    public final View toast;
    // cancel (also as the Ken Burns "next" button) and surface under the names the club
    // presentation screen reads them by
    public Button actionButton;
    public Button kenBurnsButton;
    public View gameView;
    // The presentation's list, under the name its scroll listener reads
    public View recyclerView;

    /**
     * The caller's layoutId decides how getRoot casts: pass a ConstraintLayout root for 0 or 1 and
     * a LinearLayout for any other value, or getRoot throws ClassCastException.
     */
    public GameScreenBinding(ViewGroup rootView, Button cancel, View surface, View toast, int layoutId) {
        this.layoutId = layoutId;
        this.rootView = rootView;
        this.cancel = cancel;
        this.surface = surface;
        this.toast = toast;
        // All four aliases share instances: actionButton and kenBurnsButton are cancel, while
        // gameView and recyclerView are surface, even though surface is not a RecyclerView.
        this.actionButton = cancel;
        this.kenBurnsButton = cancel;
        this.gameView = surface;
        this.recyclerView = surface;
    }

    /**
     * Both branches make the same cast, so this works only while the root is a ConstraintLayout,
     * as it is for layouts 0 and 1.
     */
    public final ConstraintLayout getConstraintLayout() {
        switch (layoutId) {
            case 0:
                return (ConstraintLayout) rootView;
            default:
                return (ConstraintLayout) rootView;
        }
    }

    @Override
    public final View getRoot() {
        switch (layoutId) {
            case 0:
                return getConstraintLayout();
            case 1:
                return getConstraintLayout();
            default:
                return (LinearLayout) rootView;
        }
    }

    /**
     * Fixed to layout 1; surface comes before cancel here, unlike in the general constructor.
     */
    public GameScreenBinding(ConstraintLayout rootView, BubblesGameTextureView surface, KenBurnsButton cancel, TextView toast) {
        this.layoutId = 1;
        this.rootView = rootView;
        this.surface = surface;
        this.cancel = cancel;
        this.toast = toast;
        this.actionButton = cancel;
        this.kenBurnsButton = cancel;
        this.gameView = surface;
        this.recyclerView = surface;
    }
}
