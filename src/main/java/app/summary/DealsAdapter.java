/*
 * Supplies the deals band of the summary card, which has one row while `enabled`. The row's list
 * adapter shares the `deals` list itself, so in-place changes show after `refreshItems`. Assigning
 * a new list to `deals` does not reach a row that already exists.
 */
package app.summary;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseBandAdapter;
import app.sections.SectionAdapter;
import app.ui2.DealsCard;

/**
 * The deals tab of the summary card: one row holding the deals list, shown while enabled.
 */
public final class DealsAdapter extends BaseBandAdapter {
    public final FragmentActivity activity;
    public List<DealsCard.DealItem> deals = new ArrayList<>();
    public DealsListAdapter listAdapter;
    public boolean enabled;

    public DealsAdapter(FragmentActivity activity, SectionAdapter host) {
        super(host);
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return enabled ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        listAdapter = new DealsListAdapter();
        // Same list instance, not a copy.
        listAdapter.items = deals;
        return SummaryRowAdapter.createListRow(parent, listAdapter);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    public void refreshItems() {
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }
}
