/*
 * Shows each wine style's name as a plain TextView row. Binding sets the name and a listener that
 * starts StylePageDetailActivity with the style's id under "object_id". The list is kept as
 * passed, so later changes to it show only after the adapter is notified. The activity is started
 * from the adapter's context, not the row's.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.marketsection.activities.StylePageDetailActivity;

import java.util.List;

/**
 * A list of wine styles, one row of the name each; tapping a row opens the style's page.
 */
public class WineStylesAdapter extends RecyclerView.Adapter<WineStylesAdapter.StyleHolder> {
    public final Context context;
    public final List<WineStyle> styles;

    public WineStylesAdapter(Context context, List<WineStyle> styles) {
        this.context = context;
        // The list is not copied, and a null list would fail in getItemCount.
        this.styles = styles;
    }

    @Override
    public int getItemCount() {
        return styles.size();
    }

    @Override
    public StyleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new StyleHolder(row);
    }

    @Override
    public void onBindViewHolder(StyleHolder holder, int position) {
        final WineStyle style = styles.get(position);
        holder.name.setText(style.getName());
        holder.name.setOnClickListener(v -> {
            Intent intent = new Intent(context, StylePageDetailActivity.class);
            intent.putExtra("object_id", style.getId());
            // A context that is not an activity would need FLAG_ACTIVITY_NEW_TASK to start an
            // activity.
            context.startActivity(intent);
        });
    }

    public static final class StyleHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public StyleHolder(TextView name) {
            super(name);
            this.name = name;
        }
    }
}
