/*
 * Binds a story card. Each feed item's object_id is used to load a Story from the local database,
 * and the story's author is loaded by user id. Stories with negative ids show as pending, with
 * like, comment and overflow hidden; other stories show those controls. The title and overflow
 * then depend on the author. Other users get a clickable title that opens their profile and no
 * menu. The current user gets a plain title and a popup menu of story actions. The image loads
 * blurred through PicassoHelper, and the note goes into either the full or the short note view,
 * depending on whether callback is set.
 */
package activity.feed;

import android.content.res.Resources;
import android.graphics.ColorMatrix;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.activityfeed.R;
import com.soltator.databasemanager.vivinomodels.Story;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.views.PicassoHelper;
import com.soltator.views.SpannableTextView;
import com.soltator.views.TextUtils;

import java.util.Date;

import app.ui2.ImageUrlHelper;
import app.ui2.MentionHelper;

import app.listeners2.ActionClickListener3;
import app.camera.ClickDispatcher;
import app.format.DateFormatStyle;
import app.settings.AppSettings;
import app.database.AppDatabase;
import app.base.ActivityHost;

/**
 * Public stories of users as well as own ones (with pending state and an action menu).
 */
public final class StoryAdapter extends ActivityFeedAdapter {
    /**
     * Passed to TextUtils.getTime to format each item's occurred_at.
     */
    public final DateFormatStyle timeFormatter;
    /**
     * Handed to PicassoHelper.loadBlurredImage for every story image.
     */
    public final PicassoHelper.BlurCallback blurCallback;

    public StoryAdapter(ActivityHost host, FragmentActivity act, PicassoHelper.BlurCallback callback, DateFormatStyle style) {
        super(act, host);
        blurCallback = callback;
        ColorMatrix blackAndWhite = new ColorMatrix();
        blackAndWhite.setSaturation(0);
        timeFormatter = style;
    }

    @Override
    public final ActivityViewHolder createHolderFromView(ViewGroup parent, View cardView) {
        // Inflating with attachToRoot true adds the layout to parent and returns parent, so the
        // result is discarded and the holder wraps cardView instead.
        LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_item_story, parent, true);

        StoryViewHolder holder = new StoryViewHolder(cardView);
        // The share view is hidden for every story card.
        holder.shareView.setVisibility(View.GONE);
        holder.noteText.setOnClickListener(new com.stripe.android.stripe3ds2.views.ClickDispatcher(24, this, holder));
        holder.imageView.setOnClickListener(new ActionClickListener3(20, this, holder));
        // When callback is set, the image gets width 0 and wrap-content height; the same check
        // later selects the full note view in bindStory.
        if (callback != null) {
            ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
            layoutParams.width = 0;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.imageView.setLayoutParams(layoutParams);
        }

