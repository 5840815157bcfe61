package explore;

import android.content.Context;

/** Binds an explore show; a tap on one opens its results from this context. */
public class ExploreShowBinder {
    public final Context context;

    public ExploreShowBinder(Context context) {
        this.context = context;
    }
}
