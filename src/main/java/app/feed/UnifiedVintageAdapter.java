/*
 * Shows server-side user vintages as plain text rows, one code-built TextView per item. Each bind
 * sets the row's text and click handler from the item at that position.
 */
package app.feed;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;

import java.util.List;

import app.snackbar.ClickActionListener;

/**
 * A user's wines as the server lists them (rated, scanned or wishlisted), one row each with the
 * wine and year; a tap opens the wine once a user is signed in (ClickActionListener, type 5).
 */
public class UnifiedVintageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final FragmentActivity activity;
    public final List<UserVintageUnifiedBackend> items;

    public UnifiedVintageAdapter(FragmentActivity activity, List<UserVintageUnifiedBackend> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is ever bound; onBindViewHolder indexes items
        // directly and relies on this.
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed even
        // though the holder only carries itemView.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        UserVintageUnifiedBackend item = items.get(position);
        TextView row = (TextView) holder.itemView;
        if (item.vintage != null) {
            // The trailing space belongs to the wine part, so a vintage with wine "Rioja" and year
            // 2015 reads "Rioja 2015" and one without a local wine reads "2015" with no leading
            // space.
            String wine = item.vintage.getLocal_wine() != null ? item.vintage.getLocal_wine().getName() + " " : "";
            row.setText(wine + item.vintage.getYear());
        } else {
            // Rows are recycled, so the text is cleared; otherwise a row would keep an earlier
            // item's wine.
            row.setText(null);
        }
        // The listener is replaced on every bind so a recycled row acts on its current item.
        row.setOnClickListener(new ClickActionListener(5, this, item));
    }
}
