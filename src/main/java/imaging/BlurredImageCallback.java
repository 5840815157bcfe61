package imaging;

import com.soltator.fragments.takeover.BaseFragment;
import com.soltator.views.PicassoHelper;

/** The takeover fragment's callback for its blurred-then-sharp image; nothing more is done once it is sharp. */
public final class BlurredImageCallback implements PicassoHelper.BlurCallback {
    private final BaseFragment fragment;

    public BlurredImageCallback(BaseFragment fragment) {
        this.fragment = fragment;
    }
}
