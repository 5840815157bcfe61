/*
 * Keeps a frame-layout root, an untyped object and a view, and returns the root from getRoot.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;

public final class FrameScrollBinding implements ViewBinding {
    public final int kind;
    public final FrameLayout root;
    public final Object tag;
    public final View view;

    public FrameScrollBinding(FrameLayout frameLayout, Object obj, View view, int i) {
        this.kind = i;
        this.root = frameLayout;
        this.tag = obj;
        this.view = view;
    }

    /**
     * Kind 0 casts the root to ScrollView, a FrameLayout subclass; every other kind returns it as
     * stored.
     */
    @Override
    public final View getRoot() {
        switch (this.kind) {
            case 0:
                return (ScrollView) this.root;
            default:
                return this.root;
        }
    }
}
