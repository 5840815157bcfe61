/*
 * Base for cart sections whose rows are text. Subclasses fill items, and each row is a plain
 * TextView showing String.valueOf of its item, so title strings and VintageListItem rows (through
 * toString) render the same way.
 */
package cartlist;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.ActivityHost;
import app.base.BaseBandAdapter;

/**
 * A section of the cart list whose rows are lines of text, kept in items.
 */
public abstract class TextRowsSection extends BaseBandAdapter {

    public TextRowsSection(ActivityHost host) {
        super(host);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        TextView row = new TextView(parent.getContext());
        // 12dp converted to pixels, for example 36 px at density 3; the vertical padding is half
        // of that, 18 px.
        int padding = Math.round(12 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding / 2, padding, padding / 2);
        // Fills the list's width, with the height fitted to the text.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(String.valueOf(items.get(position)));
    }
}
