/*
 * A plain RecyclerView adapter over an items list that callers fill directly. Each row shows
 * String.valueOf of its item. Each row's tap goes to a ClickHandler made once per holder and given
 * this adapter and the holder.
 */
package selection;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.market.cards.ClickHandler;
import searchresults.SearchItem;

/** Search results to pick from; a tap loads the picked result's details. */
public class SelectableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The reference is final but the contents change. After editing the list, callers must notify
     * the adapter themselves.
     */
    public final List<SearchItem> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(row) {
        };
        // The holder is passed rather than a position, because the holder is rebound to other
        // positions as rows recycle.
        row.setOnClickListener(new ClickHandler(7, this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(String.valueOf(items.get(position)));
    }
}
