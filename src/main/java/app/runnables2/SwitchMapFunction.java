package app.runnables2;

import androidx.arch.core.util.Function;

import app.userlist.FeaturedUserDataSource;

/**
 * Live-data mapping; the case picks the mapping. Case 2 (the user search) follows a featured-user
 * data source to its load state.
 */
public final class SwitchMapFunction implements Function<Object, Object> {
    public final int mode;

    public SwitchMapFunction(int mode) {
        this.mode = mode;
    }

    @Override
    public Object apply(Object value) {
        // Only case 2 is created by the code.
        return ((FeaturedUserDataSource) value).loadState;
    }
}
