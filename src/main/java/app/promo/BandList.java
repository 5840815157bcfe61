/*
 * Binds a band's header and horizontal wine list to a recycled row, taking every value from a
 * BandListener. BandListHolder builds the header (icon, stacked title and subtitle, action) and
 * the horizontal list in code and attaches them to the inflated row. On each call, bind then fills
 * text, visibility, colors, click handlers and the list's adapter from the listener. Resource ids
 * of 0 mean none throughout.
 */
package app.promo;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.BubblesTextureView;

import app.feed.BandFragment;

/**
 * Presents a band of the market and profile lists: its header (title, subtitle, icon, action)
 * over a horizontal list of wines that the band's model adapts.
 */
public final class BandList {
    public final BandListener listener;

    public BandList(BandListener listener) {
        this.listener = listener;
    }

    /** Fills the holder's header from the band and hands its list the band's model. */
    public void bind(BandListHolder holder) {
        String title = listener.getTitle();
        holder.titleView.setText(title);
        // A null title hides the view, while an empty string still shows it; the subtitle follows
        // the same rule.
        holder.titleView.setVisibility(title != null ? View.VISIBLE : View.GONE);
        String subtitle = listener.getSubtitle();
        holder.subtitleView.setText(subtitle);
        holder.subtitleView.setVisibility(subtitle != null ? View.VISIBLE : View.GONE);
        // getIconRes wins when non-zero; otherwise getIconResId is used, which defaults to 0, and
        // 0 hides the icon.
        int iconRes = listener.getIconRes() != 0 ? listener.getIconRes() : listener.getIconResId();
        if (iconRes != 0) {
            holder.iconView.setImageResource(iconRes);
            holder.iconView.setVisibility(View.VISIBLE);
        } else {
            holder.iconView.setVisibility(View.GONE);
        }
        // The click handler is set even when the icon is hidden.
        holder.iconView.setOnClickListener(listener.getClickListener(holder.iconView));
        View.OnClickListener action = listener.getActionClickListener(holder.actionView);
        holder.actionView.setOnClickListener(action);
        // The action button is shown only when the listener supplies a handler for it.
        holder.actionView.setVisibility(action != null ? View.VISIBLE : View.GONE);
        // A background or text color of 0 leaves whatever color the reused views already have.
        if (listener.getBackgroundRes() != 0) {
            holder.bandView.setBackgroundColor(ContextCompat.getColor(holder.bandView.getContext(), listener.getBackgroundRes()));
        }
        if (listener.getTextColorRes() != 0) {
            int color = ContextCompat.getColor(holder.bandView.getContext(), listener.getTextColorRes());
            holder.titleView.setTextColor(color);
            holder.subtitleView.setTextColor(color);
        }
        // A null model leaves the list's current adapter in place.
        if (listener.getModel() != null) {
            holder.recyclerView.setAdapter(listener.getModel());
        }
    }

    /** What a band tells its presenter; a resource value of 0 stands for none. */
    public interface BandListener {
        BandFragment getModel();

        String getTitle();

        String getSubtitle();

        boolean isRecommendedForYou();

        int getBackgroundRes();

        int getTextColorRes();

        int getIconRes();

        Uri getIconUri();

        Uri getImageUri();

        View.OnClickListener getClickListener(ImageView imageView);

        BubblesTextureView.Scheme getColorScheme();

        View.OnClickListener getActionClickListener(ImageView actionButton);

        /**
         * Falls back to getColorScheme, so implementers need supply only that one.
         */
        default BubblesTextureView.Scheme getScheme() {
            return getColorScheme();
        }

        /**
         * The default of 0 lets bind hide the icon when getIconRes is also 0.
         */
        default int getIconResId() {
            return 0;
        }

        default int getImageResId() {
            return 0;
        }

        default int getPlaceholderRes() {
            return 0;
        }

        default Uri getDeeplinkUri() {
            return null;
        }
    }

    /** A row holding a band's horizontal list. */
    public static class Holder extends RecyclerView.ViewHolder {
        public final RecyclerView recyclerView;

        public Holder(View itemView, RecyclerView recyclerView) {
            super(itemView);
            this.recyclerView = recyclerView;
        }
    }

    /** A band row: the header views are added to the inflated band layout. */
    public static class BandListHolder extends Holder {
        public final View bandView;
        public final TextView titleView;
        public final TextView subtitleView;
        public final ImageView iconView;
        public final ImageView actionView;

        /**
         * The list must exist before super can run, and this(...) lets the same instance reach
         * both the base holder and the layout code below.
         */
        public BandListHolder(View itemView) {
            this(itemView, new RecyclerView(itemView.getContext()));
        }

        private BandListHolder(View itemView, RecyclerView list) {
            super(itemView, list);
            bandView = itemView;
            LinearLayout header = new LinearLayout(itemView.getContext());
            iconView = new ImageView(itemView.getContext());
            LinearLayout texts = new LinearLayout(itemView.getContext());
            texts.setOrientation(LinearLayout.VERTICAL);
            titleView = new TextView(itemView.getContext());
            subtitleView = new TextView(itemView.getContext());
            texts.addView(titleView);
            texts.addView(subtitleView);
            actionView = new ImageView(itemView.getContext());
            header.addView(iconView);
            // A width of 0 with weight 1 lets the title column take the space left between the
            // icon and the action.
            header.addView(texts, new LinearLayout.LayoutParams(0, -2, 1f));
            header.addView(actionView);
            // Bands scroll sideways, and false keeps the first item at the start.
            list.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
            // Only a ViewGroup row gets the header and the list, appended after its existing
            // children with full width (-1) and wrapped height (-2); any other view type leaves
            // them unattached.
            if (itemView instanceof ViewGroup) {
                ((ViewGroup) itemView).addView(header, new ViewGroup.LayoutParams(-1, -2));
                ((ViewGroup) itemView).addView(list, new ViewGroup.LayoutParams(-1, -2));
            }
        }
    }
}
