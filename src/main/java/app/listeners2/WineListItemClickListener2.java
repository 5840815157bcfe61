/*
 * Handles a tap on a scanned wine-list match. It enables the previous and next controls on
 * WineListResultActivity depending on whether a match with a vintage exists before or after the
 * tapped row. It then records the tapped position and match, and posts follow-up work 500 ms
 * later. Both scans read the activity's shared matches list.
 */
package app.listeners2;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import runnables.DispatchRunnable;
import com.soltator.activities.WineListResultActivity;
import com.soltator.restmanager.jsonModels.MenuScanMatch;

public final class WineListItemClickListener2 implements AdapterView.OnItemClickListener {

    public final WineListResultActivity activity;

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        WineListResultActivity wineListResultActivity = this.activity;

        // Previous is enabled only when some index before the position has a vintage. For example,
        // with matches [A with vintage, B without, C without] at position 2, indices 0 and 1 are
        // scanned, A is found, and previous is enabled.
        if (position != 0) {
            boolean z = false;
            if (wineListResultActivity.matches != null) {
                int i2 = 0;
                while (true) {
                    if (i2 >= position) {
                        break;
                    } else if (wineListResultActivity.matches.get(i2).getVintage() != null) {
                        z = true;
                        break;
                    } else {
                        i2++;
                    }
                }
            } else {
                Log.w("WineListResultActivity", "Something is wrong - there are no matches !");
            }
            if (z) {
                this.activity.setPreviousEnabled(true);
            } else {
                this.activity.setPreviousEnabled(false);
            }
        } else {
            this.activity.setPreviousEnabled(false);
        }

        // Next is enabled only when some index after the position has a vintage. In the same
        // example, position 2 is the last index (size 3 minus 1), so next is disabled without
        // scanning.
        int size = this.activity.matches.size() - 1;
        boolean z2 = false;
        if (position != size) {
            int i3 = position + 1;
            while (true) {
                if (i3 >= wineListResultActivity.matches.size()) {
                    break;
                } else if (wineListResultActivity.matches.get(i3).getVintage() != null) {
                    z2 = true;
                    break;
                } else {
                    i3++;
                }
            }
            if (z2) {
                this.activity.setNextEnabled(true);
            } else {
                this.activity.setNextEnabled(false);
            }
        } else {
            this.activity.setNextEnabled(false);
        }
        // With one match, both scans above already disable the controls; this check forces the
        // same result.
        if (this.activity.matches.size() == 1) {
            this.activity.setPreviousEnabled(false);
            this.activity.setNextEnabled(false);
        }
        this.activity.currentPosition = position;
        // The adapter's item at this position is cast to MenuScanMatch, so the list's adapter must
        // hold that type.
        this.activity.currentMatch = (MenuScanMatch) adapterView.getItemAtPosition(position);
        // DispatchRunnable receives this listener and the value 14, and runs 500 ms later on the
        // view's handler.
        view.postDelayed(new DispatchRunnable(this, 14), 500);
    }

    public WineListItemClickListener2(WineListResultActivity wineListResultActivity) {
        this.activity = wineListResultActivity;
    }
}
