/*
 * Adapter for the comments under one activity item. It replaces the base create and bind path:
 * onCreateViewHolder and inflateHolder both inflate the comment row directly, and onBindViewHolder
 * and bindItem both go to bindComment, so the base like and count code never runs here.
 * bindComment decides from the current user id whether a comment is one's own. It then sets the
 * name, text, date, badge, avatar and actions, and attaches this package's click, long-click and
 * swipe listeners, which call back into the adapter. The row count comes from comments, not from
 * the inherited items list.
 */
package activity.feed;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.soltator.CoreApplication;
import com.soltator.activityfeed.R;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.restmanager.jsonModels.CommentBasic;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import com.soltator.views.PicassoHelper;
import com.soltator.views.SpannableTextView;

import java.util.ArrayList;
import java.util.Objects;

import com.squareup.picasso.RequestCreator;

import app.snackbar.ClickActionListener;
import app.base.ActivityHost;
import app.settings.AppSettings;
import app.ui2.MentionHelper;
import app.ui2.RemoteConfigHelper;
import com.squareup.picasso.Picasso;
import androidx.appcompat.widget.PopupMenu;

public final class CommentFeedAdapter extends ActivityFeedAdapter {
    public ActivityItem activityItem;
    public ArrayList unusedList;
    /**
     * The click listeners cast this to CommentFeedActivity, so it must be one when edit, delete or
     * report is used.
     */
    public CommentFeedListener listener;
    /**
     * Read once from remote config at construction, so a later change affects only adapters
     * created after it. Only the value 1 enables reporting.
     */
    public long ugcReportingFlag;
    public ArrayList comments;

    public CommentFeedAdapter(ActivityHost activityHost, FragmentActivity fragmentActivity, ActivityItem activityItem, CommentFeedListener commentFeedListener) {
        super(fragmentActivity, activityHost);
        this.unusedList = new ArrayList();
        this.comments = new ArrayList();
        this.ugcReportingFlag = RemoteConfigHelper.getInstance().getRemoteLong("ugc_reporting");
        this.activityItem = activityItem;
        this.listener = commentFeedListener;
    }

