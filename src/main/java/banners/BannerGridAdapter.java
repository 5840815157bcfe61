/*
 * Each item is built in code as a vertical LinearLayout with the image above the title, then
 * filled per position from grid.banners. Images load through Picasso, and taps go to a listener
 * that holds the holder and its banner. The row count follows the banner list, and a null list
 * counts as empty.
 */
package banners;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.models.BannerGrid;
import com.squareup.picasso.Picasso;

import app.listeners2.ActionClickListener3;

/** The banners of a chapter's banner grid: image and title; a tap opens the banner's link. */
public class BannerGridAdapter extends RecyclerView.Adapter<BannerGridAdapter.BannerView> {
    public final Context context;
    public final BannerGrid grid;

    public BannerGridAdapter(Context context, BannerGrid grid) {
        this.context = context;
        this.grid = grid;
    }

    public final class BannerView extends RecyclerView.ViewHolder {
        // The adapter, as the click listener reaches its context
        public final BannerGridAdapter outer = BannerGridAdapter.this;
        public final ImageView imageView;
        public final TextView titleView;

        public BannerView(LinearLayout itemView, ImageView imageView, TextView titleView) {
            super(itemView);
            this.imageView = imageView;
            this.titleView = titleView;
        }
    }

    @Override
    public BannerView onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout item = new LinearLayout(parent.getContext());
        item.setOrientation(LinearLayout.VERTICAL);
        ImageView imageView = new ImageView(parent.getContext());
        TextView titleView = new TextView(parent.getContext());
        item.addView(imageView);
        item.addView(titleView);
        return new BannerView(item, imageView, titleView);
    }

    @Override
    public void onBindViewHolder(BannerView holder, int position) {
        // Positions come from getItemCount, so here banners is non-null and the position is in
        // range.
        BannerGrid.Banner banner = grid.banners.get(position);
        holder.titleView.setText(banner.title);
        if (banner.image != null && !banner.image.isEmpty()) {
            Picasso.get().load(banner.image).into(holder.imageView);
        } else {
            // A recycled holder may still have a load pending for an earlier banner, and
            // cancelling it keeps that image from landing on this row after it is cleared.
            Picasso.get().cancelRequest(holder.imageView);
            holder.imageView.setImageDrawable(null);
        }
        // The listener is set on each bind because a recycled row now shows a different banner.
        holder.itemView.setOnClickListener(new ActionClickListener3(28, holder, banner));
    }

    @Override
    public int getItemCount() {
        return grid.banners != null ? grid.banners.size() : 0;
    }
}
