/*
 * Shows one row per group of user notifications. The first notification in each group supplies the
 * avatar, category icon, time, click target and any single message. Binding collects the group's
 * distinct related users in first-seen order and previews up to three by alias. It builds either
 * the first notification's own formatted message or a pluralised summary for grouped likes,
 * comments, mentions and also-comments. For the also-comment type it reads an activity and its
 * subject user from the local database during binding. A row counts as read only when every
 * notification in its group is read, and read and unread rows differ in colour, icon tint and how
 * tags in the message are rewritten.
 */
package app.feed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.ActivityHost;
import app.base.BaseBandAdapter;
import app.database.AppDatabase;
import app.graphics.TintHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;
import app.settings.AppSettings;
import app.social.ui.NotificationItemViewHolder;
import app.util.EnumHelpers;
import com.soltator.activities.NotificationsActivityImpl;
import com.soltator.databasemanager.othermodels.NotificationActivityType;
import com.soltator.databasemanager.othermodels.NotificationCategory;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserNotification;
import com.soltator.views.PicassoHelper;
import com.soltator.views.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import soltator.web.app.R;

public final class NotificationsAdapter extends BaseBandAdapter {

    public final AppCompatActivity activity;
    /**
     * Each inner list is one row. Binding reads index 0, so every group must be non-empty.
     */
    public final List<List<UserNotification>> groups;
    public final ItemActionListener listener;

    public interface ItemActionListener {
        void onOpen();

        void onDismiss();
    }

    public NotificationsAdapter(
            ActivityHost host, AppCompatActivity activity, ArrayList<List<UserNotification>> groups, NotificationsActivityImpl.ProgressVisibilityCallback listener) {
        super(host, groups);
        this.activity = activity;
        this.groups = groups;
        this.listener = listener;
    }

