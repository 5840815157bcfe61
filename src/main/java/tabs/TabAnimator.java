package tabs;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

/**
 * Started when the profile's tabs are shown: fades the main content in over the root view.
 * (The behaviour is inferred from the names; the callers keep no reference to it.)
 */
public final class TabAnimator {
    public final FragmentActivity activity;
    public final ViewGroup rootView;
    public final View mainContent;
    public final ArrayList tabItems;

    public TabAnimator(FragmentActivity activity, ViewGroup rootView, View mainContent, ArrayList tabItems) {
        this.activity = activity;
        this.rootView = rootView;
        this.mainContent = mainContent;
        this.tabItems = tabItems;
        if (mainContent != null) {
            mainContent.setAlpha(0f);
            mainContent.animate().alpha(1f).setDuration(300L).start();
        }
    }
}
