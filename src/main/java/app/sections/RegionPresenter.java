package app.sections;

import com.soltator.restmanager.vivinomodels.RegionBackend;

import java.util.ArrayList;
import java.util.List;

import app.base.ActivityHost;
import presenters.PageDetailPresenter;

/**
 * The regions section of a region page: the region's parent regions, or when it has none its
 * sub-regions, one row each (SwitchRunnable case 25 sets the region).
 */
public class RegionPresenter extends PageDetailPresenter {
    public RegionBackend region;

    public RegionPresenter(ActivityHost host) {
        super(host);
    }

    public void notifyChanged() {
        List<String> names = new ArrayList<>();
        if (region != null) {
            List<?> regions = region.parentRegions != null && !region.parentRegions.isEmpty() ? region.parentRegions : region.subRegions;
            if (regions != null) {
                for (Object related : regions) {
                    names.add(related instanceof RegionBackend ? ((RegionBackend) related).getName() : String.valueOf(related));
                }
            }
        }
        items = names;
        update();
    }
}
