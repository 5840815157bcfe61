package app.listeners2;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.soltator.activities.SearchWineActivity;

/**
 * The filter guide popup closes at the first touch, inside or outside it; the touch goes no
 * further.
 */
public final class FilterGuideTouchInterceptor implements View.OnTouchListener {
    public final SearchWineActivity activity;
    public final PopupWindow popupWindow;

    public FilterGuideTouchInterceptor(SearchWineActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            popupWindow.dismiss();
            return true;
        }
        return false;
    }
}
