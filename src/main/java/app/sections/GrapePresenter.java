package app.sections;

import android.content.Context;

import com.soltator.databasemanager.vivinomodels.Grape;

import java.util.ArrayList;
import java.util.List;

import app.base.ActivityHost;
import presenters.PageDetailPresenter;

/**
 * The grapes section of a region page: a title row, then one row per grape grown there
 * (SwitchRunnable case 25 sets the grapes).
 */
public class GrapePresenter extends PageDetailPresenter {
    public Context context;
    public int titleRes;
    public List grapes;

    public GrapePresenter(ActivityHost host) {
        super(host);
    }

    public void notifyChanged() {
        List<String> rows = new ArrayList<>();
        if (grapes != null && !grapes.isEmpty()) {
            if (context != null && titleRes != 0) {
                rows.add(context.getString(titleRes));
            }
            for (Object grape : grapes) {
                rows.add(grape instanceof Grape ? ((Grape) grape).getName() : String.valueOf(grape));
            }
        }
        items = rows;
        update();
    }
}
