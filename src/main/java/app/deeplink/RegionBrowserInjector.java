/*
 * Injection contract: an implementation supplies the dependencies of the given
 * RegionBrowserActivity.
 */
package app.deeplink;

import com.soltator.marketsection.activities.RegionBrowserActivity;

public interface RegionBrowserInjector
{
    void inject(RegionBrowserActivity activity);
}
