/*
 * Base RecyclerView adapter for activity-feed rows. It keeps rows in a list guarded by the
 * adapter's lock, wraps a subclass-built content holder in a shared row shell, and binds the like
 * toggle and the like and comment counts from the local database. RecyclerView's create call runs
 * onCreateViewHolder, then inflateHolder, then createHolderFromView. Its bind call runs
 * onBindViewHolder, then bindViewHolder, then bindItem. CommentFeedAdapter replaces both paths
 * instead of extending them. Static and instance helpers open the comment and profile screens,
 * load user avatars, and show the dialog that blocks likes and comments while offline.
 */
package activity.feed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.activityfeed.R;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserContext;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.dialogfragments.NotificationDialogFragment;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.views.PicassoHelper;

import java.util.ArrayList;

import com.squareup.picasso.RequestCreator;

import app.base.ActivityHost;
import app.base.BaseBandAdapter;
import app.database.AppDatabase;
import app.listeners2.ActionClickListener3;
import com.squareup.picasso.Picasso;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import androidx.fragment.app.FragmentTransaction;

public abstract class ActivityFeedAdapter<T extends ActivityFeedAdapter.ActivityViewHolder> extends BaseBandAdapter {
    public final FragmentActivity activity;
    public FeedItemCallback callback;
    /**
     * Read only inside the adapter's lock, by getItem and getItemCount. getItem casts each entry
     * to ActivityItem, so storing any other type fails when that row is read.
     */
    public final ArrayList items;
    public FeedItemListener itemListener;
    /**
     * Passed on to mention rendering by CommentFeedAdapter.bindComment.
     */
    public boolean linksEnabled;
    public final ActivityHost delegate;
    /**
     * Either this flag or readOnly being true hides both count views in bindItem, whatever the
     * statistics say.
     */
    public boolean hideCounts;
    public boolean readOnly;

    public ActivityFeedAdapter(FragmentActivity fragmentActivity, ActivityHost activityHost) {
        super(activityHost);
        // The capacity of 50 only presizes the backing array; the list still grows past it.
        this.items = new ArrayList(50);
        this.hideCounts = false;
        this.readOnly = false;
        this.delegate = activityHost;
        this.activity = fragmentActivity;
    }

