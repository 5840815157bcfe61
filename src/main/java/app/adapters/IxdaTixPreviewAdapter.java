/*
 * Shows a short, fixed list of selling points for an IxdaTix preview. There are two rows, or three
 * when showCancelAnytime is set. Every row uses the same layout and holder, and onBindViewHolder
 * picks each row's text from its position alone.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.checkout.AcquisitionTracker;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.marketsection.R;

public final class IxdaTixPreviewAdapter extends RecyclerView.Adapter {

    /**
     * Adds the cancel-anytime row at position 1 and pushes the generic selling point to position
     * 2.
     */
    public boolean showCancelAnytime;

    public final IxdaTix ixdaTix;

    public static final class SellingPointViewHolder extends RecyclerView.ViewHolder {

        public final TextView sellingPoint;

        public SellingPointViewHolder(View itemView) {
            super(itemView);
            this.sellingPoint = (TextView) itemView.findViewById(R.id.selling_point);
        }
    }

    public IxdaTixPreviewAdapter(IxdaTix ixdaTix, boolean showCancelAnytime) {
        this.showCancelAnytime = showCancelAnytime;
        this.ixdaTix = ixdaTix;
    }

    @Override
    public final int getItemCount() {
        // For example, true gives three rows at positions 0 to 2, and false gives two rows at
        // positions 0 and 1.
        return 2 + (this.showCancelAnytime ? 1 : 0);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView sellingPoint = ((SellingPointViewHolder) holder).sellingPoint;
        // Position 0 falls to the default case. Position 2 exists only when the flag is set, so
        // the generic selling-point text always ends up on the last row.
        switch (position) {
            case 1:
                if (this.showCancelAnytime) {
                    sellingPoint.setText(R.string.wine_club_preview_cancel_anytime);
                    return;
                }
                sellingPoint.setText(AcquisitionTracker.getSellingPointText());
                return;
            case 2:
                sellingPoint.setText(AcquisitionTracker.getSellingPointText());
                return;
            default:
                // The first row shows the weekly-bottles text built from ixdaTix.
                AcquisitionTracker.setWeeklyBottlesText(sellingPoint, R.string.wine_club_preview_weekly_bottles, this.ixdaTix);
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // There is only one row type, so the view type argument is ignored.
        return new SellingPointViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wine_club_selling_point, parent, false));
    }
}
