package injection;

import com.soltator.fragments.sisu.UserSignupDetailsFragment;

/**
 * Injects UserSignupDetailsFragment when it attaches (called by its Hilt_ base).
 */
public interface UserSignupDetailsComponent {
    void injectUserSignupDetailsFragment(UserSignupDetailsFragment fragment);
}
