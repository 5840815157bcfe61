package injection;

import com.soltator.fragments.sisu.UserSignInFragment;

/**
 * Injects UserSignInFragment when it attaches (called by its Hilt_ base).
 */
public interface UserSignInComponent {
    void injectUserSignInFragment(UserSignInFragment fragment);
}
