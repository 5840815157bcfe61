/*
 * Holds the four views of one notification row, found by id once when the holder is created, so
 * that binding code can set them without searching the row again.
 */
package app.social.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

/** One notification row (layout notification_item): avatar, badge, title and message. */
public final class NotificationItemViewHolder extends RecyclerView.ViewHolder {
    public final ImageView avatar;
    public final ImageView badge;
    public final TextView title;
    public final TextView message;

    /**
     * Any of these ids missing from the row's layout leaves its field null.
     */
    public NotificationItemViewHolder(View itemView) {
        super(itemView);
        this.avatar = itemView.findViewById(R.id.avatar);
        this.badge = itemView.findViewById(R.id.badge);
        this.title = itemView.findViewById(R.id.title);
        this.message = itemView.findViewById(R.id.message);
    }
}
