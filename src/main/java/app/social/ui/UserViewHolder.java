/*
 * Binds one user row: alias, profile and background images, a featured badge, a description, a row
 * click and a follow control. bindUser first clears the reused views and stops if the user is
 * null. Otherwise it fills them and calls updateFollowButtons to pick the visible button before
 * bindFollowButtons attaches click listeners. The static helpers take the buttons or ImageView as
 * arguments, so they work on any views passed in. For the current user, visibility comes from the
 * stored "pref_key_activity_visibility" ordinal, not from the user object.
 */
package app.social.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.auth.AuthManager;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.views.PicassoHelper;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import app.snackbar.ClickActionListener;

import app.ui2.ImageUrlHelper;

import soltator.web.app.R;

public final class UserViewHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Passed through to the follow toggle listener.
     */
    public interface UserActionCallback {
        void onAction();
    }

    public final TextView aliasView;
    public final TextView descriptionView;
    public final ImageView backgroundView;
    public final ImageView userImageView;
    public final ImageView badgeView;
    public final ToggleButton followButton;
    public final ToggleButton followRequestButton;

    /**
     * Each view is looked up once here; an id missing from the layout leaves its field null.
     */
    public UserViewHolder(View userView) {
        super(userView);

        this.aliasView = userView.findViewById(R.id.alias);
        this.descriptionView = userView.findViewById(R.id.description);
        this.backgroundView = userView.findViewById(R.id.background);
        this.userImageView = userView.findViewById(R.id.user);
        this.badgeView = userView.findViewById(R.id.badge);
        this.followButton = userView.findViewById(R.id.follow);
        this.followRequestButton = userView.findViewById(R.id.follow_request);
    }

    /**
     * A null user, an absent or out-of-range stored ordinal, or any exception while reading the
     * preference gives null; the Integer.MIN_VALUE default forces that path when the key is
     * absent. For example, a stored 1 returns UserVisibility.values()[1].
     */
    public static UserVisibility resolveUserVisibility(final User user) {
        if (user != null) {
            if (AuthManager.isCurrentUser(user)) {
                try {
                    final SharedPreferences one = CoreApplication.instance.getWinePreferences();
                    int index = one.getInt("pref_key_activity_visibility", Integer.MIN_VALUE);
                    return UserVisibility.values()[index];
                } catch (Exception ignore) { }
                return null;
            } else {
                // Another user's visibility comes straight from the user object.
                return user.getVisibility();
            }
        }

        return null;
    }

    public static UserVisibility resolveViewerVisibility(final Long userId, final UserVisibility fallback) {
        // Uses the same preference lookup as resolveUserVisibility, but a failure or a different
        // user returns fallback instead of null.
        if (userId != null && userId.equals(CoreApplication.getCurrentUserId())) {
            try {
                final SharedPreferences one = CoreApplication.instance.getWinePreferences();
                int index = one.getInt("pref_key_activity_visibility", Integer.MIN_VALUE);
                return UserVisibility.values()[index];
            } catch (Exception ignore) { }
        }

        return fallback;
    }

    public static void updateFollowButtons(ToggleButton followButton, ToggleButton followRequestButton,
                                           UserVisibility userVisibility, UserRelationship relationship, Long userId) {

        // Both buttons start hidden, so at most one ends up visible, and none for a null id or the
        // current user.
        followButton.setVisibility(View.GONE);
        followRequestButton.setVisibility(View.GONE);

        // don't follow yourself
        if (userId == null || userId.longValue() == CoreApplication.getCurrentUserId()) {
            return;
        }

        // A null relationship makes all three flags false, so the choice falls through to
        // visibility.
        final boolean ignoredMyRequest = relationship != null && relationship.getIgnored_my_follow_request();
        final boolean hasRequestedFollow = relationship != null && relationship.getFollow_requested();
        final boolean isFollowingUser = relationship != null && relationship.getIs_followed_by_me();

        // The first match wins: an ignored or pending request shows the request button checked,
        // and an existing follow shows the follow button checked.
        if (ignoredMyRequest) {
            followRequestButton.setChecked(true);
            followRequestButton.setVisibility(View.VISIBLE);
        } else if (hasRequestedFollow) {
            followRequestButton.setChecked(true);
            followRequestButton.setVisibility(View.VISIBLE);
        } else if (isFollowingUser) {
            followButton.setChecked(true);
            followButton.setVisibility(View.VISIBLE);
        } else if (userVisibility == null || userVisibility.equals(UserVisibility.authorized)) {
            followRequestButton.setChecked(false);
            followRequestButton.setVisibility(View.VISIBLE);
        } else {
            followButton.setChecked(false);
            followButton.setVisibility(View.VISIBLE);
        }
    }

    public static void bindFollowButtons(UserActionCallback callback, User user, ToggleButton followButton, ToggleButton followRequestButton, Context context) {
        // With a null user, every argument except the context, buttons and callback becomes null.
        // Visibility here comes from the user object, not from resolveUserVisibility as in
        // bindUser.
        Long userId = user != null ? user.getId() : null;

        setFollowClickListeners(
            context,
            followButton,
            followRequestButton,
            callback,
            user != null ? user.getVisibility() : null,
            user != null ? user.getUserRelationship() : null,
            user != null ? user.getUserStatistics() : null,
            userId
        );
    }

    public static void setFollowClickListeners(final Context context, final ToggleButton followButton, final ToggleButton followRequestButton,

                                               final UserActionCallback callback,
                                               final UserVisibility userVisibility,
                                               final UserRelationship relationship,
                                               final UserStatistics userStatistic,
                                               final Long userId) {

        // setOnClickListener replaces any earlier listener, so rebinding a recycled row does not
        // stack handlers.
        followButton.setOnClickListener(new FollowToggleClickListener(
            context,
            followButton,
            followRequestButton,
            callback,
            userVisibility,
            relationship,
            userStatistic,
            userId
        ));

        // The request listener receives the buttons in the opposite order, with the request button
        // first.
        followRequestButton.setOnClickListener(new FollowRequestClickListener(
            followRequestButton,
            followButton,
            userVisibility,
            relationship,
            userId
        ));
    }

    public static void loadUserImage(final WineImage image, final ImageView userImageView) {
        final Drawable placeholder = PicassoHelper.getUserPlaceholderImage();

        // Cancelling any pending load keeps an earlier request from landing on this reused view;
        // the placeholder stays when image is null or has neither field.
        Picasso.get().cancelRequest(userImageView);
        userImageView.setImageDrawable(placeholder);

        if (image != null) {
            // variation_large is loaded as given and takes priority; location is first turned into
            // a URI by ImageUrlHelper. Both paths fit, crop and apply the same bordered
            // transformation.
            if (image.getVariation_large() != null) {
                RequestCreator request = Picasso.get().load(image.getVariation_large());
                request.fit();
                request.centerCrop();
                Transformation transformation = PicassoHelper.borderedProfileImageTransformation;
                request.transform(transformation);
                request.into(userImageView, null);
            } else if (image.getLocation() != null) {
                RequestCreator request = Picasso.get().load(ImageUrlHelper.buildUri(image.getLocation()));
                request.fit();
                request.centerCrop();
                Transformation transformation = PicassoHelper.borderedProfileImageTransformation;
                request.transform(transformation);
                request.into(userImageView, null);
            }
        }
    }

    public final void bindUser(final FragmentActivity activity, final UserActionCallback callback,
                               final User user,
                               final String description
    ) {
        // The reset happens before the null check, so a recycled row bound to a null user shows no
        // alias, background or badge.
        this.aliasView.setText("");
        Picasso.get().cancelRequest(this.backgroundView);
        this.backgroundView.setImageDrawable(null);
        this.badgeView.setVisibility(View.GONE);

        if (user == null) return;

        this.aliasView.setText(user.getAlias());

        loadUserImage(user.getWineImage(), this.userImageView);

        // Without an id, the background stays cleared from the reset above.
        if (user.getBackground_image_id() != null) {
            RequestCreator request = Picasso.get().load(ImageUrlHelper.buildUri(user.getBackground_image_id()));
            request.fit();
            request.centerCrop();
            request.into(this.backgroundView, null);
        }

        if (user.getIs_featured()) {
            this.badgeView.setVisibility(View.VISIBLE);
            this.badgeView.setImageResource(R.drawable.badge_big_featured);
        }

        this.descriptionView.setText(description);

        this.itemView.setOnClickListener(new ClickActionListener(14, activity, user));

        // Button states are set before the listeners are attached.
        updateFollowButtons(
            this.followButton,
            this.followRequestButton,
            resolveUserVisibility(user),
            user.getUserRelationship(),
            user.getId()
        );

        bindFollowButtons(callback, user, this.followButton, this.followRequestButton, activity);
    }
}
