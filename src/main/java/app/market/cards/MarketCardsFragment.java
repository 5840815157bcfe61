package app.market.cards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;

import java.util.List;

import app.adapters.CartFragment;
import app.bands.BandType;
import app.runnables2.DispatchRunnable;
import app.soldalin.BaseMarketFragment;

/**
 * The shop: filter chips above the shop feed. A change of the chips reloads the feed
 * (DispatchRunnable 28), after which the chips are usable again.
 */
public class MarketCardsFragment extends BaseMarketFragment {
    public static final String ARG_FEED_TYPE = "feed_type";

    public ChipGroup chipGroup;
    public RecyclerView recyclerView;

    /** The reload is done: the chips take input again. */
    public static void applyChips(BaseMarketFragment fragment, ChipGroup chipGroup, boolean enabled) {
        for (int i = 0; i < chipGroup.getChildCount(); i++) {
            chipGroup.getChildAt(i).setEnabled(enabled);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        BandType feedType = getArguments() != null ? (BandType) getArguments().getSerializable(ARG_FEED_TYPE) : null;
        model = new CartFragment(requireActivity(), feedType);
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        chipGroup = new ChipGroup(inflater.getContext());
        chipGroup.setOnCheckedStateChangeListener(new FilterCallback(this).new ChipListener());
        root.addView(chipGroup);
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setAdapter(model);
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    /** Ties the chips to the shop screen that they filter. */
    public static class FilterCallback {
        public final BaseMarketFragment outer;

        public FilterCallback(BaseMarketFragment outer) {
            this.outer = outer;
        }

        /** A change of the chips: they are held until the feed has reloaded. */
        public class ChipListener implements ChipGroup.OnCheckedStateChangeListener {
            public final FilterCallback parent = FilterCallback.this;

            @Override
            public void onCheckedChanged(@NonNull ChipGroup group, @NonNull List<Integer> checkedIds) {
                applyChips(parent.outer, group, false);
                group.post(new DispatchRunnable(28, this, group));
            }
        }
    }
}
