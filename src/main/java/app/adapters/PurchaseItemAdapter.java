/*
 * Feeds a purchase order's item list into the four-slot bottle thumbnail row. Each base-class
 * getter reads the item at the given position: its vintage, its image URI through the date helper
 * and its bottle count. The extra bind hook does nothing. After the base bind, the thumbnail gets
 * a click listener that holds this adapter and the holder.
 */
package app.adapters;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.soltator.jsonModels.PurchaseItem;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.util.Date;
import java.util.List;

import app.promo.DefaultDates;

public final class PurchaseItemAdapter extends BottleThumbnailAdapter {
    public static final int DEFAULT_VALUE = 0;
    public final List<PurchaseItem> items;

    @Override
    public final void onBindExtra() {
    }

    public PurchaseItemAdapter(FragmentActivity fragmentActivity, List<PurchaseItem> list) {
        super(fragmentActivity);
        this.items = list;
    }

    @Override
    public final int getTotalCount() {
        return this.items.size();
    }

    @Override
    public final VintageBackend getVintage(int position) {
        return this.items.get(position).vintage;
    }

    @Override
    public final Uri getImageUri(int position) {
        return DefaultDates.getImageUri(this.items.get(position));
    }

    @Override
    public final int getBottleCount(int position) {
        PurchaseItem orderHistoryItemList = this.items.get(position);
        Date defaultDate = DefaultDates.DEFAULT_DATE;
        return orderHistoryItemList.bottleCount;
    }

    @Override
    public final void onBindViewHolder(BottleThumbnailViewHolder bottleThumbnailViewHolder, int position) {
        super.onBindViewHolder(bottleThumbnailViewHolder, position);
        // This runs after the base bind even when that bind returned early for the "+N" tile, so
        // the overflow slot is clickable too.
        bottleThumbnailViewHolder.thumbnail.setOnClickListener(new com.stripe.android.view.a_2(16, this, bottleThumbnailViewHolder));
    }
}
