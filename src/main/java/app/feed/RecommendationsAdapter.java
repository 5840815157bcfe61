/*
 * Shows a top list in a RecyclerView, with one row per TopListItem drawn from the item's vintage.
 * Each row reads two maps that the adapter keys by vintage id: bestReviews gives the review count
 * and wishlistStates gives the checked state of the wishlist button. Whoever changes those maps
 * must re-bind the rows before the change shows. Each wishlist button's click listener receives
 * this adapter, the row's holder and the item, so it can reach and update the same maps.
 */
package app.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.restmanager.jsonModels.TopListItem;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.listeners2.MultiActionClickListener;
import app.tips.WineTipsHelper;
import app.ui.TopListRecommendationsFragment;
import soltator.web.app.R;

/**
 * The wines of a top list, one row each: name, year, the count of best reviews loaded for it, and
 * its wishlist button (MultiActionClickListener case 1 toggles it and records the state here).
 */
public final class RecommendationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int DEFAULT_STATE = 0;

    public final List<TopListItem> items;
    public final FragmentActivity activity;
    public final TopListRecommendationsFragment fragment;
    public final WineTipsHelper wineTipsHelper;
    // Values changed on other screens, by item id, and the requests still running
    public final ConcurrentHashMap updatedValues;
    public final ConcurrentHashMap pendingRequests;
    public final Object eventTracker;
    // The best reviews of each vintage, by vintage id, once loaded
    public Map<Long, List<Review>> bestReviews = new HashMap<>();
    // The wishlist state the user last set, by vintage id
    public final HashMap<Long, Boolean> wishlistStates = new HashMap<>();

    /**
     * Stores each argument as given. A null items list is allowed, and getItemCount reads it as
     * empty.
     */
    public RecommendationsAdapter(List<TopListItem> items, FragmentActivity activity, TopListRecommendationsFragment fragment,
                                  WineTipsHelper wineTipsHelper, ConcurrentHashMap updatedValues,
                                  ConcurrentHashMap pendingRequests, Object eventTracker) {
        this.items = items;
        this.activity = activity;
        this.fragment = fragment;
        this.wineTipsHelper = wineTipsHelper;
        this.updatedValues = updatedValues;
        this.pendingRequests = pendingRequests;
        this.eventTracker = eventTracker;
    }

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView year;
        public final TextView reviews;
        public final CheckedTextView wishlistButton;

        public ItemViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            year = itemView.findViewById(R.id.year);
            reviews = itemView.findViewById(R.id.reviews);
            View wishlist = itemView.findViewById(R.id.wishlist);
            // The wishlist view is used only if it is a CheckedTextView. Otherwise the field stays
            // null and onBindViewHolder skips the button, as it does for any other view the layout
            // lacks.
            wishlistButton = wishlist instanceof CheckedTextView ? (CheckedTextView) wishlist : null;
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never called while items is null.
        return items != null ? items.size() : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself. Passing
        // the parent still lets the row get layout params that fit it.
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recommended_vintage_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ItemViewHolder.
        ItemViewHolder holder = (ItemViewHolder) viewHolder;
        TopListItem item = items.get(position);
        VintageBackend vintage = item.getVintage();
        // A row whose item has no vintage gets no text and no listener in this bind.
        if (vintage == null) {
            return;
        }
        if (holder.title != null) {
            holder.title.setText(vintage.getName());
        }
        if (holder.year != null) {
            holder.year.setText(vintage.getYear());
        }
        if (holder.reviews != null) {
            // A vintage with no entry, or a null map, shows an empty text rather than a count. For
            // example, a stored list of three reviews shows "3" and an empty list shows "0".
            List<Review> reviews = bestReviews != null ? bestReviews.get(vintage.getId()) : null;
            holder.reviews.setText(reviews != null ? String.valueOf(reviews.size()) : "");
        }
        if (holder.wishlistButton != null) {
            // A vintage the user never toggled has no entry. The null check reads that as not
            // wishlisted and keeps a null Boolean from being unboxed.
            Boolean wishlisted = wishlistStates.get(vintage.getId());
            holder.wishlistButton.setChecked(wishlisted != null && wishlisted);
            // The label follows the state just set: a checked button shows wish_listed and an
            // unchecked one shows wish_list.
            holder.wishlistButton.setText(holder.wishlistButton.isChecked() ? R.string.wish_listed : R.string.wish_list);
            // A new listener is set on every bind, so a recycled button acts on the item it shows
            // now and not on the one it showed before.
            holder.wishlistButton.setOnClickListener(new MultiActionClickListener(1, this, holder, item));
        }
    }
}
