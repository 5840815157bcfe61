/*
 * Menu-item handler for two screens, chosen by the constructor's type. Type 0 saves an empty
 * override map on OverrideTweaksActivity and redraws its list. Any other type hands the
 * taste-profile selections back to the caller of TasteProfileSearchActivity and closes it. Both
 * branches that complete return true, consuming the click.
 */
package app.listeners2;

import android.app.Activity;
import android.view.MenuItem;

import app.search.TasteProfileSearchData;
import com.soltator.activities.BaseActivity;
import com.soltator.activities.OverrideTweaksActivity;
import com.soltator.marketsection.activities.TasteProfileSearchActivity;
import app.feed.OverrideTweaksAdapter;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class MenuItemClickHandler implements MenuItem.OnMenuItemClickListener {

    public final int type;
    public final BaseActivity activity;

    public MenuItemClickHandler(BaseActivity baseActivity, int i) {
        this.type = i;
        this.activity = baseActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (this.type) {
            case 0:
                OverrideTweaksActivity overrideTweaksActivity = (OverrideTweaksActivity) this.activity;
                // An empty HashMap is passed as the overrides to save. The rows are then redrawn
                // so they show the saved state.
                overrideTweaksActivity.getTweaksUseCase().saveOverrides(new HashMap());
                OverrideTweaksAdapter overrideTweaksAdapter = overrideTweaksActivity.overrideTweaksAdapter;
                if (overrideTweaksAdapter != null) {
                    // The range starts at 0 and spans the item count, so it covers every row. For
                    // example, 12 items give notifyItemRangeChanged(0, 12).
                    overrideTweaksAdapter.notifyItemRangeChanged(0, overrideTweaksAdapter.getItemCount());
                    return true;
                }
                // This is Kotlin's lateinit check: an adapter that has not been assigned throws
                // UninitializedPropertyAccessException, and the throw null after it is never
                // reached.
                Intrinsics.throwUninitializedPropertyAccessException("overrideTweaksAdapter");
                throw null;
            default:
                // The cast requires the held activity to be a TasteProfileSearchActivity. The
                // caller receives the three id collections under the key "taste profile search
                // data".
                TasteProfileSearchActivity tasteProfileSearchActivity = (TasteProfileSearchActivity) this.activity;
                // The selections ride on the activity's own intent, which is returned with
                // RESULT_OK before the screen finishes.
                tasteProfileSearchActivity.getIntent().putExtra("taste profile search data", new TasteProfileSearchData(tasteProfileSearchActivity.selectedWineStyleIds, tasteProfileSearchActivity.selectedRegionIds, tasteProfileSearchActivity.selectedGrapeIds));
                tasteProfileSearchActivity.setResult(Activity.RESULT_OK, tasteProfileSearchActivity.getIntent());
                tasteProfileSearchActivity.supportFinishAfterTransition();
                return true;
        }
    }
}
