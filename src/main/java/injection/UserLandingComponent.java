package injection;

import com.soltator.fragments.sisu.UserLandingFragment;

/**
 * Injects UserLandingFragment when it attaches (called by its Hilt_ base).
 */
public interface UserLandingComponent {
    void injectUserLandingFragment(UserLandingFragment fragment);
}
