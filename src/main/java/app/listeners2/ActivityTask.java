package app.listeners2;

import androidx.fragment.app.Fragment;

import com.soltator.activities.ReviewHostActivity;
import com.soltator.marketsection.activities.UserPreferenceActivity;
import com.soltator.marketsection.fragments.BaseUPPFragment;

/**
 * A delayed step of a screen; kind selects it. 0: the review screen scrolls to the editorial
 * take-under that was just shown; 3: the preference screen shows its lists again after its sync.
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
            case 3: {
                // The preference screen's data was synced while it showed: its shown list is read again
                for (Fragment page : ((UserPreferenceActivity) target).getSupportFragmentManager().getFragments()) {
                    if (page instanceof BaseUPPFragment && page.isResumed()) {
                        ((BaseUPPFragment) page).loadItems();
                    }
                }
                break;
            }
            default:
                break;
        }
    }
}
