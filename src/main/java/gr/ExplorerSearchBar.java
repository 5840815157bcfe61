package gr;

import android.app.Activity;

/** The explorer's search bar; a tap on it opens the wine search from its activity. */
public class ExplorerSearchBar {
    public final Activity activity;

    public ExplorerSearchBar(Activity activity) {
        this.activity = activity;
    }
}
