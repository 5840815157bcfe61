/*
 * Pages through a mixed case's contents, one fragment per entry. getCount reads the size of
 * contents. getItem serializes the entry into the new fragment's arguments, and WinePageFragment
 * reads it back to show the quantity and vintage name. The band identifier, event and tracking
 * params are only held here and are not read by the shown code.
 */
package adapters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedContent;

import app.analytics.Analytics;

/**
 * The wines of a mixed case, one page each, in the case's order: the wine and how many bottles
 * of it the case holds.
 */
public final class BandPagerAdapter extends FragmentStatePagerAdapter {
    public final MixedCase mixedCase;
    // The band the case was opened from, and the event its actions are tracked under
    public final String bandIdentifier;
    public final Analytics.AnalyticsEvent event;
    public final Object trackingParams;

    public BandPagerAdapter(FragmentManager fragmentManager, MixedCase mixedCase, String bandIdentifier, Analytics.AnalyticsEvent event, Object trackingParams) {
        // Only the visible page is resumed, and its neighbours stay started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mixedCase = mixedCase;
        this.bandIdentifier = bandIdentifier;
        this.event = event;
        this.trackingParams = trackingParams;
    }

    @Override
    public int getCount() {
        // A null case or null contents gives zero pages, so getItem is not reached for them.
        return mixedCase != null && mixedCase.contents != null ? mixedCase.contents.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        // The content goes into the fragment's arguments, so a page rebuilt from saved state can
        // still read it.
        args.putSerializable("mixed_content", mixedCase.contents.get(position));
        WinePageFragment fragment = new WinePageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** One wine of the case. */
    public static final class WinePageFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView view = new TextView(inflater.getContext());
            // 16dp in pixels: 16 × 2.625 = 42 at density 2.625.
            int padding = Math.round(16 * getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding, padding, padding);
            MixedContent content = getArguments() != null ? (MixedContent) getArguments().getSerializable("mixed_content") : null;
            if (content != null && content.item != null && content.item.vintage != null) {
                // For example, quantity 3 gives "3 x" followed by the vintage's name. A page
                // without an item or vintage stays blank.
                view.setText(content.quantity + " x " + content.item.vintage.getName());
            }
            return view;
        }
    }
}
