/*
 * Supplies the critics band of the summary card, which has one row while `enabled` and none
 * otherwise. When the row is created, `buildItems` copies the reviews and awards into a new list
 * for a fresh `CriticsListAdapter`. `refreshItems` only redraws that copy, so later changes to
 * `criticReviews` or `awards` show only once a new row is created.
 */
package app.summary;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Award;
import com.soltator.databasemanager.vivinomodels.WineCriticReview;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseBandAdapter;
import app.sections.SectionAdapter;

/**
 * The critics tab of the summary card: critic reviews, then awards, in one row's list.
 */
public final class CriticsAdapter extends BaseBandAdapter {
    public final FragmentActivity activity;
    public List<WineCriticReview> criticReviews = new ArrayList<>();
    public List<Award> awards = new ArrayList<>();
    public CriticsListAdapter listAdapter;
    public boolean enabled;

    public CriticsAdapter(FragmentActivity activity, SectionAdapter host) {
        super(host);
        this.activity = activity;
    }

    /**
     * Null fields are skipped; for example, 2 reviews and 1 award give 3 rows, with the reviews
     * first.
     */
    public List<Object> buildItems() {
        List<Object> rows = new ArrayList<>();
        if (criticReviews != null) {
            rows.addAll(criticReviews);
        }
        if (awards != null) {
            rows.addAll(awards);
        }
        return rows;
    }

    @Override
    public int getItemCount() {
        return enabled ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // `listAdapter` is set only here, so `refreshItems` before any row exists does nothing.
        listAdapter = new CriticsListAdapter();
        listAdapter.items = buildItems();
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
