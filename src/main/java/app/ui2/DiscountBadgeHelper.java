/*
 * Shows a discount badge in a row's container. bind() works out how far the market price lies
 * below its discounted_from price, then either fills the badge or takes it out. attach() makes the
 * badge on first use and stores it as a Holder in the container's tag. That way repeated binds
 * reuse one badge, and detach() can find and remove it. The container's tag must therefore hold
 * nothing else.
 */
package app.ui2;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.soltator.databasemanager.vivinomodels.MarketPrice;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;

/** The "-N%" badge of a discounted price, put into a row's badge container. */
public final class DiscountBadgeHelper {

    private DiscountBadgeHelper() {
    }

    /** The badge's views: its box and its text. */
    public static final class Views {
        public final View container;
        public final TextView label;

        Views(View container, TextView label) {
            this.container = container;
            this.label = label;
        }
    }

    public static final class Holder {
        public final Views views;

        Holder(Views views) {
            this.views = views;
        }
    }

    /** The badge in the container, made on first use. */
    public static Holder attach(ViewGroup parent) {
        // A Holder in the tag means a badge was already added. Returning it keeps a reused row
        // from getting a second badge.
        Object tag = parent.getTag();
        if (tag instanceof Holder) {
            return (Holder) tag;
        }
        FrameLayout box = new FrameLayout(parent.getContext());
        box.setBackgroundColor(Color.rgb(0xBA, 0x17, 0x28));
        TextView label = new TextView(parent.getContext());
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        // 4 dp of horizontal padding and half that vertically; at density 3.0 that is 12 and 6
        // pixels.
        int padding = (int) (4 * parent.getResources().getDisplayMetrics().density);
        label.setPadding(padding, padding / 2, padding, padding / 2);
        box.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        parent.addView(box, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Holder holder = new Holder(new Views(box, label));
        parent.setTag(holder);
        return holder;
    }

    /** Takes the badge out of the container (a row being reused). */
    public static void detach(ViewGroup parent) {
        Object tag = parent.getTag();
        if (tag instanceof Holder) {
            parent.removeView(((Holder) tag).views.container);
            // Clearing the tag makes the next attach build a fresh badge instead of returning the
            // removed one.
            parent.setTag(null);
        }
    }

    /** Shows how much below its former price the market price is, e.g. 20 from 25 gives "-20%". */
    public static void bind(PriceAvailability priceAvailability, ViewGroup parent) {
        MarketPrice price = priceAvailability != null ? priceAvailability.getMarketPrice() : null;
        // A missing price, or a former price of 0 or less, removes the badge. The non-positive
        // check also keeps the division below from dividing by zero.
        if (price == null || price.getAmount() == null || price.getDiscounted_from() == null || price.getDiscounted_from() <= 0f) {
            detach(parent);
            return;
        }
        // Example: 20 from 25 gives (25 - 20) / 25 * 100 = 20, shown as "-20%". 19.99 from 24.99
        // gives about 20.008, which rounds to 20.
        int percent = Math.round((price.getDiscounted_from() - price.getAmount()) / price.getDiscounted_from() * 100f);
        // A price equal to or above the former one gives 0 or less, so no badge. So does a drop
        // small enough to round to 0.
        if (percent <= 0) {
            detach(parent);
            return;
        }
        Holder holder = attach(parent);
        holder.views.label.setText("-" + percent + "%");
        holder.views.container.setVisibility(View.VISIBLE);
    }
}
