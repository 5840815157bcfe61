package injection;

import com.soltator.fragments.sisu.SisuBaseFragment;

/**
 * Injects SisuBaseFragment when it attaches (called by its Hilt_ base).
 */
public interface SisuBaseComponent {
    void injectSisuBaseFragment(SisuBaseFragment fragment);
}
