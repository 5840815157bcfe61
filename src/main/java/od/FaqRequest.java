package od;

import android.app.Activity;

import app.ui2.FinishCallback;
import yp.NavigationStyle;
import yp.TransitionStyle;

/** A request to open the FAQ: how to navigate and animate, from which activity, and what to run when it closes. */
public class FaqRequest {
    public final NavigationStyle navigationStyle;
    public final TransitionStyle transitionStyle;
    public final Activity activity;
    public final FinishCallback finishCallback;

    public FaqRequest(NavigationStyle navigationStyle, TransitionStyle transitionStyle, Activity activity, FinishCallback finishCallback) {
        this.navigationStyle = navigationStyle;
        this.transitionStyle = transitionStyle;
        this.activity = activity;
        this.finishCallback = finishCallback;
    }
}
