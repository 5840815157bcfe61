package callbacks;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import activity.feed.CommentFeedAdapter;

/**
 * Popup menu item handler; kind picks the menu it serves.
 */
public final class MenuItemAction implements PopupMenu.OnMenuItemClickListener {
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;

    public MenuItemAction(int kind, Object target, Object first, Object second) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (kind) {
            case 2: {
                // A comment's long-press menu (built in CommentFeedAdapter): each entry does what
                // the row's button of the same name does.
                CommentFeedAdapter.CommentViewHolder holder = (CommentFeedAdapter.CommentViewHolder) second;
                switch (item.getItemId()) {
                    case 1:
                        return holder.replyButton.performClick();
                    case 2:
                        return holder.copyButton.performClick();
                    case 3:
                        return holder.deleteButton.performClick();
                    case 4:
                        return holder.reportButton.performClick();
                    default:
                        return false;
                }
            }
            default:
                return false;
        }
    }
}