    /**
     * Starts the comment screen by class name. The receiving screen must read the id under the
     * "activity_id" key.
     */
    public static void openComments(Context context, long activityId) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.soltator.activities.CommentFeedActivity");
        intent.putExtra("activity_id", activityId);
        context.startActivity(intent);
    }

    /**
     * Starts the profile screen by class name, with the id under "arg_user_id". The shown callers
     * pass a FragmentActivity, so no new-task flag is needed.
     */
    public static void openUserProfile(Context context, long userId) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.soltator.profile.UserProfileActivity");
        intent.putExtra("arg_user_id", userId);
        context.startActivity(intent);
    }

    /**
     * Loads like and count state from the local database by item id and writes it back onto the
     * item, so the item matches the database as of its last bind. Each view group is null-checked
     * because findViewById leaves a field null when the row layout lacks that id.
     */
    public void bindItem(T holder, int position) {
        ActivityItemBase item = getItem(position);
        if (holder.likeButton != null) {
            UserContext userContext = AppDatabase.getUserContextDao().load(item.id);
            item.user_context = userContext;
            // A row shows as liked only when a stored context exists and its like id is neither
            // null nor -1; with no stored context the toggle is unchecked. This setChecked never
            // sends a like, because LikeToggleListener ignores changes made while the button isn't
            // pressed.
            if (userContext != null && userContext.getLike_id() != null && item.user_context.getLike_id() != -1) {
                holder.likeButton.setChecked(true);
            } else {
                holder.likeButton.setChecked(false);
            }
        }
        if (holder.likesCountView != null && holder.commentsCountView != null) {
            ActivityStatistics statistics = AppDatabase.getActivityStatisticsDao().load(item.id);
            item.statistics = statistics;
            // Both counts are shown together when either one is positive. For example, 0 likes and
            // 3 comments shows "0" and "3". Zero for both, missing statistics, hideCounts or
            // readOnly hides both views.
            if (!this.hideCounts && !this.readOnly && statistics != null && (statistics.getLikes_count() > 0 || item.statistics.getComments_count() > 0)) {
                holder.likesCountView.setVisibility(View.VISIBLE);
                holder.commentsCountView.setVisibility(View.VISIBLE);
                holder.likesCountView.setText(String.valueOf(item.statistics.getLikes_count()));
                holder.commentsCountView.setText(String.valueOf(item.statistics.getComments_count()));
            } else {
                holder.likesCountView.setVisibility(View.GONE);
                holder.commentsCountView.setVisibility(View.GONE);
            }
        }
    }

    // The row's binding; a feed row type extends it (the common part stays in bindItem)
    public void bindViewHolder(T holder, int position) {
        bindItem(holder, position);
    }

    public abstract T createHolderFromView(ViewGroup viewGroup, View view);

    /**
     * Uses the same lock as getItemCount. The position must be from 0 to size-1, or ArrayList
     * throws.
     */
    public final synchronized ActivityItem getItem(int position) {
        return (ActivityItem) this.items.get(position);
    }

    @Override
    public synchronized int getItemCount() {
        return this.items.size();
    }

    /**
     * The type comes from the delegate, not from items. An empty delegate gives type 0. Any
     * exception from the delegate is logged, recorded to Crashlytics and also mapped to 0, so a
     * bad position falls back to the default layout instead of crashing.
     */
    public final synchronized int getItemViewType(int position) {
        int defaultType = 0;
        try {
            if (this.delegate.getItemCount() == 0) {
                return defaultType;
            }
            int viewType = this.delegate.getItemViewTypeAt(position);
            return viewType;
        } catch (Exception e) {
            Log.e("c", "Exception", e);
            FirebaseCrashlytics.getInstance().recordException(e);
            return 0;
        }
    }

    /**
     * Inflates the shared shell, lets the subclass build its holder around the inner content
     * container, then wires the shell's controls. These listeners are attached without null
     * checks, so the holder must have non-null likeButton, likesCountView, commentsCountView,
     * commentView and shareView.
     */
    public T inflateHolder(ViewGroup viewGroup) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.feed_item_base, viewGroup, false);
        ViewGroup content = (ViewGroup) inflate.findViewById(R.id.content);
        final T holder = createHolderFromView(content, inflate);
        holder.likeButton.setOnCheckedChangeListener(new LikeToggleListener(this, holder));
        // One listener instance serves both count views, so tapping either count runs the same
        // handler.
        com.stripe.android.view.ClickDispatcher countsClickListener = new com.stripe.android.view.ClickDispatcher(15, this, holder);
        holder.likesCountView.setOnClickListener(countsClickListener);
        holder.commentsCountView.setOnClickListener(countsClickListener);
        holder.commentView.setOnClickListener(new com.stripe.android.stripe3ds2.views.ClickDispatcher(23, this, holder));
        holder.shareView.setOnClickListener(new ActionClickListener3(19, this, holder));
        return holder;
    }

    /**
     * Takes the user id from the vintage when it is non-zero, else from the user, else 0. With id
     * 0, the badge view is hidden, the avatar gets no click and the placeholder is shown.
     * Otherwise the badge follows the user's featured flag, and the avatar opens the profile
     * unless the id is the current user's. The image and featured flag always come from user, even
     * when the id came from the vintage.
     */
    public final void bindUserAvatar(FragmentActivity fragmentActivity, User user, UserVintage userVintage, View view, ImageView imageView) {
        long userId;
        if (userVintage != null && userVintage.getUser_id() != 0) {
            userId = userVintage.getUser_id();
        } else {
            if (user == null || user.getId() == null) {
                userId = 0L;
            } else {
                userId = user.getId().longValue();
            }
        }
        int isCurrentUser = userId == CoreApplication.getCurrentUserId() ? 1 : 0;
        Uri variation_large = null;
        if (userId != 0) {
            if (user != null && user.getWineImage() != null && user.getWineImage().getVariation_large() != null) {
                variation_large = user.getWineImage().getVariation_large();
            }
            if (user != null && user.getIs_featured()) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
            if (isCurrentUser != 0) {
                imageView.setOnClickListener(null);
            } else {
                imageView.setOnClickListener(new UserProfileClickListener(this, fragmentActivity, userId));
            }
        } else {
            view.setVisibility(View.GONE);
            imageView.setOnClickListener(null);
        }
        // The image loads only for a non-zero id with a large variation. Otherwise the placeholder
        // resource replaces whatever a recycled row showed before.
        if (variation_large != null) {
            RequestCreator request = Picasso.get().load(variation_large);
            request.transform(PicassoHelper.profileImageTransformation);
            request.fit();
            request.centerCrop();
            request.into(imageView, null);
            return;
        }
        imageView.setImageResource(R.drawable.ic_user_placeholder_round);
    }

    /**
     * Removes any dialog under the same tag in the same transaction before adding the new one, so
     * repeated offline taps leave a single dialog. show(transaction, tag) adds the dialog and
     * commits, including the back-stack entry.
     */
    public final void showOfflineDialog() {
        FragmentActivity fragmentActivity = this.activity;
        FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        Fragment fragment = fragmentActivity.getSupportFragmentManager().findFragmentByTag("commonnotificationDialog");
        if (fragment != null) {
            transaction.remove(fragment);
        }
        transaction.addToBackStack(null);
        NotificationDialogFragment.newInstance(1000, fragmentActivity.getString(R.string.no_internet_connection), fragmentActivity.getString(R.string.you_cannot_like_and_comment_offline)).show(transaction, "commonnotificationDialog");
    }

    /**
     * The unchecked cast assumes every holder was created by inflateHolder, so it is a T.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((T) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return inflateHolder(viewGroup);
    }

    public interface FeedItemCallback {
    }

    public interface FeedItemListener {
    }

    public interface FeedListener {
    }

    /**
     * Finds the shell's controls by id in the row view; an id missing from the layout leaves its
     * field null.
     */
    public static class ActivityViewHolder extends RecyclerView.ViewHolder {
        public final TextView commentView;
        public final TextView commentsCountView;
        public final ToggleButton likeButton;
        public final TextView likesCountView;
        public final TextView shareView;

        public ActivityViewHolder(View view) {
            super(view);
            this.commentView = (TextView) view.findViewById(R.id.comment);
            this.shareView = (TextView) view.findViewById(R.id.share);
            FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.content);
            this.likeButton = (ToggleButton) view.findViewById(R.id.like);
            this.wishlistButton = (ToggleButton) view.findViewById(R.id.wishlist);
            this.commentsCountView = (TextView) view.findViewById(R.id.comments);
            this.likesCountView = (TextView) view.findViewById(R.id.likes);
        }
        public final ToggleButton wishlistButton;
    }
}