        return holder;
    }

    public final void bindStory(StoryViewHolder holder, int position) {
        // Shared item binding from the base class runs first; the story-specific views are set
        // after it.
        super.bindViewHolder(holder, position);

        ActivityItemBase item = getItem(position);
        Story story = AppDatabase.getStoryDao().load(item.object_id);

        // If the story is not in the database, the remaining views keep whatever a recycled holder
        // last showed.
        if (story == null) return;

        if (story.getWineImage() != null && story.getWineImage().getLocation() != null) {

            String url = story.getWineImage().getLocation().contains("file://") ? story.getWineImage().getLocation() : ImageUrlHelper.resolve(story.getWineImage().getLocation());
            // The image only loads when a placeholder exists; otherwise imageView is left
            // untouched.
            if (story.getWineImage().getPlaceholder() != null) {
                PicassoHelper.loadBlurredImage(story.getWineImage().getPlaceholder().toString(), url, holder.imageView, blurCallback);
            }
        }

        // May be null; bindUserAvatar receives it either way, and the title branch below handles
        // the null case.
        User publicUser = AppDatabase.getUserDao().load(story.getUserId());

        // A negative id is treated as pending here: the pending view replaces the like and comment
        // controls.
        if (story.getId() < 0) {
            holder.likeButton.setVisibility(View.GONE);
            holder.commentView.setVisibility(View.GONE);
            holder.pendingView.setVisibility(View.VISIBLE);
            holder.overflowButton.setVisibility(View.GONE);
        } else {
            holder.likeButton.setVisibility(View.VISIBLE);
            holder.commentView.setVisibility(View.VISIBLE);
            holder.pendingView.setVisibility(View.GONE);
            holder.overflowButton.setVisibility(View.VISIBLE);
        }

        bindUserAvatar(activity, publicUser, null, holder.featuredIcon, holder.userImageView);

        String titleString;
        Resources resources = activity.getResources();
        // These branches set the overflow visibility again, so they override the choice made
        // above. For example, the current user's story shows the menu even when its id is
        // negative.
        if (publicUser != null && publicUser.getId() != null) {
            boolean publicUserIsUserUser = publicUser.getId() == CoreApplication.getCurrentUserId();

            if (!publicUserIsUserUser) {
                titleString = resources.getString(R.string.feed_user_story_title, publicUser.getAlias());

                holder.titleText.setClickable(true);
                holder.titleText.setOnTextClickedListener(new UserClickListener(this, publicUser));

                holder.overflowButton.setVisibility(View.GONE);
            } else {
                titleString = resources.getString(R.string.feed_you_story_title);

                holder.titleText.setClickable(false);
                holder.titleText.setOnTextClickedListener(null);

                // A fresh PopupMenu is built on every bind of an own story, with the story handed
                // to its item listener.
                PopupMenu popup = new PopupMenu(activity, holder.overflowButton);
                MenuInflater inflater = popup.getMenuInflater();
                final Menu menu = popup.getMenu();
                inflater.inflate(R.menu.story_actions, menu);

                popup.setOnMenuItemClickListener(new com.facebook.login.CallbackDispatcher(9, this, story));
                holder.overflowButton.setOnClickListener(new ClickDispatcher(popup, 17));
                holder.overflowButton.setVisibility(View.VISIBLE);
            }
            holder.titleText.setText(titleString);
            holder.titleText.setVisibility(View.VISIBLE);

        } else {
            // With no loaded author, the title is made INVISIBLE rather than GONE, so it keeps its
            // space, and it is not clickable.
            holder.overflowButton.setVisibility(View.GONE);
            holder.titleText.setVisibility(View.INVISIBLE);
            holder.titleText.setClickable(false);
            holder.titleText.setOnTextClickedListener(null);
        }

        Date created_at = item.occurred_at;
        // The time is cleared when missing so a recycled holder does not keep the previous item's
        // time.
        if (created_at != null) {
            String time = TextUtils.getTime(created_at, AppSettings.getInstance().getLocale(), holder.actionTimeText.getContext(), timeFormatter);
            holder.actionTimeText.setText(time);
        } else {
            holder.actionTimeText.setText("");
        }

        // All three note views are hidden first, so at most one note view is visible after
        // binding.
        holder.noteContainer.setVisibility(View.GONE);
        holder.noteText.setVisibility(View.GONE);
        holder.fullNoteText.setVisibility(View.GONE);
        if (!android.text.TextUtils.isEmpty(story.getText())) {
            holder.noteContainer.setVisibility(View.VISIBLE);

            // Both paths linkify mentions according to linksEnabled; only the target view differs.
            if (callback != null) {
                holder.fullNoteText.setVisibility(View.VISIBLE);
                holder.fullNoteText.setText(story.getText());
                MentionHelper.getInstance().linkify(holder.fullNoteText, linksEnabled);
            } else {
                holder.noteText.setVisibility(View.VISIBLE);
                holder.noteText.setText(story.getText());
                MentionHelper.getInstance().linkify(holder.noteText, linksEnabled);
            }
        }
    }

    @Override
    public final void bindViewHolder(ActivityViewHolder holder, int position) {
        bindStory((StoryViewHolder) holder, position);
    }

    public static final class StoryViewHolder extends ActivityViewHolder {
        public final ImageView imageView;
        public final ImageView userImageView;
        public final ImageView featuredIcon;
        public final ImageView overflowButton;
        public final SpannableTextView titleText;
        public final TextView actionTimeText;
        public final TextView noteText;
        public final View pendingView;
        public final View noteContainer;
        public final TextView fullNoteText;

        public StoryViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.image);
            userImageView = view.findViewById(R.id.user_image);
            featuredIcon = view.findViewById(R.id.featured);
            overflowButton = view.findViewById(R.id.overflow);
            titleText = view.findViewById(R.id.title);
            actionTimeText = view.findViewById(R.id.action_time);
            noteText = view.findViewById(R.id.note);
            pendingView = view.findViewById(R.id.pending);
            noteContainer = view.findViewById(R.id.note_container);
            fullNoteText = view.findViewById(R.id.full_note);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindStory((StoryViewHolder) holder, position);
    }
}
