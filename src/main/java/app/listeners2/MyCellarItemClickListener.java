/*
 * Opens a cellar history entry when a list row is tapped, choosing the added-entry or
 * consumed-entry view by the item's history type.
 */
package app.listeners2;

import android.view.View;
import android.widget.AdapterView;

import com.soltator.activities.MyCellarActivity;
import com.soltator.databasemanager.othermodels.CellarHistoryType;
import com.soltator.databasemanager.vivinomodels.UserCellar;

public final class MyCellarItemClickListener implements AdapterView.OnItemClickListener {
    public final MyCellarActivity activity;

    public MyCellarItemClickListener(MyCellarActivity myCellarActivity) {
        this.activity = myCellarActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        MyCellarActivity myCellarActivity = activity;
        UserCellar item = (UserCellar) adapterView.getAdapter().getItem(i);
        item.toString();
        // The constant is on the left of each comparison, so an item with a null type reaches the
        // else branch instead of throwing NullPointerException there.
        if (CellarHistoryType.add.equals(item.getType())) {
            myCellarActivity.openAddedEntry(item, true);
        } else if (CellarHistoryType.consume.equals(item.getType())) {
            myCellarActivity.openConsumedEntry(item, true);
        } else {
            // Any type other than add or consume throws IllegalArgumentException out of the click
            // callback.
            throw new IllegalArgumentException("no cellar history type");
        }
    }
}
