/*
 * Supplies region-specific tab labels and subtitles to the profile tab adapter, which is
 * constructed for the region object type. Ordinal 3 maps to the not-for-you tab and ordinal 2 to
 * the liked tab; every other ordinal falls back to the tried tab.
 */
package app.adapters;

import android.content.Context;
import android.util.Pair;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.marketsection.R;

import app.promo.PromoRangeHelper;

public final class RegionPreferenceAdapter extends ProfileTabsAdapter {
    public final Context context;

    public RegionPreferenceAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity, ObjectTypeId.REGION);
        this.context = fragmentActivity.getBaseContext();
    }

    @Override
    public final String getTabLabel(ProfileTabsAdapter.Tab tab) {
        int i = tab.ordinal();
        if (i == 3) {
            return this.context.getString(R.string.not_for_you);
        }
        if (i != 2) {
            return this.context.getString(R.string.regions_you_tried);
        }
        return this.context.getString(R.string.regions_you_like);
    }

    @Override
    public final String getTabSubtitle(ProfileTabsAdapter.Tab tab) {
        int i = tab.ordinal();
        if (i == 3) {
            return this.context.getString(R.string.regions_not_for_you_sub);
        }
        if (i != 2) {
            // The pair the helper returns for the current user fills the two format arguments of
            // the tried subtitle, first then second.
            Pair regionTriedSum = PromoRangeHelper.getRegionRange(CoreApplication.getCurrentUserId());
            return this.context.getString(R.string.regions_you_tried_sub, new Object[]{regionTriedSum.first, regionTriedSum.second});
        }
        return this.context.getString(R.string.you_like_sub);
    }
}
