/*
 * Click handler that calls WineStyleAdapter.openStylePageDetail on its owner with true.
 */
package app.cards;

import android.view.View;

public final class ToggleClickListener implements View.OnClickListener {
    public final WineStyleAdapter owner;

    public ToggleClickListener(WineStyleAdapter wineStyleAdapter) {
        this.owner = wineStyleAdapter;
    }

    @Override
    public final void onClick(View view) {
        WineStyleAdapter.openStylePageDetail(this.owner, true);
    }
}
