/*
 * Click handler that also calls WineStyleAdapter.openStylePageDetail on its owner with true, the
 * same call as ToggleClickListener.
 */
package app.cards;

import android.view.View;

public final class ToggleTabClickListener implements View.OnClickListener {
    public final WineStyleAdapter owner;

    public ToggleTabClickListener(WineStyleAdapter wineStyleAdapter) {
        this.owner = wineStyleAdapter;
    }

    @Override
    public final void onClick(View view) {
        WineStyleAdapter.openStylePageDetail(this.owner, true);
    }
}
