package sponsorship;

import com.soltator.activities.WinerySponsorshipActivity;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.restmanager.jsonModels.WinerySponsorshipBackend;

/**
 * Puts a winery's sponsorship on its page.
 */
public final class SponsorshipHelper {

    private SponsorshipHelper() {
    }

    public static void bind(WinerySponsorshipActivity activity, Winery winery, WinerySponsorshipBackend sponsorship) {
        if (winery != null) {
            activity.nameView.setText(winery.getName());
        }
        if (sponsorship != null) {
            activity.showSponsorship();
        }
    }

    // The page holds no listeners or loads to release
    public static void unbind(WinerySponsorshipActivity activity, Winery winery, WinerySponsorshipBackend sponsorship) {
    }
}
