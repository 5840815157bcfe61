/*
 * Shows three fixed pages for a wine club presentation, with the count taken from PAGE_NAMES. Each
 * page inflates item_wine_club_selling_point into IxdaTixPreviewAdapter's SellingPointViewHolder,
 * and its text is picked by position. The second page's text is built from ixdaTix by
 * AcquisitionTracker. The first two pages take pageClickListener and the last takes
 * previewClickListener.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.IxdaTix;
import com.soltator.marketsection.R;

import app.camera.ClickDispatcher;
import app.checkout.AcquisitionTracker;
import ui.listeners.ViewClickHandler;
import app.adapters.IxdaTixPreviewAdapter;

/**
 * The pages of a wine club's presentation, one selling point each: the price, the selection and
 * the control the member keeps. A tap on a page moves it to the "next" button; the last page
 * opens the club's preview.
 */
public final class WineClubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The index of each name is its page position, and the array's length sets the page count.
     */
    private static final String[] PAGE_NAMES = {"Set your price", "Your new selection", "You’re in control"};

    public final IxdaTix ixdaTix;
    public final ViewClickHandler pageClickListener;
    public final ClickDispatcher previewClickListener;

    public WineClubAdapter(IxdaTix ixdaTix, ViewClickHandler pageClickListener, ClickDispatcher previewClickListener) {
        this.ixdaTix = ixdaTix;
        this.pageClickListener = pageClickListener;
        this.previewClickListener = previewClickListener;
    }

    /** The page's name for tracking. */
    public String getPageName(int position) {
        // Any position outside 0 to 2, such as -1 or 3, gives an empty name.
        return position >= 0 && position < PAGE_NAMES.length ? PAGE_NAMES[position] : "";
    }

    @Override
    public int getItemCount() {
        return PAGE_NAMES.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wine_club_selling_point, parent, false);
        return new IxdaTixPreviewAdapter.SellingPointViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever builds SellingPointViewHolder.
        TextView sellingPoint = ((IxdaTixPreviewAdapter.SellingPointViewHolder) holder).sellingPoint;
        switch (position) {
            case 0:
                sellingPoint.setText(R.string.wine_club_set_your_price);
                // Listeners are set on every bind because holders move between positions, and a
                // recycled page would otherwise keep the wrong one.
                holder.itemView.setOnClickListener(pageClickListener);
                return;
            case 1:
                AcquisitionTracker.setWeeklyBottlesText(sellingPoint, R.string.wine_club_preview_weekly_bottles, ixdaTix);
                holder.itemView.setOnClickListener(pageClickListener);
                return;
            // The default covers position 2, the last page, and any higher position.
            default:
                sellingPoint.setText(R.string.wine_club_preview_cancel_anytime);
                holder.itemView.setOnClickListener(previewClickListener);
                return;
        }
    }
}
