/*
 * Shows search results as band rows, each a plain TextView built in code with the item's
 * String.valueOf text. A tap goes to ClickHandler case 6 with this binder and the item.
 */
package textsearch;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.base.ActivityHost;
import app.base.BaseBandAdapter;
import app.market.cards.ClickHandler;
import searchresults.SearchItem;

/** The wines found by a text search, one row each; a tap opens the wine. */
public class TextSearchBinder extends BaseBandAdapter {
    public final AppCompatActivity activity;

    public TextSearchBinder(ActivityHost host, AppCompatActivity activity) {
        super(host);
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        TextView row = new TextView(parent.getContext());
        // Full width makes the whole row tappable, and the height follows the text.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Assumes every entry of the inherited items list is a SearchItem; any other type throws
        // ClassCastException.
        SearchItem item = (SearchItem) items.get(position);
        ((TextView) holder.itemView).setText(String.valueOf(item));
        // The listener is replaced on every bind, so a recycled row always reports the item now at
        // its position.
        holder.itemView.setOnClickListener(new ClickHandler(6, this, item));
    }
}