    /**
     * Sets each row control in both branches on every bind, because rows are recycled and a view
     * shown for one comment would otherwise stay for the next.
     */
    public final void bindComment(CommentViewHolder commentViewHolder, int position) {
        boolean isOwnComment;
        CommentBasic commentBasic = (CommentBasic) this.comments.get(position);
        // A comment is one's own only if the author id is positive and equals the current user id.
        // If both ids are 0, the comment is not treated as one's own.
        if (commentBasic.user.getId().longValue() > 0 && commentBasic.user.getId().longValue() == CoreApplication.getCurrentUserId()) {
            isOwnComment = true;
        } else {
            isOwnComment = false;
        }
        // Own comments show the localized "you" name and the edit control, whose handler opens the
        // edit dialog. Others show the alias formatted with R.string.user_name.
        if (isOwnComment) {
            commentViewHolder.userNameView.setText(this.activity.getString(R.string.you_big_name));
            commentViewHolder.editCommentView.setVisibility(View.VISIBLE);
            commentViewHolder.editCommentView.setOnClickListener(new CommentMenuClickListener(this, commentBasic, 0));
        } else {
            commentViewHolder.userNameView.setText(String.format(this.activity.getString(R.string.user_name), commentBasic.user.getAlias()));
            commentViewHolder.editCommentView.setVisibility(View.GONE);
        }
        // Profile links are attached only to others' comments. Own rows clear them, so a recycled
        // row can't open a previous author's profile.
        if (!isOwnComment) {
            commentViewHolder.avatarView.setOnClickListener(new CommentActionClickListener(this, commentBasic, 0));
            commentViewHolder.userNameView.setOnClickListener(new ClickActionListener(25, this, commentBasic));
        } else {
            commentViewHolder.avatarView.setOnClickListener(null);
            commentViewHolder.userNameView.setOnClickListener(null);
        }
        String str = commentBasic.text;
        // Mentions are applied after the new text is set, so they act on this comment's content.
        if (!TextUtils.isEmpty(str)) {
            commentViewHolder.commentTextView.setText(str);
            MentionHelper.getInstance().applyMentions(commentViewHolder.commentTextView, this.linksEnabled);
            commentViewHolder.commentTextView.setVisibility(View.VISIBLE);
        } else {
            commentViewHolder.commentTextView.setVisibility(View.GONE);
        }
        // A NumberFormatException while formatting the date is logged and the row still binds. The
        // date view is then hidden.
        try {
            Objects.toString(commentBasic.created_at);
            commentViewHolder.dateView.setText(com.soltator.views.TextUtils.getTime(commentBasic.created_at, AppSettings.getInstance().getReferenceTime(), this.activity));
            commentViewHolder.dateView.setVisibility(View.VISIBLE);
        } catch (NumberFormatException e) {
            Log.e("g", "Exception: ", e);
            commentViewHolder.dateView.setVisibility(View.GONE);
        }
        // Hidden first, so a recycled row loses a previous author's badge.
        commentViewHolder.featuredBadge.setVisibility(View.GONE);
        if (commentBasic.user.getIs_featured()) {
            commentViewHolder.featuredBadge.setVisibility(View.VISIBLE);
            commentViewHolder.featuredBadge.setBackgroundResource(R.drawable.badge_small_featured);
        }
        // Uses the small square variation. A null user, image or variation falls back to the
        // placeholder, which Picasso also shows while the image loads.
        Uri uri = null;
        UserBackend user = commentBasic.user;
        if (user != null) {
            WineImageBackend wineImageBackend = user.image;
            if (wineImageBackend != null && wineImageBackend.variations != null) {
                uri = wineImageBackend.variations.small_square;
            }
        }
        if (uri != null) {
            RequestCreator request = Picasso.get().load(uri);
            request.placeholder(PicassoHelper.getUserPlaceholderImage());
            request.fit();
            request.centerCrop();
            request.transform(PicassoHelper.profileImageTransformation);
            request.into(commentViewHolder.avatarView, null);
        } else {
            commentViewHolder.avatarView.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
        }
        // All four action buttons get listeners on every bind. Then all of them are hidden and
        // swipe is disabled, and only the branch below reveals what this comment allows.
        commentViewHolder.replyButton.setOnClickListener(new com.stripe.android.view.a_2(13, this, commentBasic));
        commentViewHolder.copyButton.setOnClickListener(new com.stripe.android.view.ClickDispatcher(16, this, commentViewHolder));
        commentViewHolder.reportButton.setOnClickListener(new CommentMenuClickListener(this, commentBasic, 1));
        commentViewHolder.deleteButton.setOnClickListener(new CommentActionClickListener(this, commentBasic, 1));
        commentViewHolder.commentSection.setOnLongClickListener(null);
        commentViewHolder.replyButton.setVisibility(View.GONE);
        commentViewHolder.copyButton.setVisibility(View.GONE);
        commentViewHolder.reportButton.setVisibility(View.GONE);
        commentViewHolder.deleteButton.setVisibility(View.GONE);
        commentViewHolder.swipeLayout.setSwipeEnabled(false);
        // Old swipe listeners are removed first; otherwise each rebind would add one more, and one
        // swipe would log every comment the row has shown.
        commentViewHolder.swipeLayout.removeAllSwipeListener();
        commentViewHolder.swipeLayout.addSwipeListener(new SwipeReportListener(commentBasic));
        // Others' comments always offer reply and copy. Delete appears when the current user owns
        // the activity item; otherwise report appears only when ugcReportingFlag is 1, so the two
        // never show together. The popup repeats these as menu ids 1 reply, 2 copy, 3 delete and 4
        // report, and is rebuilt on each bind. Own comments get no long-press menu and no swipe.
        if (!isOwnComment) {
            commentViewHolder.replyButton.setVisibility(View.VISIBLE);
            commentViewHolder.copyButton.setVisibility(View.VISIBLE);
            commentViewHolder.swipeLayout.setSwipeEnabled(true);
            PopupMenu popupMenu = new PopupMenu(this.activity, commentViewHolder.itemView, 17);
            popupMenu.getMenu().add(0, 1, 1, this.activity.getString(R.string.reply));
            popupMenu.getMenu().add(0, 2, 2, this.activity.getString(R.string.copy_text));
            if (this.activityItem.subject_id == CoreApplication.getCurrentUserId()) {
                commentViewHolder.deleteButton.setVisibility(View.VISIBLE);
                popupMenu.getMenu().add(0, 3, 3, this.activity.getString(R.string.delete));
            } else if (this.ugcReportingFlag == 1) {
                commentViewHolder.reportButton.setVisibility(View.VISIBLE);
                popupMenu.getMenu().add(0, 4, 4, this.activity.getString(R.string.report));
            }
            commentViewHolder.commentSection.setOnLongClickListener(new CommentLongClickListener(this, commentBasic, popupMenu, commentViewHolder));
        }
    }

