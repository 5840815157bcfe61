/*
 * Returns activity-scoped view models, so repeated requests for the same activity and class share
 * one instance.
 */
package app.ui2;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModel;

public final class ViewModelHelper {
    public static ViewModelHelper instance = null;

    /**
     * Through ViewModelProvider, the view model survives configuration changes for as long as the
     * activity's ViewModelStore lives.
     */
    public static <T extends ViewModel> T getViewModel(FragmentActivity fragmentActivity, Class<T> c) {
        return new ViewModelProvider(fragmentActivity).get(c);
    }

    public static ViewModelHelper getInstance() {
        if (instance == null) {
            instance = new ViewModelHelper();
        }
        return instance;
    }
}
