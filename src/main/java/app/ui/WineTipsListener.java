package app.ui;

import app.ui2.BackgroundLoader;
import runnables.DispatchRunnable;

/**
 * Hears the find-friends screen's user search: found users, a search that found nobody, or one
 * that could not be sent.
 */
public final class WineTipsListener implements BackgroundLoader.BackgroundListener {
    public final FindFriendsFragment2 outer;
    public final FindFriendsFragment2 fragment;
    public final FindFriendsFragment2 this$0;

    public WineTipsListener(FindFriendsFragment2 fragment) {
        this.outer = fragment;
        this.fragment = fragment;
        this.this$0 = fragment;
    }

    /** The search could not be sent; the screen stops waiting (DispatchRunnable case 18). */
    @Override
    public void onSearchFailed() {
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            // Failures may arrive off the main thread, so UI work is posted to it.
            fragment.getActivity().runOnUiThread(new DispatchRunnable(this, 18));
        }
    }

    /**
     * The server found nobody, or the socket failed: a page with no users ends the list, and shows
     * it empty on a first page (the page's DispatchRunnable case 18).
     */
    public void showNoResults() {
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            fragment.getActivity().runOnUiThread(new app.runnables2.DispatchRunnable(18, this, null));
        }
    }
}
