/*
 * Builds an onboarding card that holds a nested list of three social buttons. inflateHolder
 * creates a SocialButtonAdapter in which each button pairs an icon and label with a click listener
 * built from this adapter and a numeric code, then installs it on the holder's RecyclerView.
 * Binding sets nothing, so the card's content is fixed when it is inflated. openFindFriends starts
 * a find-friends activity named by class string.
 */
package activity.feed;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activityfeed.R;

import app.feed.SocialButtonAdapter;
import app.camera.ClickDispatcher;
import app.checkout.ActionClickListener;
import ui.listeners.ViewClickHandler;
import app.base.ActivityHost;

public final class OnboardingAdapter extends ActivityFeedAdapter {

    public OnboardingAdapter(FragmentActivity act, ActivityHost host) {
        super(act, host);
    }
    
    @Override
    public final OnboardingViewHolder inflateHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_item_onboarding, parent, false);
        OnboardingViewHolder default_holder = new OnboardingViewHolder(view);
    
        // A new button adapter is created per inflated holder and is not rebuilt on bind.
        SocialButtonAdapter social_media_list = new SocialButtonAdapter(activity);
        social_media_list.addItem(new SocialButtonAdapter.SocialButton(R.drawable.ic_facebook_selected_24dp, R.string.facebook, new ViewClickHandler(this, 13)));
        social_media_list.addItem(new SocialButtonAdapter.SocialButton(R.drawable.ic_twitter_selected_24dp, R.string.twitter, new ClickDispatcher(this, 16)));
        social_media_list.addItem(new SocialButtonAdapter.SocialButton(R.drawable.ic_gmail_selected_24pt, R.string.gmail, new ActionClickListener(this, 14)));
        default_holder.socialMediaList.setAdapter(social_media_list);
        
        return default_holder;
    }
    
    /**
     * gmailString is used as the extra's key, with the value true, not as the extra's value.
     */
    public final void openFindFriends(String gmailString) {
        Intent intent = new Intent();
        // Naming the activity by string, resolved in this context's package, needs no compile-time
        // reference to that class.
        intent.setClassName(activity, "com.soltator.activities.FindFriendsActivity");
        intent.putExtra(gmailString, true);
        activity.startActivity(intent);
    }

    @Override
    public final void bindViewHolder(ActivityViewHolder holder, int position) {
        // There is no per-position data; the cast only enforces the holder type.
        OnboardingViewHolder onboarding = (OnboardingViewHolder) holder;
    }

    public static final class OnboardingViewHolder extends ActivityViewHolder {
        public RecyclerView socialMediaList;

        public OnboardingViewHolder(View view) {
            super(view);
            socialMediaList = view.findViewById(R.id.social_media);
        }
    }

    @Override public final ActivityViewHolder createHolderFromView(ViewGroup parent, View cardView) {
        return null;
    }

    @Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return inflateHolder(parent);
    }

    @Override public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OnboardingViewHolder onboard_holder = (OnboardingViewHolder) holder;
    }
}
