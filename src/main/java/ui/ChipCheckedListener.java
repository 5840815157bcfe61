package ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;
import com.soltator.marketsection.activities.UserPreferenceActivity;

/**
 * The section chips of the taste screen (the chips' own clicks swap the pages). Tapping the
 * checked chip again would leave none checked: the chip of the pages shown is checked again.
 * Otherwise the newly shown subtab is tracked.
 */
public final class ChipCheckedListener implements ChipGroup.OnCheckedChangeListener {
    private final UserPreferenceActivity activity;
    private final int kind;

    public ChipCheckedListener(UserPreferenceActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        if (checkedId == View.NO_ID) {
            RecyclerView.Adapter<?> shown = activity.binding.pager.getAdapter();
            if (shown != null && shown == activity.secondTabAdapter) {
                activity.regionsChip.setChecked(true);
            } else if (shown != null && shown == activity.thirdTabAdapter) {
                activity.grapesChip.setChecked(true);
            } else {
                activity.stylesChip.setChecked(true);
            }
            return;
        }
        if (activity.binding.pager.getAdapter() != null) {
            activity.trackSubtabShown(checkedId);
        }
    }
}
