/*
 * A grape-page card that shows a whole list as a single row. Subclasses supply the list through
 * entries(). getItemCount turns that list into zero or one row, and onBindViewHolder rebuilds the
 * card's lines from it on every bind. label() turns each entry into its text, and subclasses with
 * typed entries override it. Callers set their list field and then call update() so the binder
 * reads the count again and rebinds.
 */
package sections;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

import app.base.ActivityHost;
import app.base.BaseBandAdapter;

/** A card of the grape page: a title and one line per entry; empty until update() has entries. */
public abstract class NamedListSection extends BaseBandAdapter {
    public Activity activity;
    /**
     * A string resource id for the card's heading; 0 means the card has no title line.
     */
    public int titleRes;

    public NamedListSection(ActivityHost host) {
        super(host);
    }

    /**
     * May return null; a null or empty list hides the card.
     */
    protected abstract List<?> entries();

    public void update() {
        notifyBinderDataSetChanged();
    }

    @Override
    public int getItemCount() {
        List<?> entries = entries();
        // The whole list is one row, so a list of three names still counts as 1 item.
        return entries == null || entries.isEmpty() ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LinearLayout card = new LinearLayout(parent.getContext());
        card.setOrientation(LinearLayout.VERTICAL);
        card.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(card) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LinearLayout card = (LinearLayout) holder.itemView;
        // A holder can be bound again, so the old lines are cleared first; otherwise the lines
        // from each bind would pile up.
        card.removeAllViews();
        if (titleRes != 0) {
            TextView title = new TextView(card.getContext());
            title.setText(titleRes);
            card.addView(title);
        }
        for (Object entry : entries()) {
            TextView line = new TextView(card.getContext());
            line.setText(label(entry));
            card.addView(line);
        }
    }

    // The lists come from JSON as plain maps or strings; a map shows its name.
    protected String label(Object entry) {
        // For example, a map {"name": "Merlot"} shows "Merlot", while a map with no "name" key
        // shows an empty line.
        if (entry instanceof Map) {
            Object name = ((Map<?, ?>) entry).get("name");
            return name == null ? "" : String.valueOf(name);
        }
        return entry == null ? "" : String.valueOf(entry);
    }

}
