/*
 * Adapter for the band's closing row. It always reports one item and builds it as a full-width
 * button labelled with the best offers string. The stored context is kept for callers;
 * onCreateViewHolder takes its context from the parent instead.
 */
package promotions;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.marketsection.R;

import app.base.ActivityHost;
import app.base.BaseBandAdapter;
import app.listeners2.ActionClickListener3;

/** The end of the promotional offers band: a "show all" row that opens every offer. */
public class PromotionalOfferViewBinder extends BaseBandAdapter {
    public final Context context;

    public PromotionalOfferViewBinder(ActivityHost host, Context context) {
        super(host);
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Fixed at one, so the band's end shows the single button and never depends on any item
        // list.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Button showAll = new Button(parent.getContext());
        showAll.setText(R.string.best_offers);
        showAll.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ShowAllMerchantsViewHolder holder = new ShowAllMerchantsViewHolder(showAll);
        // The holder is built before the listener so that ActionClickListener3 with id 27 can
        // receive both this adapter and the holder.
        showAll.setOnClickListener(new ActionClickListener3(27, this, holder));
        return holder;
    }

    public static final class ShowAllMerchantsViewHolder extends RecyclerView.ViewHolder {
        public ShowAllMerchantsViewHolder(Button showAll) {
            super(showAll);
        }
    }
}
