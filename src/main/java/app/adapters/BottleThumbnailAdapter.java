/*
 * Shows up to four square bottle thumbnails, each with a count badge, for a list that a subclass
 * supplies through the abstract per-position getters. Each bind first resets the recycled row. It
 * then either turns the fourth slot into a "+N" overflow tile when there are more than four
 * entries, or loads the entry's image with Picasso, calls the subclass hook and shows that entry's
 * bottle count. Rows are inflated from one layout and wrapped in the nested holder, which looks up
 * its four views once.
 */
package app.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.marketsection.R;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.RequestCreator;
import app.ui2.ImageColorHelper;

public abstract class BottleThumbnailAdapter extends RecyclerView.Adapter {
    public final Context context;

    public abstract int getBottleCount(int i);

    public abstract Uri getImageUri(int i);

    /**
     * Hook called with no arguments once per normal (non-overflow) bind, before the count badge is
     * filled in.
     */
    public abstract void onBindExtra();

    public abstract VintageBackend getVintage(int i);

    /**
     * Full number of entries; it may exceed the four slots shown, and the bind logic compares it
     * with 4 to decide whether an overflow tile is needed.
     */
    public abstract int getTotalCount();

    public BottleThumbnailAdapter(FragmentActivity fragmentActivity) {
        this.context = fragmentActivity;
    }

    @Override
    public final int getItemCount() {
        // Caps the row at four slots, so with 2 entries the row shows 2 slots and with 9 entries
        // it shows 4.
        return Math.min(getTotalCount(), 4);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.overview_bottle_item, viewGroup, false);
        return new BottleThumbnailViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        onBindViewHolder((BottleThumbnailViewHolder) viewHolder, position);
    }

    public void onBindViewHolder(BottleThumbnailViewHolder bottleThumbnailViewHolder, int position) {
        // Holders are recycled, so every view state a previous bind may have changed is reset here
        // before this position is bound.
        bottleThumbnailViewHolder.countText.setVisibility(View.GONE);
        bottleThumbnailViewHolder.unavailableIcon.setVisibility(View.GONE);
        bottleThumbnailViewHolder.extraBottlesText.setVisibility(View.GONE);
        bottleThumbnailViewHolder.thumbnail.setImageResource(R.drawable.thumbnail_placeholder_square);
        // With 7 entries, positions 0–2 show real thumbnails and position 3 shows "+4" (7 − 4 +
        // 1), because the tile takes the place of the fourth bottle as well as the three beyond
        // it.
        if (position == 3 && getTotalCount() > 4) {
            // the last slot shows how many bottles are not displayed
            int extras = (getTotalCount() - 4) + 1;
            bottleThumbnailViewHolder.extraBottlesText.setText("+" + extras);
            bottleThumbnailViewHolder.extraBottlesText.setVisibility(View.VISIBLE);
            bottleThumbnailViewHolder.thumbnail.setImageResource(R.drawable.rounded_gray_background);
            return;
        }
        // The image is requested only when both a vintage and a URI exist; otherwise the square
        // placeholder set above stays in place.
        if (getVintage(position) != null) {
            Uri uri = getImageUri(position);
            if (uri != null) {
                RequestCreator request = Picasso.get().load(uri);
                request.placeholder(R.drawable.thumbnail_placeholder_square);
                request.error(R.drawable.thumbnail_placeholder_square);
                // Memory caching is turned off in both directions, so every bind loads the image
                // again instead of reusing a cached bitmap.
                request.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
                request.noFade();
                request.fit();
                request.transform(ImageColorHelper.getTransformations());
                request.into(bottleThumbnailViewHolder.thumbnail, null);
            }
        }
        onBindExtra();
        bottleThumbnailViewHolder.countText.setText(String.valueOf(getBottleCount(position)));
        bottleThumbnailViewHolder.countText.setVisibility(View.VISIBLE);
    }

    public static final class BottleThumbnailViewHolder extends RecyclerView.ViewHolder {
        public final TextView countText;
        public final TextView extraBottlesText;
        public final ImageView thumbnail;
        public final ImageView unavailableIcon;

        public BottleThumbnailViewHolder(View itemView) {
            super(itemView);
            this.thumbnail = (ImageView) itemView.findViewById(R.id.bottle_image_view);
            this.countText = (TextView) itemView.findViewById(R.id.bottle_count_text_view);
            this.unavailableIcon = (ImageView) itemView.findViewById(R.id.vintage_unavailable_image_view);
            this.extraBottlesText = (TextView) itemView.findViewById(R.id.extra_bottles_text_view);
        }
    }
}
