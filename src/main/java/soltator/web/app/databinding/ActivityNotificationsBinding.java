/*
 * Binds the views of the notifications layout to typed fields. Both inflate methods create the
 * layout and pass its root to bind. bind looks up each required child by id and wraps the two
 * panels and the progress overlay in their own binding objects. If any required view is absent, no
 * binding is returned; an exception names the first id that was not found.
 */
package soltator.web.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltator.views.databinding.ProgressBarFullscreenBinding;

import soltator.web.app.R;

/**
 * The notifications screen: the list in a pull-to-refresh layout, a full-screen progress overlay,
 * and the "no notifications" and "turn notifications on" panels (included layouts).
 */
public final class ActivityNotificationsBinding implements ViewBinding {

    /** The panel asking the user to turn notifications on; askNotificationsView is its root. */
    public static final class AskNotificationsBinding {
        /**
         * Looked up directly under the layout root, and used as the search scope for the panel's
         * own button.
         */
        public final View askNotificationsView;
        /**
         * Found inside askNotificationsView rather than the whole layout, so its id only has to
         * exist within that panel.
         */
        public final View enableNotifications;

        AskNotificationsBinding(View askNotificationsView, View enableNotifications) {
            this.askNotificationsView = askNotificationsView;
            this.enableNotifications = enableNotifications;
        }
    }

    /** The panel shown when there are no notifications; noNewNotificationsView is its root. */
    public static final class NoNewNotificationsBinding {
        public final View noNewNotificationsView;

        NoNewNotificationsBinding(View noNewNotificationsView) {
            this.noNewNotificationsView = noNewNotificationsView;
        }
    }

    private final View rootView;
    public final AskNotificationsBinding askNotifications;
    public final NoNewNotificationsBinding noNewNotifications;
    public final RecyclerView notifications;
    public final ProgressBarFullscreenBinding progress;
    public final SwipeRefreshLayout swipeRefreshLayout;

    private ActivityNotificationsBinding(View rootView, AskNotificationsBinding askNotifications, NoNewNotificationsBinding noNewNotifications,
            RecyclerView notifications, ProgressBarFullscreenBinding progress, SwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = rootView;
        this.askNotifications = askNotifications;
        this.noNewNotifications = noNewNotifications;
        this.notifications = notifications;
        this.progress = progress;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityNotificationsBinding inflate(LayoutInflater inflater) {
        // With no parent given, the root is returned detached and its layout params are not
        // resolved against any container.
        return bind(inflater.inflate(R.layout.activity_notifications, null, false));
    }

    public static ActivityNotificationsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false still lets parent supply the root's layout params.
        // The root is then added by hand only when asked. A null parent with attachToParent true
        // fails at addView.
        View root = inflater.inflate(R.layout.activity_notifications, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityNotificationsBinding bind(View rootView) {
        // id is set before every lookup, so whichever check breaks out, the exception reports
        // exactly the view that was missing.
        int id = 0;
        // Each failed lookup breaks out of this labelled block straight to the throw below. The
        // return inside it is reached only when all six views were found.
        missingId: {
            id = R.id.ask_notifications;
            View askView = ViewBindings.findChildViewById(rootView, id);
            if (askView == null) {
                break missingId;
            }
            id = R.id.enable_notifications;
            // Searched within askView, not rootView, matching where the panel's button lives.
            View enableNotifications = ViewBindings.findChildViewById(askView, id);
            if (enableNotifications == null) {
                break missingId;
            }
            id = R.id.no_new_notifications;
            View noNewView = ViewBindings.findChildViewById(rootView, id);
            if (noNewView == null) {
                break missingId;
            }
            id = R.id.notifications;
            RecyclerView notifications = ViewBindings.findChildViewById(rootView, id);
            if (notifications == null) {
                break missingId;
            }
            id = R.id.progress;
            // Kept as a plain View and handed to ProgressBarFullscreenBinding.bind, which binds
            // the included overlay from its root.
            View progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }
            id = R.id.swipe_refresh_layout;
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }
            return new ActivityNotificationsBinding(rootView, new AskNotificationsBinding(askView, enableNotifications),
                    new NoNewNotificationsBinding(noNewView), notifications, ProgressBarFullscreenBinding.bind(progressView), swipeRefreshLayout);
        }
        // For example, if the list is absent, the message ends with the full resource name of
        // R.id.notifications.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
