package app.deeplink;

import com.soltator.marketsection.activities.PageDetailBaseActivity;

/**
 * The region page's side of loading the region (SwitchRunnable case 25): the loaded region fills
 * the owner page's region, numbers and grapes sections.
 */
public final class RegionDetails {
    private RegionDetails() {
    }

    /** Told the loaded region; owner is the page that shows it. */
    public static class ExploreListener {
        public final PageDetailBaseActivity owner;

        public ExploreListener(PageDetailBaseActivity owner) {
            this.owner = owner;
        }
    }
}
