/*
 * Renders a single "liked it" sentence for one activity item from the likes list. bindLikes builds
 * a tagged markup string that the SpannableTextView styles and makes clickable. Each name carries
 * a user_id attribute, except the current user, who appears as the localized "you". Up to four
 * names are joined with commas and an ampersand before the last one. With more than four likes, a
 * count of others is appended and the loop stops. getItemCount reports one row only while likes is
 * non-empty.
 */
package activity.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.activityfeed.R;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.restmanager.jsonModels.LikeBasic;
import com.soltator.views.SpannableTextView;

import java.util.ArrayList;

import app.listeners2.FeedTextClickListener;
import app.base.ActivityHost;

public final class LikesInfoAdapter extends ActivityFeedAdapter {
    public ActivityItem activityItem;
    /**
     * Filled by callers after construction; it starts empty, so the adapter shows no row until
     * entries are added.
     */
    public ArrayList<LikeBasic> likes = new ArrayList<>();
    
    public LikesInfoAdapter(ActivityHost host, FragmentActivity act, ActivityItem activityItem) {
        super(act, host);
        this.activityItem = activityItem;
    }
    
    @Override
    public final LikesViewHolder inflateHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_item_comment_like_info, parent, false);
        LikesViewHolder default_holder = new LikesViewHolder(view);
        return default_holder;
    }

    public final void bindLikes(LikesViewHolder holder) {
        holder.likesTextView.setClickable(true);
        holder.likesTextView.setOnTextClickedListener(new FeedTextClickListener(this, 1));
        String liked_by_text = "";
        for (int i = 0; i < likes.size(); i++) {
            LikeBasic like = likes.get(i);
            String big_start = "<big-name>";
            String big_end = "</big-name>";
            String contentText;
            // A like whose id is 0 is always shown by alias, even when it belongs to the current
            // user.
            if (like.id != 0 && like.user.getId() == CoreApplication.getCurrentUserId()) {
                contentText = big_start + activity.getString(R.string.you) + big_end;
            } else {
                // The user_id attribute lets the text click listener identify which name was
                // tapped.
                contentText = "<big-name user_id='" + like.user.getId() + "'>" + like.user.getAlias() + big_end;
            }
           
            
            // Traces: one like gives "A"; two give "A & B"; three give "A, B & C"; four give "A,
            // B, C & D". An ampersand branch only fires for the last index of a list of exactly
            // that size, so earlier indices fall through to the comma branch.
            if (i == 0 || likes.size() == 1) {
                liked_by_text = liked_by_text + contentText;
            } else if (i == 1 && likes.size() == 2) {
                liked_by_text = liked_by_text + "<book-light-13> & </book-light-13>" + contentText;
            } else if (i == 2 && likes.size() == 3) {
                liked_by_text = liked_by_text + "<book-light-13> & </book-light-13>" + contentText;
            } else if (i == 3 && likes.size() == 4) {
                liked_by_text = liked_by_text + "<book-light-13> & </book-light-13>" + contentText;
            } else if (i <= 3) {
                liked_by_text = liked_by_text + ", " + contentText;
            } else if (likes.size() > 4) {
                int left_number = 0;
                // The server total is preferred because likes may hold only part of the likes.
                if (activityItem.statistics != null) {
                    left_number = activityItem.statistics.getLikes_count();
                } else {
                    left_number = likes.size();
                }
                
                // This clamps the total to at least the loaded count. With 6 loaded likes and a
                // total of 10, the text reads "6 others". With a total of 3, it is raised to 6 and
                // reads "2 others".
                if (left_number <= likes.size()) {
                    left_number = likes.size();
                }
                liked_by_text += "<book-light-13> & </book-light-13><big-name user_id='others'>" + (left_number - 4) + " " +
                                 activity.getString(R.string.others) + " " + big_end;
                // Stops after one "others" entry, so no more than four names are ever listed.
                break;
            }
        }
        holder.likesTextView.setText(activity.getString(R.string.liked_it, liked_by_text));
    }

    @Override
    public final void bindViewHolder(ActivityViewHolder holder, int position) {
        LikesViewHolder likesHolder = (LikesViewHolder) holder;
        bindLikes(likesHolder);
    }

    public static final class LikesViewHolder extends ActivityViewHolder {
        public final SpannableTextView likesTextView;
        public LikesViewHolder(View view) {
            super(view);
            likesTextView = view.findViewById(R.id.likes_text_view);
        }
    }

    @Override public final ActivityViewHolder createHolderFromView(ViewGroup parent, View cardView) {
        return null;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return inflateHolder(parent);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LikesViewHolder likesHolder = (LikesViewHolder) holder;
        bindLikes(likesHolder);
    }

    @Override
    public final int getItemCount() {
        return likes.size() > 0 ? 1 : 0;
    }
}
