/*
 * Shows a list field's entries, optionally below one bold title row, and returns the tapped entry
 * to the calling screen as the activity's result. offset() is 1 when the title row is shown and 0
 * otherwise. getItemCount, getItemViewType and onBindViewHolder all shift positions by it, so they
 * must stay in step. A tap puts the field key and the entry's key into a result Intent, sets
 * RESULT_OK and finishes the activity after its transition.
 */
package fieldlist;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.checkout.activities.BaseFieldTypeListActivity;

import java.util.List;
import java.util.Map;

/**
 * The choices of an address form's list field (a state, a country, ...). Each entry maps "key" and
 * "title"; the chosen key goes back to the form under the field's key. The bottom-sheet form
 * shows the field's title above the choices.
 */
public final class FieldTypeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_ENTRY = 1;

    public final BaseFieldTypeListActivity activity;
    public final boolean showTitle;
    public final String fieldTitle;
    public final String fieldKey;
    public final List<Map<String, String>> entries;
    public final String selectedKey;

    public FieldTypeListAdapter(BaseFieldTypeListActivity activity, boolean bottomSheet, String fieldTitle, String fieldKey,
            List<Map<String, String>> entries, String selectedKey) {
        this.activity = activity;
        // The title row needs both a bottom-sheet form and a non-null title; bottomSheet true with
        // a null title gives no title row.
        this.showTitle = bottomSheet && fieldTitle != null;
        this.fieldTitle = fieldTitle;
        this.fieldKey = fieldKey;
        this.entries = entries;
        this.selectedKey = selectedKey;
    }

    private int offset() {
        return showTitle ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // For example, 5 entries with a title give 6 rows: position 0 is the title, and positions
        // 1 to 5 are entries 0 to 4.
        return entries.size() + offset();
    }

    @Override
    public int getItemViewType(int position) {
        // offset() is at most 1, so only position 0 can ever be the title.
        return position < offset() ? TYPE_TITLE : TYPE_ENTRY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        int padding = Math.round(16 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (viewType == TYPE_TITLE) {
            // Title rows are made bold here once. Entry rows set their typeface on every bind,
            // because whether an entry is selected changes between binds.
            row.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView row = (TextView) holder.itemView;
        if (getItemViewType(position) == TYPE_TITLE) {
            row.setText(fieldTitle);
            return;
        }
        // Turns the adapter position into an entry index by removing the title row, if there is
        // one.
        Map<String, String> entry = entries.get(position - offset());
        // The key is captured for the click listener below. An entry without a "key" value sends
        // null as the selected key.
        final String key = entry.get("key");
        row.setText(entry.get("title"));
        // The current choice is marked
        row.setSelected(key != null && key.equals(selectedKey));
        // A null entry key never matches, even when selectedKey is also null.
        row.setTypeface(row.isSelected() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        row.setOnClickListener(view -> {
            Intent data = new Intent();
            // The result carries two extras: the field's key and the chosen entry's key.
            data.putExtra("ARG_FIELD_KEY", fieldKey);
            data.putExtra("ARG_SELECTED_KEY", key);
            activity.setResult(Activity.RESULT_OK, data);
            // Finishes the activity after any shared-element return transition.
            activity.supportFinishAfterTransition();
        });
    }
}
