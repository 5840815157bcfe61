package app.deeplink;

import android.graphics.drawable.Drawable;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.marketsection.activities.IxdaTixSubscriptionManagementActivity2;

import java.util.ArrayList;

/**
 * A selectable filter element of a band list (key, title, count, icon, checked or selected
 * state), also used as the event that carries a vintage's similar wines and as the refresh task
 * of the subscription screen (TaskRunnable2 case 2).
 */
public class FilterRunnable {

    public String key;
    public String title;
    public int count;
    public Drawable iconDrawable;
    public Integer iconRes;
    public boolean checked;
    public boolean selected;

    public IxdaTixSubscriptionManagementActivity2 activity;

    public long vintageId;
    public ArrayList<Vintage> vintages;

    // Posted when more than two similar wines were found for the vintage.
    public FilterRunnable(long vintageId, ArrayList<Vintage> vintages) {
        this.vintageId = vintageId;
        this.vintages = vintages;
    }
}
