package explore;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.models.Explore;

import java.util.ArrayList;
import java.util.List;

/**
 * An explore block of a chapter: it runs the block's query and shows the matching vintages as
 * result rows (ExploreShowDetail) in the block's list.
 */
public class ExploreTaskHolder extends ExploreTaskBase {
    public static final int ITEM_TYPE = Adventure.ItemType.EXPLORE.ordinal();

    // The rows of the last results shown
    public final List<Object> results = new ArrayList<>();
    public RecyclerView.Adapter<?> adapter;

    /** Shows the result rows of the block's query (on the UI thread). */
    public void showResults(Explore explore, List<?> rows) {
        results.clear();
        results.addAll(rows);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public static class ExploreViewHolder extends RecyclerView.ViewHolder {
        public ExploreViewHolder(View itemView) {
            super(itemView);
        }
    }
}
