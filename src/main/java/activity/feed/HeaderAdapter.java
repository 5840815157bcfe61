/*
 * Builds the header card at the top of the feed: a welcome line with the stored first name, two
 * action buttons, and either a profile image or a fallback wave image. inflateHolder sets the
 * welcome text and both click listeners once per created holder, while bindHeader runs on every
 * bind and only picks which image shows. Both read the app's shared preferences, so a changed
 * first name reaches only newly inflated holders, while a changed profile image URL shows on the
 * next bind.
 */
package activity.feed;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.activityfeed.R;
import com.soltator.views.PicassoHelper;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import app.checkout.ActionClickListener;
import app.base.ActivityHost;

/**
 * Current profile photo
 * Welcome back *user*
 * Rate a wine button
 * Post a photo button
 */
public final class HeaderAdapter extends ActivityFeedAdapter {
    
    public HeaderAdapter(FragmentActivity act, ActivityHost host) {
        super(act, host);
    }

    public static void bindHeader(HeaderViewHolder holder) {
        // Both images start hidden so a recycled holder never shows both; exactly one of them is
        // made visible below.
        holder.userImage.setVisibility(View.INVISIBLE);
        holder.waveImage.setVisibility(View.INVISIBLE);
        
        SharedPreferences settings = CoreApplication.instance.getWinePreferences();
        String profile_image_url = settings.getString("pref_key_logo", null);
        // isEmpty covers both a missing key (null default) and an empty stored string, and either
        // case falls through to the wave image.
        if (!TextUtils.isEmpty(profile_image_url)) {
            RequestCreator request = Picasso.get().load(profile_image_url);
            // Picasso applies the two transformations in the order they are added; fit() defers
            // the load until the target view has been measured.
            request.transform(PicassoHelper.profileImageTransformation);
            request.fit();
            request.centerCrop();
            request.transform(PicassoHelper.borderedProfileImageTransformation);
            // With a null callback nothing reports success or failure, and the view is made
            // visible at once, before the image arrives.
            request.into(holder.userImage, null);
            holder.userImage.setVisibility(View.VISIBLE);
        } else {
            holder.waveImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final HeaderViewHolder inflateHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_item_header, parent, false);
        HeaderViewHolder default_holder = new HeaderViewHolder(view);

        SharedPreferences prefs = CoreApplication.instance.getWinePreferences();
        // The empty default means the welcome text is still formatted, just with a blank name,
        // when no first name is stored.
        String name =  prefs.getString("pref_key_first_name", "");
        default_holder.welcomeText.setText(parent.getContext().getString(R.string.welcome_x, name));
    
        default_holder.postPhotoButton.setOnClickListener(new ActionClickListener(this, 13));
        default_holder.rateWineButton.setOnClickListener(new app.clicks.ActionClickListener(this, 14));
        
        return default_holder;
    }
    
    @Override
    public final void bindViewHolder(ActivityViewHolder holder, int position) {
        // The cast assumes the holder came from inflateHolder; any other holder type throws
        // ClassCastException.
        HeaderViewHolder header =  (HeaderViewHolder) holder;
        bindHeader(header);
    }

    public static final class HeaderViewHolder extends ActivityViewHolder {
        public final TextView welcomeText;
        public final View postPhotoButton;
        public final View rateWineButton;
        public final ImageView userImage;
        public final ImageView waveImage;
        
        public HeaderViewHolder(View view) {
            super(view);
            userImage = view.findViewById(R.id.user_image);
            waveImage = view.findViewById(R.id.wave);
            welcomeText = view.findViewById(R.id.welcome_back_user);
            postPhotoButton = view.findViewById(R.id.post_photo);
            rateWineButton = view.findViewById(R.id.rate_a_wine);
        }
    }
    
    @Override public final ActivityViewHolder createHolderFromView(ViewGroup parent, View cardView) {
        return null;
    }

    /**
     * The RecyclerView-level create and bind calls route to the same inflateHolder and bindHeader
     * path as the feed-level ones.
     */
    @Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return inflateHolder(parent);
    }

    @Override public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHeader((HeaderViewHolder) holder);
    }
}
