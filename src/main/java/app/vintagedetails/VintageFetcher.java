package app.vintagedetails;

import android.view.View;

/**
 * A screen that fetches a vintage it does not have yet, showing its loading view meanwhile (see
 * CallbackHandler.loadVintageDetails).
 */
public class VintageFetcher {
    public final Binding binding;

    public VintageFetcher(Binding binding) {
        this.binding = binding;
    }

    /** The screen's views that the fetch uses. */
    public static final class Binding {
        public final View loadingView;

        public Binding(View loadingView) {
            this.loadingView = loadingView;
        }
    }
}
