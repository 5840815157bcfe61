package app.deeplink;

import com.soltator.marketsection.activities.PageDetailBaseActivity;
import com.soltator.restmanager.vivinomodels.RegionBackend;

import retrofit2.Callback;

/**
 * The region page's side of loading the region (SwitchRunnable case 25): the loaded region fills
 * the owner page's region, numbers and grapes sections.
 */
public final class RegionDetails {
    private RegionDetails() {
    }

    /** The region request's callback, told the loaded region; owner is the page that shows it. */
    public abstract static class ExploreListener implements Callback<RegionBackend> {
        public final PageDetailBaseActivity owner;

        public ExploreListener(PageDetailBaseActivity owner) {
            this.owner = owner;
        }
    }
}
