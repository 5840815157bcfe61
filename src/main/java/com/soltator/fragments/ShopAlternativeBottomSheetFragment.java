/*
 * Lists the matched alternatives in a padded vertical sheet under a title, with one row per
 * vintage. Each row routes its clicks to a ShopAlternativeListener built around this fragment.
 * logAlternativeAction is the shared path that sends one analytics event per action. It adds the
 * ids of the shown alternatives and the viewed vintage id, which it reads from the arguments.
 */
package com.soltator.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.soltator.restmanager.vivinomodels.MatchedVintage;
import com.soltator.views.BaseShopAlternative;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.analytics.Analytics;
import app.ui.ShopAlternativeListener;

import soltator.web.app.R;

/**
 * Sold-out wine page: the alternatives the shop matched (viewState.matchedVintages) for the viewed
 * vintage ("viewed_vintage_data"), each openable or buyable; the listener logs each action.
 */
public class ShopAlternativeBottomSheetFragment extends BottomSheetDialogFragment {

    /**
     * Set from outside before the view is built. If it is still null, the sheet shows only the
     * title and an empty list.
     */
    public BaseShopAlternative.ViewState viewState;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // 16 dp of padding on every side; at density 3.0 that is 48 px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(requireContext());
        title.setText(R.string.frag_alternatives_title);
        root.addView(title);
        List<MatchedVintage> alternatives = new ArrayList<>();
        if (viewState != null) {
            // Every matched item is cast to MatchedVintage, so the list is expected to hold only
            // that type.
            for (Object item : viewState.getMatchedVintages()) {
                alternatives.add((MatchedVintage) item);
            }
        }
        RecyclerView list = new RecyclerView(requireContext());
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(new AlternativeAdapter(alternatives, new ShopAlternativeListener(this)));
        root.addView(list);
        return root;
    }

    // Properties alternate key and value; the viewed vintage and the alternatives' ids go along.
    public void logAlternativeAction(List<MatchedVintage> vintages, Analytics.AnalyticsEvent event, String action, int position) {
        // Alternatives without a vintage are left out of the ids, so this list can be shorter than
        // the one shown.
        ArrayList<Long> ids = new ArrayList<>();
        for (MatchedVintage matchedVintage : vintages) {
            if (matchedVintage.vintage != null) {
                ids.add(matchedVintage.vintage.getId());
            }
        }
        // Without arguments the viewed vintage id is reported as 0.
        long viewedVintageId = getArguments() != null ? getArguments().getLong("viewed_vintage_data") : 0L;
        // ids.toString() turns the list into one string, for example "[12, 34]", and the position
        // goes in as an Integer.
        Serializable[] properties = {"Action", action, "Vintage id", viewedVintageId, "Alternatives", ids.toString(), "Position", position};
        Analytics.getInstance().track(event, properties);
    }

    /**
     * The adapter keeps the given list rather than a copy, so later changes to that list are only
     * seen after a notify call.
     */
    public static final class AlternativeAdapter extends RecyclerView.Adapter<AlternativeAdapter.AlternativeViewHolder> {

        public interface AlternativeListener {
            void onBuyClicked(MatchedVintage matchedVintage, int position);

            void openWine(MatchedVintage matchedVintage, int position);

            void openWineDetails(MatchedVintage matchedVintage, int position);
        }

        public static final class AlternativeViewHolder extends RecyclerView.ViewHolder {
            public final TextView name;
            public final Button buy;

            public AlternativeViewHolder(LinearLayout row, TextView name, Button buy) {
                super(row);
                this.name = name;
                this.buy = buy;
            }
        }

        public final List<MatchedVintage> items;
        public final AlternativeListener listener;

        public AlternativeAdapter(List<MatchedVintage> items, AlternativeListener listener) {
            this.items = items;
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public AlternativeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView name = new TextView(parent.getContext());
            // Width 0 with weight 1 lets the name take all the width the buy button leaves.
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            Button buy = new Button(parent.getContext());
            buy.setText(R.string.frag_buy);
            row.addView(buy);
            return new AlternativeViewHolder(row, name, buy);
        }

        @Override
        public void onBindViewHolder(AlternativeViewHolder holder, int position) {
            MatchedVintage matchedVintage = items.get(position);
            // A match without a vintage shows an empty name, but its row can still be clicked.
            holder.name.setText(matchedVintage.vintage != null ? matchedVintage.vintage.getName() : "");
            // The position is read when the click happens, not when the row is bound, so it stays
            // current after rows move. It can be -1 if the row is no longer in the adapter.
            holder.name.setOnClickListener(v -> listener.openWineDetails(matchedVintage, holder.getAdapterPosition()));
            // The name view takes its own clicks, so only clicks elsewhere on the row reach
            // openWine.
            holder.itemView.setOnClickListener(v -> listener.openWine(matchedVintage, holder.getAdapterPosition()));
            holder.buy.setOnClickListener(v -> listener.onBuyClicked(matchedVintage, holder.getAdapterPosition()));
        }
    }
}
