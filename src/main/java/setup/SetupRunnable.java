package setup;

import com.soltator.activities.SearchWineActivity;

/** Posted once the search screen is laid out: hooks the query listener to the search view. */
public final class SetupRunnable implements Runnable {
    private final SearchWineActivity activity;
    private final int kind;

    public SetupRunnable(SearchWineActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.searchView.setOnQueryTextListener(activity.queryListener);
    }
}
