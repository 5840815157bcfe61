package widgets;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Lays a list out in a container, one text row per item (the profile passes the challenges that a
 * rating advanced, ActionRunnable case 5).
 */
public final class FollowerListBuilder {

    /**
     * Nothing is added while the activity is missing or finishing. With animate set, the rows fade
     * in; a listener, when given, is told of a tap on any row.
     */
    public static void build(Activity activity, ViewGroup container, List<?> items, boolean animate, View.OnClickListener listener) {
        if (activity == null || activity.isFinishing() || container == null || items == null) {
            return;
        }
        for (Object item : items) {
            TextView row = new TextView(activity);
            row.setText(String.valueOf(item));
            if (listener != null) {
                row.setOnClickListener(listener);
            }
            if (animate) {
                row.setAlpha(0f);
                row.animate().alpha(1f).setDuration(300L).start();
            }
            container.addView(row);
        }
    }
}
