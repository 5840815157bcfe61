/*
 * A band fragment for choosing vintages. It passes only its own list and options up to
 * BandFragment, and it opens a clicked vintage unless an action is already pending.
 */
package app.listeners2;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.List;

import app.feed.BandFragment;
import app.ui2.BandSource;

public class VintageSelectionAdapter extends BandFragment {
    public VintageSelectionAdapter(FragmentActivity activity, List list, BandSource bandSource, FragmentManager fragmentManager, boolean showAddLabel) {
        // Only the activity, band source, fragment manager, list and add-label flag are supplied.
        // Every other argument to super is null or false.
        super(activity, null, bandSource, false, fragmentManager, null, null, list, showAddLabel, null);
    }

    public VintageSelectionAdapter(FragmentActivity activity, List list, BandSource bandSource, FragmentManager fragmentManager) {
        // The shorter form shows the add label by default.
        this(activity, list, bandSource, fragmentManager, true);
    }

    @Override
    public synchronized void onVintageClicked(WineItemViewHolder holder, Vintage vintage) {
        if(this.pendingAction != null) {
            return;
        }
        this.openVintage(holder, vintage, false, true);
    }
}
