/*
 * Supplies style-specific tab labels and subtitles to the profile tab adapter, which is
 * constructed for the style object type, and offers a database check for top-ranked styles. Unlike
 * the grape and region variants, ordinal 1 is the tried tab, 2 liked, 3 not-for-you, and every
 * other ordinal falls back to the achievements tab.
 */
package app.adapters;

import android.content.Context;
import android.database.DatabaseUtils;
import android.util.Pair;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.marketsection.R;

import app.database.AppDatabase;
import app.promo.PromoRangeHelper;

public final class StylePreferenceAdapter extends ProfileTabsAdapter {
    public final Context context;

    public StylePreferenceAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity, ObjectTypeId.STYLE);
        this.context = fragmentActivity.getBaseContext();
    }

    @Override
    public final String getTabLabel(ProfileTabsAdapter.Tab tab) {
        int i = tab.ordinal();
        if (i == 1) {
            return this.context.getString(R.string.styles_you_tried);
        }
        if (i == 2) {
            return this.context.getString(R.string.styles_you_like);
        }
        if (i != 3) {
            return this.context.getString(R.string.your_achievements);
        }
        return this.context.getString(R.string.not_for_you);
    }

    @Override
    public final String getTabSubtitle(ProfileTabsAdapter.Tab tab) {
        int i = tab.ordinal();
        if (i == 1) {
            Pair styleTriedSum = PromoRangeHelper.getStyleRange(CoreApplication.getCurrentUserId());
            return this.context.getString(R.string.styles_you_tried_sub, new Object[]{styleTriedSum.first, styleTriedSum.second});
        } else if (i == 2) {
            return this.context.getString(R.string.you_like_sub);
        } else {
            if (i != 3) {
                return this.context.getString(R.string.your_achievements_sub);
            }
            return this.context.getString(R.string.styles_not_for_you_sub);
        }
    }

    /**
     * Builds one count query for the current user and returns true when it finds at least one row.
     * A user style counts when its ranking row has rank 10 or better, or when its level id is 4.
     * Because the ranking join is LEFT, a style with no ranking row can still match through its
     * level, since its null rank fails the first test.
     */
    public static boolean hasTopRankedStyles() {
        StringBuilder query = new StringBuilder("SELECT count(*) FROM USER_WINE_STYLE UWS JOIN WINE_STYLE WS ON WS.ID = UWS.STYLE_ID LEFT JOIN RANKING R ON UWS.RANKING_COUNTRY_ID = R._id WHERE (R.CURRENT_RANK <= ");
        query.append(10);
        query.append(" OR UWS.LEVEL_ID = ");
        query.append(4);
        query.append(") AND UWS.USER_ID = ");
        query.append(CoreApplication.getCurrentUserId());
        return DatabaseUtils.longForQuery(AppDatabase.getInstance().database, query.toString(), null) > 0;
    }
}
