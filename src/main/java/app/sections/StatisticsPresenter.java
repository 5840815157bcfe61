package app.sections;

import java.util.ArrayList;
import java.util.List;

import app.base.ActivityHost;
import presenters.PageDetailPresenter;
import soltator.web.app.R;

/**
 * The numbers section of a region page: how many wineries and wines the region has (SwitchRunnable
 * case 25 sets them).
 */
public class StatisticsPresenter extends PageDetailPresenter {
    public int wineriesCount;
    public int winesCount;

    public StatisticsPresenter(ActivityHost host) {
        super(host);
    }

    public void notifyChanged() {
        List<String> rows = new ArrayList<>();
        if (activity != null) {
            rows.add(activity.getResources().getQuantityString(R.plurals.x_wineries, wineriesCount, wineriesCount));
            rows.add(activity.getResources().getQuantityString(R.plurals.x_wines, winesCount, winesCount));
        }
        items = rows;
        update();
    }
}
