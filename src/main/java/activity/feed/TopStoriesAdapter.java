/*
 * Shows a card with a nested list of top stories and a badge counting the new ones. The new count
 * is computed once per adapter instance, on the first bind. It compares each story's first
 * activity time with a last-viewed time stored in preferences, then resets that stored time to
 * now. Touching the nested list, through the view touch listener set at inflation or the item
 * touch listener set on each bind, zeroes the count and redraws the badge. Each bind builds a
 * fresh TrackedViewHolderAdapter and picks a view type per story type.
 */
package activity.feed;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.activityfeed.R;
import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.jsonModels.TopStory;

import java.util.List;

import app.feed.TrackedViewHolderAdapter;
import app.feed.ViewTypeAdapter;
import api.AppComponent;
import api.Tracker;
import app.renderers.CrazyRenderer;
import app.renderers.DefaultRenderer;
import app.renderers.ProviderViewType;
import app.base.ActivityHost;
import dagger.hilt.EntryPoints;

public final class TopStoriesAdapter extends ActivityFeedAdapter {
    public final Tracker feedGraph;
    /**
     * A null value means the count has not been computed yet; 0 hides new-story state after a
     * touch.
     */
    public Integer viewedCount;

    public TopStoriesAdapter(FragmentActivity act, ActivityHost host) {
        super(act, host);
        // The tracker comes from the Hilt entry point and is passed to every nested stories
        // adapter.
        feedGraph = ((AppComponent) EntryPoints.get(act, AppComponent.class)).getTracker();
    }

    public static int countNewStories(List<TopStory> stories) {
        // A millisecond timestamp that is 0 when the section was never viewed, in which case every
        // story counts as new. Example: with a stored 1000 and story times 900 and 1500, the count
        // is 1. Each story needs at least one activity item with a creation date.
        long now = CoreApplication.instance.getWinePreferences().getLong("pref_viewed_friends_section", 0);
        if (now > 0) {
            int count = 0;
            for (TopStory story : stories) {
                if (story.activityItems.get(0).getCreated_at().getTime() > now) {
                    count++;
                }
            }
            return count;
        }
        else {
            return stories.size();
        }
    }

    @Override public final ActivityViewHolder createHolderFromView(ViewGroup parent, View cardView) {
        return null;
    }

    @Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return inflateHolder(parent);
    }

    @Override public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindComment((TopStoriesViewHolder) holder, position);
    }

    @Override public final void bindViewHolder(ActivityViewHolder holder, int position) {
        bindComment((TopStoriesViewHolder) holder, position);
    }

    @Override
    public final TopStoriesViewHolder inflateHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_item_top_story, parent, false);
        TopStoriesViewHolder holder = new TopStoriesViewHolder(view);
        holder.storiesList.setOnTouchListener(new TopStoriesTouchListener(this, holder));
        return holder;
    }

    public final void bindComment(TopStoriesViewHolder holder, int position) {

        ActivityItemBase item = getItem(position);
        List<TopStory> topStories = (List<TopStory>) item.getObject();
        // Counting must happen before the timestamp is overwritten, or no story would be newer
        // than the stored time. Later binds of this instance reuse the cached count.
        if (viewedCount == null) {
            viewedCount = countNewStories(topStories);
            CoreApplication.instance.getWinePreferences().edit().putLong("pref_viewed_friends_section", System.currentTimeMillis()).apply();
        }

        int lastPosition = topStories.size();
        app.ui2.ViewHolderHelper.showBadge(viewedCount, holder.itemView, false);
        ViewTypeAdapter storiesAdapter = new TrackedViewHolderAdapter(feedGraph, activity);
        for (TopStory story : topStories) {
            // RATED_SAME_WINE uses the provider view type, CRAZY uses the crazy renderer, and
            // every other type uses the default renderer.
            switch (story.type) {
                case RATED_SAME_WINE:
                    storiesAdapter.addItem(ProviderViewType.VIEW_TYPE, story);
                    break;
                case CRAZY:
                    storiesAdapter.addItem(CrazyRenderer.VIEW_TYPE, story);
                    break;
                default:
                    storiesAdapter.addItem(DefaultRenderer.VIEW_TYPE, story);
                    break;
            }
        }

        // Removing the previous listener keeps rebinding a recycled holder from stacking touch
        // listeners.
        if (holder.badgeTouchListener != null) {
            holder.storiesList.removeOnItemTouchListener(holder.badgeTouchListener);
        }
        holder.badgeTouchListener = new RecyclerView.SimpleOnItemTouchListener() {
            @Override public final boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                viewedCount = 0;
                app.ui2.ViewHolderHelper.showBadge(viewedCount, holder.itemView, false);
                // Returning false leaves the touch with the nested list, so scrolling and item
                // clicks still work.
                return false;
            }
        };
        holder.storiesList.addOnItemTouchListener(holder.badgeTouchListener);
        holder.storiesList.setAdapter(storiesAdapter);
    }

    public static final class TopStoriesViewHolder extends ActivityViewHolder {
        public final RecyclerView storiesList;
        /**
         * Kept on the holder so the next bind can remove it before adding a new one.
         */
        RecyclerView.OnItemTouchListener badgeTouchListener;

        public TopStoriesViewHolder(View view) {
            super(view);
            storiesList = view.findViewById(R.id.top_stories);
            TextView badge = view.findViewById(R.id.badge);
            CardView card_view = view.findViewById(R.id.card_view);
        }
    }
}
