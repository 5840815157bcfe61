package app.deeplink;

import com.soltator.marketsection.activities.FetchVintageInfoActivity;

/**
 * Injection entry point for the screen that fetches a vintage's info.
 */
public interface FetchVintageInfoInjector {
    void onVintageInfo(FetchVintageInfoActivity activity);
}
