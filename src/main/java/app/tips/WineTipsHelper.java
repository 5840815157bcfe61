package app.tips;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/** What the top-list recommendations need to open wine tips: the screen and its fragment manager. */
public final class WineTipsHelper {
    public final FragmentActivity activity;
    public final FragmentManager fragmentManager;

    public WineTipsHelper(FragmentActivity activity, FragmentManager fragmentManager) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }
}
