package presenters;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.marketsection.activities.PageDetailBaseActivity;

import java.util.List;

import app.base.ActivityHost;
import app.base.BaseBandAdapter;

/**
 * The section of a detail page that shows the page's loaded items (a marketing page's entries):
 * update() shows the items last given, one row each.
 */
public class PageDetailPresenter extends BaseBandAdapter {
    public PageDetailBaseActivity activity;
    // The items to show from the next update on
    public List items;

    public PageDetailPresenter(ActivityHost host) {
        super(host);
    }

    public void update() {
        super.items.clear();
        if (items != null) {
            super.items.addAll(items);
        }
        refresh();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        TextView row = new TextView(parent.getContext());
        int padding = Math.round(12 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding / 2, padding, padding / 2);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(String.valueOf(super.items.get(position)));
    }
}