    /**
     * The row index is the group index. notifyItemChanged fires once per matching pair, so groups
     * [[a, b], [c]] with notifications [b, c] notify rows 0 and 1, and a group holding two matches
     * is notified twice.
     */
    public final void notifyMatching(List<UserNotification> notifications) {

        int i = 0;
        for (List<UserNotification> group : groups) {
            for (UserNotification oldItem : group) {
                for (UserNotification newItem : notifications) {
                    if (newItem.getId().equals(oldItem.getId())) {
                        notifyItemChanged(i);
                    }
                }
            }
            i++;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new NotificationItemViewHolder(EnumHelpers.inflateView(parent, R.layout.notification_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        NotificationItemViewHolder holder = (NotificationItemViewHolder) viewHolder;

        // The badge is reset on every bind because holders are recycled. Only the featured-user
        // branches below show it again.
        holder.badge.setVisibility(View.GONE);

        List<UserNotification> group = groups.get(position);

        // Keyed by user id, this keeps one entry per user across the group's notifications, in
        // first-seen order.
        LinkedHashMap<Object, User> users = new LinkedHashMap<>(group.size());
        List<User> usersPreview = new ArrayList<>(3);

        UserNotification firstNotification = group.get(0);
        // read starts from the first notification and drops to false at the first unread one, so
        // one unread notification marks the whole row unread.
        boolean read = firstNotification.getNotificationStatus().getRead();
        for (UserNotification currNotification : group) {
            if (!currNotification.getNotificationStatus().getRead() && read) {
                read = false;
            }
            User relatedUser = currNotification.getRelatedUser();
            // Notifications without a related user still affect the read state but add nobody to
            // the user list.
            if (relatedUser == null) {
                continue;
            }
            users.put(relatedUser.getId(), relatedUser);
        }

        // Takes the first three distinct users. Related users A, B, A, C, D give the map A, B, C,
        // D and the preview A, B, C.
        for (Object o : users.entrySet()) {
            Map.Entry<Object, User> higherEntry = (Map.Entry<Object, User>) o;
            usersPreview.add(higherEntry.getValue());
            if (usersPreview.size() == 3) {
                break;
            }
        }

        // Without a large icon the row falls back to the launcher icon.
        if (firstNotification.getLargeIcon() != null) {
            RequestCreator request = Picasso.get().load(firstNotification.getLargeIcon());
            request.fit();
            request.centerCrop();
            Transformation profileImageTransformation = PicassoHelper.profileImageTransformation;
            request.transform(profileImageTransformation);
            request.into(holder.avatar, null);
        } else {
            holder.avatar.setImageResource(R.mipmap.ic_launcher);
        }

        String username = "";
        // The username is looked up only for the also-commented type. It stays empty when the
        // activity or its subject user is not found locally.
        if (firstNotification.getNotificationParameters() != null && firstNotification.getNotificationParameters().getActivity() == NotificationActivityType.ACOMMENT) {
            Activity activity = AppDatabase.activityDao().load(firstNotification.getNotificationParameters().getActivity_id());
            if (activity != null) {
                User aUser = AppDatabase.userDao().load(activity.getSubject_id());
                if (aUser != null) {
                    username = aUser.getAlias();
                }
            }
        }

        Drawable icon = null;
        // Categories without a case leave the icon null.
        switch (NotificationCategory.fromName(firstNotification.getCategory())) {
            case STREAM_ACTIVITY: {
                User user = firstNotification.getRelatedUser();
                if (user != null && user.getIs_featured()) {
                    holder.badge.setVisibility(View.VISIBLE);
                    holder.badge.setImageResource(R.drawable.badge_small_featured);
                }
                // A like gets the thumbs-up icon, and anything else in a stream activity,
                // including missing parameters, gets the comment icon.
                icon = AppCompatDrawableManager.get().getDrawable(activity, firstNotification.getNotificationParameters() != null && firstNotification.getNotificationParameters().getActivity() == NotificationActivityType.LIKE ? R.drawable.icon_thumbsup : R.drawable.icon_comment);
                break;
            }
            case FRIEND_JOINED:
            case FOLLOW_REQUEST: {
                User user = firstNotification.getRelatedUser();
                if (user != null && user.getIs_featured()) {
                    holder.badge.setVisibility(View.VISIBLE);
                    holder.badge.setImageResource(R.drawable.badge_small_featured);
                }
                icon = AppCompatDrawableManager.get().getDrawable(activity, R.drawable.icon_friend);
                break;
            }
            case MANUAL_MATCHING: {
                icon = AppCompatDrawableManager.get().getDrawable(activity, R.drawable.icon_checkmark);
            }
        }
        // A null icon clears any leading drawable left from an earlier bind.
        holder.title.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);

        String message = "";
        // A single-notification group shows that notification's own formatted message, without the
        // preview or count logic.
        if (group.size() == 1) {
            message = firstNotification.getFormattedMessage();
        } else {
            int userCount = users.size();
            NotificationActivityType activityType = NotificationActivityType.NONE;
            if (firstNotification.getNotificationParameters() != null) {
                activityType = firstNotification.getNotificationParameters().getActivity();
            }
            StringBuilder sb = new StringBuilder(100);
            // With no previewed users, for example when no notification has a related user, the
            // grouped message stays empty.
            if (usersPreview.size() > 0) {
                // The last two names are joined with " & " only when there are at most three users
                // in total; otherwise every join is a comma. With users A, B, C and a total of 3
                // this gives "A, B & C", and with a total of 5 it gives "A, B, C".
                String separator = userCount <= 3 ? " & " : ", ";
                StringBuilder sb2 = new StringBuilder(100);
                int i = 0;
                for (User previewUser : usersPreview) {
                    sb2.append(previewUser.getAlias());
                    if (++i < usersPreview.size()) {
                        if (i == usersPreview.size() - 1) {
                            sb2.append(separator);
                        } else {
                            sb2.append(", ");
                        }
                    }
                }
                String user1 = sb2.toString();

                // The count of users beyond the preview picks between the plural string and the
                // zero variant. A total of 5 with 3 previewed gives 2 others.
                int userCount2 = userCount - usersPreview.size();

                String appendString = "";
                // Activity types without a case, such as NONE, leave the grouped message empty.
                switch (activityType) {
                    case LIKE:
                        if (userCount2 > 0) {
                            appendString = activity.getResources().getQuantityString(R.plurals.and_others_liked_your_post,
                                    userCount2, user1, userCount2);
                        } else {
                            appendString = activity.getResources().getString(R.string.and_others_liked_your_post_zero, user1);
                        }
                        break;
                    case COMMENT:
                        if (userCount2 > 0) {
                            appendString = activity.getResources().getQuantityString(R.plurals.others_commented_on_your_post,
                                    userCount2, user1, userCount2);
                        } else {
                            appendString = activity.getResources().getString(R.string.others_commented_on_your_post_zero, user1);
                        }
                        break;
                    case MENTION:
                        if (userCount2 > 0) {
                            appendString = activity.getResources().getQuantityString(R.plurals.others_mentioned_you,
                                    userCount2, user1, userCount2);
                        } else {
                            appendString = activity.getResources().getString(R.string.others_mentioned_you_zero, user1);
                        }
                        break;
                    case ACOMMENT:
                        if (userCount2 > 0) {
                            appendString = activity.getResources().getQuantityString(R.plurals.others_also_commented_on_the_post, userCount2, user1, userCount2, username);
                        } else {
                            appendString = activity.getResources().getString(R.string.others_also_commented_on_the_post_zero, user1, username);
                        }
                        break;
                }

                sb.append(appendString);
            }
            message = sb.toString();
        }

        // Read rows tint the icon and text with the glass colour and rename the tags in the
        // message. Unread rows use smoke and strip the book-dark tags entirely.
        if (read) {
            if (icon != null) {
                TintHelper.Tinter.setTint(icon, activity.getResources().getColor(R.color.glass));
            }
            holder.message.setText(message
                    .replaceAll("book-dark", "medium-none-interactive-14")
                    .replaceAll("medium-interactive-14", "medium-none-interactive-14"));
            holder.title.setTextColor(activity.getResources().getColor(R.color.glass));
            holder.message.setTextColor(activity.getResources().getColor(R.color.glass));
        } else {
            holder.title.setTextColor(activity.getResources().getColor(R.color.smoke));
            holder.message.setTextColor(activity.getResources().getColor(R.color.smoke));
            holder.message.setText(message.replaceAll("<book-dark>", "").replaceAll("</book-dark>", ""));
        }

        // The title is the first notification's creation time, formatted for the app's locale.
        String title = TextUtils.getTime(firstNotification.getCreated_at(), AppSettings.getInstance().getLocale(), activity);

        holder.title.setText(title);

        // The click listener receives the first notification, the whole group, the holder and code
        // 0.
        holder.itemView.setOnClickListener(new NotificationClickListener(this, firstNotification, group, holder, 0));

    }

    @Override
    public final int getItemCount() {
        return groups.size();
    }
}
