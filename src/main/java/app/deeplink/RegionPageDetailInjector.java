package app.deeplink;

import com.soltator.marketsection.activities.RegionPageDetailActivity;

/**
 * Contract that fills the dependencies of a region page detail activity.
 */
public interface RegionPageDetailInjector {
    void inject(RegionPageDetailActivity regionPageDetailActivity);
}
