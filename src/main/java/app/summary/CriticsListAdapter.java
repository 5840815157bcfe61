/*
 * Gives each row its text: a labelled id for a critic review or an award, else the item's string
 * form.
 */
package app.summary;

import com.soltator.databasemanager.vivinomodels.Award;
import com.soltator.databasemanager.vivinomodels.WineCriticReview;

/**
 * Critic reviews and awards of a wine's summary, one row each.
 */
public final class CriticsListAdapter extends SummaryRowAdapter {
    @Override
    public CharSequence textOf(Object item) {
        if (item instanceof WineCriticReview) {
            return "Critic review " + ((WineCriticReview) item).getId();
        }
        if (item instanceof Award) {
            return "Award " + ((Award) item).getId();
        }
        // A null item shows as "null".
        return String.valueOf(item);
    }
}
