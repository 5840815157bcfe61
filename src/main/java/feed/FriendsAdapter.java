/*
 * Builds a follow list of users, one row per user. The constructor wraps each user in an Item,
 * onCreateViewHolder builds every row in code as a horizontal LinearLayout holding an alias
 * TextView and a Button, and onBindViewHolder fills both views from the Item at that position.
 * Each holder keeps its adapter and the Item it currently shows. The button's click listener, set
 * once when the holder is made, passes that holder and the clicked view to FragmentNavigator
 * through a CallbackDispatcher. items is public and mutable, and RecyclerView only redraws after
 * it is notified of a change.
 */
package feed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.restmanager.vivinomodels.UserBackend;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.CallbackDispatcher;
import app.ui2.FragmentNavigator;
import soltator.web.app.R;

/**
 * Users to follow: each row shows the user's alias and a follow button, which follows, requests
 * or unfollows the user (CallbackDispatcher 2).
 */
public final class FriendsAdapter extends RecyclerView.Adapter<FriendsAdapter.FriendViewHolder> {
    private final Context context;
    public final List<Item> items = new ArrayList<>();

    /**
     * A null users list leaves the adapter empty; otherwise each element becomes one Item, in the
     * list's order.
     */
    public FriendsAdapter(Context context, List<UserBackend> users) {
        this.context = context;
        if (users != null) {
            for (UserBackend user : users) {
                items.add(new Item(user));
            }
        }
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public FriendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView alias = new TextView(parent.getContext());
        // A width of 0 with weight 1 lets the alias fill whatever width the wrap-content button
        // leaves.
        row.addView(alias, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button follow = new Button(parent.getContext());
        row.addView(follow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FriendViewHolder(row, this, alias, follow);
    }

    @Override
    public void onBindViewHolder(FriendViewHolder holder, int position) {
        // Holders are reused across positions, so the Item is stored on each bind; the holder
        // handed to the click listener then carries the row shown at click time.
        holder.item = items.get(position);
        holder.alias.setText(holder.item.user.getAlias());
        // A missing relationship, or a null or false followed-by-me flag, counts as not following.
        // For example, a relationship whose getIs_followed_by_me() is null shows the follow label.
        boolean following = holder.item.user.relationship != null && Boolean.TRUE.equals(holder.item.user.relationship.getIs_followed_by_me());
        holder.followButton.setText(following ? R.string.following : R.string.follow);
    }

    /** A user of the list. */
    public static final class Item {
        public final UserBackend user;

        public Item(UserBackend user) {
            this.user = user;
        }
    }

    public static final class FriendViewHolder extends RecyclerView.ViewHolder {
        public final FriendsAdapter adapter;
        public final TextView alias;
        public final Button followButton;
        public Item item;

        public FriendViewHolder(LinearLayout row, FriendsAdapter adapter, TextView alias, Button followButton) {
            super(row);
            this.adapter = adapter;
            this.alias = alias;
            this.followButton = followButton;
            // The listener is made once per holder, not on every bind, and receives the holder
            // itself rather than a fixed Item.
            followButton.setOnClickListener(view -> FragmentNavigator.navigate(view.getContext(), new CallbackDispatcher(2, this, view)));
        }
    }
}
