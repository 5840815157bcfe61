/*
 * A band adapter with exactly one row: a full-width, padded TextView built in code that shows the
 * text. When a subtitle is given, it appears on a second line.
 */
package app.items;

import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.ActivityHost;
import app.base.BaseBandAdapter;

/**
 * A single text row in a list of bands (e.g. the report sheet's question), with an optional
 * subtitle below it.
 */
public final class ReportTextItem extends BaseBandAdapter {
    public final CharSequence text;
    public final CharSequence subtitle;

    public ReportTextItem(ActivityHost host, CharSequence text, CharSequence subtitle) {
        super(host);
        this.text = text;
        this.subtitle = subtitle;
    }

    @Override
    public int getItemCount() {
        // Always one row, even when text or subtitle is empty.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        // 16 dp converted to pixels and truncated to an int; at density 3 this is 48 px on each
        // side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, parent.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        // With text "Why?" and subtitle "Pick one" the row reads "Why?\nPick one". The string
        // concatenation drops any spans the CharSequences carried, so styling survives only when
        // there is no subtitle.
        view.setText(subtitle == null ? text : text + "\n" + subtitle);
    }
}
