/*
 * Builds the view holder of a mixed case card in code, without inflating a layout: the bottles
 * view, title and price are created from the card's context.
 */
package app.promo;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.MixedCaseBottlesView;

/** The cards of the mixed cases band: one case each, with its bottles, text and price. */
public final class MixedCaseSection {

    private MixedCaseSection() {
    }

    public static final class MixedCaseHolder extends RecyclerView.ViewHolder {
        public final MixedCaseBottlesView bottlesView;
        public final TextView titleView;
        public final TextView priceView;

        /**
         * The three views are appended after any children the card already has, in the order
         * bottles, title, price.
         */
        public MixedCaseHolder(LinearLayout card) {
            super(card);
            bottlesView = new MixedCaseBottlesView(card.getContext());
            titleView = new TextView(card.getContext());
            priceView = new TextView(card.getContext());
            card.addView(bottlesView);
            card.addView(titleView);
            card.addView(priceView);
        }
    }
}
