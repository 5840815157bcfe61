/*
 * Handles a tap in order: it saves the read flag for each unread notification in the group,
 * redraws the tapped row, then picks an Intent from the first notification's category and starts
 * it on the adapter's activity. The target screens are named by class-name strings and receive an
 * id extra.
 */
package app.feed;

import android.content.Intent;
import android.view.View;

import com.soltator.databasemanager.othermodels.NotificationCategory;
import com.soltator.databasemanager.vivinomodels.NotificationParameters;
import com.soltator.databasemanager.vivinomodels.NotificationStatus;
import com.soltator.databasemanager.vivinomodels.UserNotification;

import java.util.List;

import app.database.AppDatabase;
import app.social.ui.NotificationItemViewHolder;

/**
 * A tap on a notification row (kind 0): every notification of the group is marked read and the
 * row redrawn, then the first one opens what it is about: the activity's comments, or the user
 * who joined or asked to follow. Other categories only mark the row read.
 */
public final class NotificationClickListener implements View.OnClickListener {
    public final NotificationsAdapter adapter;
    public final UserNotification notification;
    /**
     * The notifications shown together in the row; all of them are marked read, but only
     * notification decides where the tap leads.
     */
    public final List<UserNotification> group;
    public final NotificationItemViewHolder holder;
    public final int kind;

    public NotificationClickListener(NotificationsAdapter adapter, UserNotification notification, List<UserNotification> group,
                                     NotificationItemViewHolder holder, int kind) {
        this.adapter = adapter;
        this.notification = notification;
        this.group = group;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        for (UserNotification item : group) {
            NotificationStatus status = item.getNotificationStatus();
            // A null read flag counts as unread; statuses already read are not written again, and
            // a notification with no status is skipped.
            if (status != null && !Boolean.TRUE.equals(status.getRead())) {
                status.setRead(true);
                AppDatabase.getDaoSession().getNotificationStatusDao().insertOrReplace(status);
            }
        }
        // -1 means the holder is no longer bound to a row, so there is nothing to redraw; the read
        // flags are still saved.
        int position = holder.getAdapterPosition();
        if (position != -1) {
            adapter.notifyItemChanged(position);
        }
        Intent intent = null;
        switch (NotificationCategory.fromName(notification.getCategory())) {
            case STREAM_ACTIVITY: {
                NotificationParameters parameters = notification.getNotificationParameters();
                // Without an activity id there is nothing to open, so intent stays null and no
                // screen starts.
                if (parameters != null && parameters.getActivity_id() != null) {
                    intent = new Intent();
                    intent.setClassName(adapter.activity, "com.soltator.activities.CommentFeedActivity");
                    intent.putExtra("activity_id", parameters.getActivity_id().longValue());
                }
                break;
            }
            case FRIEND_JOINED:
            case FOLLOW_REQUEST:
                // Both categories open the related user's profile; a missing user id leaves the
                // tap as a mark-read only.
                if (notification.getRelated_user_id() != null) {
                    intent = new Intent();
                    intent.setClassName(adapter.activity, "com.soltator.profile.UserProfileActivity");
                    intent.putExtra("arg_user_id", notification.getRelated_user_id().longValue());
                }
                break;
            default:
                break;
        }
        if (intent != null) {
            adapter.activity.startActivity(intent);
        }
    }
}
