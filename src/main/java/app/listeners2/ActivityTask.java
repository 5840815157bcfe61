package app.listeners2;

import com.soltator.activities.ReviewHostActivity;

/**
 * A delayed step of a screen; kind selects it. 0: the review screen scrolls to the editorial
 * take-under that was just shown.
 */
public final class ActivityTask implements Runnable {
    public final Object target;
    public final int kind;

    public ActivityTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ReviewHostActivity activity = (ReviewHostActivity) target;
                activity.scrollTo(activity.editorialTakeunderAdapter);
                break;
            }
            default:
                break;
        }
    }
}
