package activity.feed;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.soltator.activityfeed.R;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.jsonModels.ActivityItem;

import app.base.ActivityHost;
import app.database.AppDatabase;
import app.ui2.UserVintageUtils;

/**
 * Feed rows of wines a user wishlisted. The card opens the wine, and the wishlist toggle adds the
 * wine to (or removes it from) the signed-in user's own wishlist.
 */
public final class WishlistAdapter extends ActivityFeedAdapter<WishlistAdapter.WishlistItem> {
    // Request code of the wine page opened from a row.
    public static final int REQUEST_CODE = 1001;

    // Rows shown in the notification center rather than the news feed.
    public final boolean fromNotifications;

    public WishlistAdapter(FragmentActivity activity, ActivityHost host, boolean fromNotifications) {
        super(activity, host);
        this.fromNotifications = fromNotifications;
    }

    /** The signed-in user's own entry for the vintage, if any. */
    public static UserVintage findOwnUserVintage(long vintageId) {
        return UserVintageUtils.findByVintage(vintageId);
    }

    /** The row's position in this band, from its position in the whole list. */
    public int getItemIndex(int adapterPosition) {
        return host != null ? host.toDataPosition(adapterPosition) : adapterPosition;
    }

    public ActivityItem getActivityItem(int index) {
        return getItem(index);
    }

    /** The wishlisted user vintage that the row's feed item is about. */
    public UserVintage findUserVintage(WishlistItem item) {
        int index = getItemIndex(item.getAdapterPosition());
        if (index < 0 || index >= getItemCount()) {
            return null;
        }
        Long objectId = getActivityItem(index).object_id;
        return objectId == null ? null : AppDatabase.getUserVintageDao().load(objectId);
    }

    @Override
    public WishlistItem createHolderFromView(ViewGroup parent, View view) {
        final WishlistItem holder = new WishlistItem(view);
        if (holder.wishlistButton != null) {
            // The base row keeps the toggle hidden; only wishlist rows show it
            holder.wishlistButton.setVisibility(View.VISIBLE);
            holder.wishlistButton.setOnCheckedChangeListener(new WishlistCheckedListener(this, holder));
        }
        holder.cardView.setOnClickListener(v -> {
            UserVintage userVintage = findUserVintage(holder);
            if (userVintage != null) {
                new app.feed.ActionClickListener(5, this, userVintage, holder).onClick(v);
            }
        });
        return holder;
    }

    public static final class WishlistItem extends ActivityFeedAdapter.ActivityViewHolder {
        // The row's card; also the shared element of the wine page transition.
        public final View cardView;

        public WishlistItem(View view) {
            super(view);
            View content = view.findViewById(R.id.content);
            this.cardView = content != null ? content : view;
        }
    }
}
