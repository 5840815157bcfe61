package app.bridge;

import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;

import app.feed.UnifiedVintageAdapter;
import app.ui2.BandSource;
import app.ui2.VintageDetailsIntentBuilder;

/**
 * Work that waits until a user is signed in (FragmentNavigator); {@code kind} selects it. Kind 3
 * opens the vintage page of a row of a UnifiedVintageAdapter.
 */
public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DeferredAction(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        if (kind == 3) {
            UnifiedVintageAdapter adapter = (UnifiedVintageAdapter) target;
            UserVintageUnifiedBackend item = (UserVintageUnifiedBackend) argument;
            if (item.vintage != null && item.vintage.getId() != null) {
                VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(adapter.activity);
                builder.setVintageId(item.vintage.getId());
                builder.fromScreen = BandSource.PROFILE;
                builder.launch();
            }
        }
    }
}
