package app.ui;

import app.ui2.BackgroundLoader;
import runnables.DispatchRunnable;

/** Hears the find-friends screen's user search: found users, or a search that found nobody. */
public final class WineTipsListener implements BackgroundLoader.BackgroundListener {
    public final FindFriendsFragment2 outer;
    public final FindFriendsFragment2 fragment;
    public final FindFriendsFragment2 this$0;

    public WineTipsListener(FindFriendsFragment2 fragment) {
        this.outer = fragment;
        this.fragment = fragment;
        this.this$0 = fragment;
    }

    @Override
    public void onSearchFailed() {
        showNoResults();
    }

    /** The search failed or found nobody; the screen stops waiting (DispatchRunnable case 18). */
    public void showNoResults() {
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            // Failures may arrive off the main thread, so UI work is posted to it.
            fragment.getActivity().runOnUiThread(new DispatchRunnable(this, 18));
        }
    }
}
