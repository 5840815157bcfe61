package screens;

import com.soltator.marketsection.activities.PageDetailBaseActivity;

/**
 * The marketing page's side of loading its items (DispatchRunnable2, kind 19).
 */
public final class MarketingPageActivity {
    private MarketingPageActivity() {
    }

    /** Told the page's new items; outer is the page whose presenter shows them. */
    public static class MarketingUpdateCallback {
        public final PageDetailBaseActivity outer;

        public MarketingUpdateCallback(PageDetailBaseActivity outer) {
            this.outer = outer;
        }
    }
}
