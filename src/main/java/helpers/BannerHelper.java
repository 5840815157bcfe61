package helpers;

import com.soltator.jsonModels.Banner;
import com.soltator.jsonModels.BannerAction;

/** Handles a takeover banner's click outside its fragment: marks the banner clicked and logs it. */
public final class BannerHelper {
    private BannerHelper() {
    }

    public static void handleClick(Banner banner) {
        banner.action = BannerAction.click;
        TakeoverHelper.logBannerClick(banner);
    }
}
