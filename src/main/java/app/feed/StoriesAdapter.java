/*
 * Shows a list of ActivityItems as padded text rows, one per item, in the order they were
 * appended. A row shows the text of the Story its item holds. An item holding anything else gets
 * an empty row.
 */
package app.feed;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Story;
import com.soltator.jsonModels.ActivityItem;

import java.util.ArrayList;

/** The stories of a user, one row per story activity, in the order they were added. */
public final class StoriesAdapter extends RecyclerView.Adapter<StoriesAdapter.StoryHolder> {
    public final ArrayList<ActivityItem> items = new ArrayList<>();

    /** Appends the item; the caller announces the insert. */
    public void addItem(ActivityItem item) {
        items.add(item);
    }

    @NonNull
    @Override
    public StoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 16dp converted to pixels and rounded, e.g. 40 px on every side at density 2.5.
        int padding = Math.round(16 * parent.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        return new StoryHolder(text);
    }

    @Override
    public void onBindViewHolder(@NonNull StoryHolder holder, int position) {
        Object story = items.get(position).getObject();
        // Passing null gives an empty text, which also clears any text a recycled row still
        // showed.
        holder.text.setText(story instanceof Story ? ((Story) story).getText() : null);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class StoryHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public StoryHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
