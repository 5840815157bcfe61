package popup;

import android.widget.PopupWindow;

import com.soltator.activities.SearchWineActivity;

/** Shows the search's filter guide popup under the list presentation icon, unless the screen is closing. */
public final class PopupTask implements Runnable {
    private final int kind;
    private final SearchWineActivity activity;
    private final PopupWindow popup;

    public PopupTask(int kind, SearchWineActivity activity, PopupWindow popup) {
        this.kind = kind;
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.basicPresentationIcon == null) {
            return;
        }
        popup.showAsDropDown(activity.basicPresentationIcon);
    }
}
