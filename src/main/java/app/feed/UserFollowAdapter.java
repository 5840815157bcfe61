/*
 * Binds server users into code-built rows, each a name and a follow button labelled by whether the
 * viewer already follows that user. A button tap raises the static followActionCount, which every
 * instance shares. It then runs a kind 1 CallbackDispatcher through FragmentNavigator with this
 * adapter and the row view, which carries its position. Each adapter keeps its own FollowCounter,
 * a map keyed by user id.
 */
package app.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.restmanager.vivinomodels.UserBackend;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.listeners2.CallbackDispatcher;
import app.ui2.FragmentNavigator;
import soltator.web.app.R;

/**
 * Users to follow, each row with a follow button. A tap runs CallbackDispatcher type 1, which
 * follows, requests or unfollows the row's user and tells the counter and the listener.
 */
public class UserFollowAdapter extends RecyclerView.Adapter<UserFollowAdapter.UserHolder> {
    /** Follow taps in all lists since the listener was last told that enough were made. */
    public static int followActionCount;

    /**
     * The callbacks for a single follow, a single unfollow, and reaching a number of follow
     * actions; nothing in this adapter decides when that number is reached.
     */
    public interface FollowListener {
        void onUserFollowed(Long userId);

        void onUserUnfollowed(Long userId);

        void onFollowThresholdReached(int followActions);
    }

    /** The users followed or requested from this list. */
    public static final class FollowCounter {
        public final Map<Long, Integer> follows = new HashMap<>();

        public void addFollow(Long userId, Integer count) {
            // put replaces an earlier value, so adding the same user twice leaves one entry.
            follows.put(userId, count);
        }

        public void removeFollow(Long userId) {
            follows.remove(userId);
        }

        public int getFollowCount() {
            // Counts distinct user ids rather than taps: adding user 7 twice and then removing
            // user 7 gives 0.
            return follows.size();
        }
    }

    public static final class UserHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final Button followButton;

        public UserHolder(LinearLayout row, TextView nameView, Button followButton) {
            super(row);
            this.nameView = nameView;
            this.followButton = followButton;
        }
    }

    public final Context context;
    public final List<UserBackend> users;
    public final FollowListener followListener;
    public final FollowCounter followCounter = new FollowCounter();
    public final int buttonPadding;

    public UserFollowAdapter(Context context, List<UserBackend> users, FollowListener followListener) {
        this.context = context;
        this.users = users;
        this.followListener = followListener;
        // 16 dp in pixels, truncated by the cast; at density 2.75 this is 44 px.
        this.buttonPadding = (int) (16 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public UserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        TextView nameView = new TextView(parent.getContext());
        Button followButton = new Button(parent.getContext());
        // Every row's button gets the same id, so a lookup by that id within one row finds that
        // row's button.
        followButton.setId(R.id.btnFollow);
        row.addView(nameView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        row.addView(followButton);
        return new UserHolder(row, nameView, followButton);
    }

    @Override
    public void onBindViewHolder(UserHolder holder, int position) {
        UserBackend user = users.get(position);
        holder.nameView.setText(user.getAlias());
        // A user with no relationship data shows the follow label.
        boolean following = user.relationship != null && user.relationship.getIs_followed_by_me();
        holder.followButton.setText(context.getString(following ? R.string.following : R.string.follow));
        // CallbackDispatcher reads the position from the row's tag.
        holder.itemView.setTag(R.id.position, position);
        // The static count rises on each tap, before the action is dispatched and whatever the
        // action then does.
        holder.followButton.setOnClickListener(v -> {
            followActionCount++;
            FragmentNavigator.run(context, new CallbackDispatcher(1, this, holder.itemView));
        });
    }

    @Override
    public int getItemCount() {
        // users is read without a null check, so it must not be null.
        return users.size();
    }
}
