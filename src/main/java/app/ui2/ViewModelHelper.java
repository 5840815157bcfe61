package app.ui2;

import androidx.fragment.app.FragmentActivity;

public final class ViewModelHelper {
    public static ViewModelHelper instance = null;

    /**
     * A new provider is created per call. The returned view model is tied to fragmentActivity.
     */
    public static androidx.lifecycle.d1_2 getViewModel(FragmentActivity fragmentActivity, Class c) {
        return new androidx.lifecycle.h1_2(fragmentActivity).a(c);
    }

    /**
     * Created lazily without synchronization, so concurrent first calls can create separate
     * instances.
     */
    public static ViewModelHelper getInstance() {
        if (instance == null) {
            instance = new ViewModelHelper();
        }
        return instance;
    }
}
