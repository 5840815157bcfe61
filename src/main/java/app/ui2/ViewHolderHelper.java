package app.ui2;

import android.view.View;
import android.widget.TextView;

import soltator.web.app.R;

/**
 * Shows a count (new stories, unread notifications) in the badge view inside a card, tab or menu
 * item.
 */
public final class ViewHolderHelper {

    private ViewHolderHelper() {
    }

    /**
     * A count above 0 shows the badge with the count (faded in when animate), 0 hides it. A view
     * without a badge is left alone.
     */
    public static void showBadge(long count, View view, boolean animate) {
        View badge = view.findViewById(R.id.badge);
        if (badge == null) {
            return;
        }
        if (count <= 0) {
            badge.setVisibility(View.GONE);
            return;
        }
        if (badge instanceof TextView) {
            ((TextView) badge).setText(String.valueOf(count));
        }
        if (animate && badge.getVisibility() != View.VISIBLE) {
            badge.setAlpha(0f);
            badge.setVisibility(View.VISIBLE);
            badge.animate().alpha(1f);
        } else {
            badge.setVisibility(View.VISIBLE);
        }
    }
}
