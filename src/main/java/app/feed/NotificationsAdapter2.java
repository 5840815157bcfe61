/*
 * Combines a notifications section followed by a footer into one CompositeAdapter, in the order
 * they are added. Both child adapters get this composite and the activity. The notifications
 * adapter starts from an empty list and receives the progress callback.
 */
package app.feed;

import androidx.appcompat.app.AppCompatActivity;

import app.adapters.CompositeAdapter;
import app.lists.FooterAdapter;

import com.soltator.activities.NotificationsActivityImpl;

import java.util.ArrayList;

public final class NotificationsAdapter2 extends CompositeAdapter {
    public final FooterAdapter listAdapter;
    public final NotificationsAdapter notificationsAdapter;

    public NotificationsAdapter2(AppCompatActivity activity, NotificationsActivityImpl.ProgressVisibilityCallback callback) {
        // This adapter is added first so notifications appear above the footer.
        NotificationsAdapter notificationsAdapter = new NotificationsAdapter(this, activity, new ArrayList<>(), callback);
        this.notificationsAdapter = notificationsAdapter;
        addAdapter(notificationsAdapter);
        FooterAdapter footerAdapter = new FooterAdapter(this, activity);
        this.listAdapter = footerAdapter;
        addAdapter(footerAdapter);
    }

    // The notifications section of the list (the screen reads it under this name).
    public NotificationsAdapter getSection() {
        return notificationsAdapter;
    }
}