    @Override
    public final void bindItem(ActivityFeedAdapter.ActivityViewHolder activityViewHolder, int position) {
        // Redirects the base bind hook, so the base like and count binding is skipped for comment
        // rows.
        bindComment((CommentViewHolder) activityViewHolder, position);
    }

    @Override
    public final ActivityFeedAdapter.ActivityViewHolder inflateHolder(ViewGroup viewGroup) {
        View viewInflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.feed_item_comment, viewGroup, false);
        return new CommentViewHolder(viewInflate);
    }

    @Override
    public final ActivityFeedAdapter.ActivityViewHolder createHolderFromView(ViewGroup viewGroup, View view) {
        return null;
    }

    @Override
    public final int getItemCount() {
        // Counts comments, not the inherited items list.
        return this.comments.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindComment((CommentViewHolder) viewHolder, position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View viewInflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.feed_item_comment, viewGroup, false);
        // Skips the base inflateHolder wiring, so comment rows get no like, count, comment or
        // share listeners.
        return new CommentViewHolder(viewInflate);
    }

    public interface CommentFeedListener {
    }

    public static final class CommentViewHolder extends ActivityFeedAdapter.ActivityViewHolder {
        public final ImageView avatarView;
        public final TextView commentTextView;
        public final View commentSection;
        public final View copyButton;
        public final View deleteButton;
        public final TextView dateView;
        public final TextView editCommentView;
        public final ImageView featuredBadge;
        public final View reportButton;
        public final View replyButton;
        public final SwipeLayout swipeLayout;
        public final SpannableTextView userNameView;

        public CommentViewHolder(View view) {
            // The base constructor also looks up its shell ids in this layout; any it lacks stay
            // null.
            super(view);
            this.avatarView = (ImageView) view.findViewById(R.id.userImg);
            this.featuredBadge = (ImageView) view.findViewById(R.id.userType_icon_img);
            this.userNameView = (SpannableTextView) view.findViewById(R.id.userNameAndRatings);
            this.commentTextView = (TextView) view.findViewById(R.id.comment_txt);
            this.dateView = (TextView) view.findViewById(R.id.datetime_txt);
            this.editCommentView = (TextView) view.findViewById(R.id.edit_comment_txt);
            this.commentSection = view.findViewById(R.id.comment_section);
            this.swipeLayout = (SwipeLayout) view.findViewById(R.id.swipe_reveal_layout);
            this.replyButton = view.findViewById(R.id.reply);
            this.copyButton = view.findViewById(R.id.copy_text);
            this.reportButton = view.findViewById(R.id.report);
            this.deleteButton = view.findViewById(R.id.delete);
        }
    }
}
