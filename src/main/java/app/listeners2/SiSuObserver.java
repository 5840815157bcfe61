/*
 * Drives the sign-in and sign-up flow of SiSuActivityImpl from LiveData, in one of two modes
 * picked by the constructor's type. Type 0 observes a FragmentDestination: it ends the loading
 * state and dismisses the loading dialog, then replaces the fragment container with the matching
 * screen, or closes the flow for null or an unlisted destination. Any other type observes a
 * Boolean and starts Facebook login when it is true. Each screen goes on the back stack under its
 * own tag, which the SIGN_IN case uses to find an existing sign-in fragment.
 */
package app.listeners2;

import android.app.Dialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import app.ui2.FacebookLoginHelper;
import app.ui2.FragmentDestination;
import com.soltator.activities.SiSuActivityImpl;
import com.soltator.fragments.sisu.CreatePasswordFragment;
import com.soltator.fragments.sisu.EnterEmailFragment;
import com.soltator.fragments.sisu.GuestUserWarningFragment;
import com.soltator.fragments.sisu.MagicLinkFragment;
import com.soltator.fragments.sisu.UserSignInFragment;
import com.soltator.fragments.sisu.UserSignupDetailsFragment;
import com.soltator.viewModels.SiSuViewModel;
import kotlin.jvm.internal.Intrinsics;

import soltator.web.app.R;
import androidx.fragment.app.FragmentTransaction;

public final class SiSuObserver implements Observer {

    public final int type;
    public final SiSuActivityImpl siSuActivity;

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                FragmentDestination destination = (FragmentDestination) obj;

                // This is Kotlin's lateinit check on the view model: if it is not yet assigned, it
                // throws UninitializedPropertyAccessException, and the throw null is never
                // reached.
                SiSuViewModel model2 = this.siSuActivity.siSuViewModel;
                if (model2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("siSuViewModel");
                    throw null;
                }
                // Loading is cleared and the dialog dismissed before any navigation, so both also
                // end when the destination is null and the flow closes.
                model2.setLoading(false);

                Dialog dialog = this.siSuActivity.loadingDialog;
                if (dialog != null && dialog.isShowing()) {
                    Dialog dialog2 = this.siSuActivity.loadingDialog;
                    if (dialog2 != null) {
                        dialog2.dismiss();
                    }
                }

                // A null destination closes the flow instead of navigating.
                if (destination == null) {
                    this.siSuActivity.closeFlow();
                    return;
                }
                switch (destination) {
                    case ENTER_EMAIL:
                        SiSuViewModel model = this.siSuActivity.siSuViewModel;
                        if (model == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("siSuViewModel");
                            throw null;
                        } else {
                            // postValue hands the value over asynchronously, so observers of the
                            // validated email receive it on the main thread after this call
                            // returns.
                            model.validatedEmailLiveData.postValue("");
                        }

                        FragmentTransaction transaction = this.siSuActivity.getSupportFragmentManager().beginTransaction();
                        // Enter animations slide in from the right and exit animations slide out
                        // to the left. The pop animations are 0, so going back is not animated.
                        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, 0, 0);
                        // Reordering is allowed so that the fragment manager can optimise this
                        // replace together with other pending operations.
                        transaction.setReorderingAllowed(true);
                        // Each screen uses its class name as both its tag and its back-stack name,
                        // and the tag is what findFragmentByTag searches for.
                        transaction.replace(R.id.fragment_container_view, EnterEmailFragment.class, null, "EnterEmailFragment");
                        // Adding the transaction to the back stack lets the back button return to
                        // the previous screen of the flow.
                        transaction.addToBackStack("EnterEmailFragment");
                        // commit() schedules the transaction to run later on the main thread, and
                        // it throws IllegalStateException if called after the activity has saved
                        // its state.
                        transaction.commit();

                        break;
                    case CREATE_PASSWORD:
                        FragmentTransaction transaction2 = this.siSuActivity.getSupportFragmentManager().beginTransaction();
                        transaction2.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, 0, 0);
                        transaction2.setReorderingAllowed(true);
                        transaction2.replace(R.id.fragment_container_view, CreatePasswordFragment.class, null, "CreatePasswordFragment");
                        transaction2.addToBackStack("CreatePasswordFragment");
                        transaction2.commit();
                        break;
                    case SIGNUP_DETAILS:
                        FragmentTransaction transaction3 = this.siSuActivity.getSupportFragmentManager().beginTransaction();
                        transaction3.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, 0, 0);
                        transaction3.setReorderingAllowed(true);
                        transaction3.replace(R.id.fragment_container_view, UserSignupDetailsFragment.class, null, "UserSignupDetailsFragment");
                        transaction3.addToBackStack("UserSignupDetailsFragment");
                        transaction3.commit();
                        break;
                    case SIGN_IN:
                        FragmentManager supportFragmentManager4 = this.siSuActivity.getSupportFragmentManager();
                        // An existing sign-in fragment is only shown again when it is hidden
                        if (supportFragmentManager4.findFragmentByTag("UserSignInFragment") != null) {
                            // The second lookup repeats the first. For example, a visible sign-in
                            // fragment ends the case here with no transaction and no attempt
                            // reset, while a hidden one falls through and is replaced by a fresh
                            // one.
                            Fragment signInFragment = this.siSuActivity.getSupportFragmentManager().findFragmentByTag("UserSignInFragment");
                            if (signInFragment == null || signInFragment.isVisible()) {
                                break;
                            }
                        }
                        SiSuViewModel siSuViewModel = this.siSuActivity.siSuViewModel;
                        if (siSuViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("siSuViewModel");
                            throw null;
                        }
                        // The attempt counter restarts at 0 each time the sign-in screen is shown.
                        // setValue updates it synchronously and must be called on the main thread.
                        siSuViewModel.signInAttempts.setValue(0);
                        FragmentTransaction transaction5 = this.siSuActivity.getSupportFragmentManager().beginTransaction();
                        transaction5.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, 0, 0);
                        transaction5.setReorderingAllowed(true);
                        transaction5.replace(R.id.fragment_container_view, UserSignInFragment.class, null, "UserSignInFragment");
                        transaction5.addToBackStack("UserSignInFragment");
                        transaction5.commit();
                        break;
                    case GUEST_WARNING:
                        FragmentTransaction transaction6 = this.siSuActivity.getSupportFragmentManager().beginTransaction();
                        transaction6.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, 0, 0);
                        transaction6.setReorderingAllowed(true);
                        transaction6.replace(R.id.fragment_container_view, GuestUserWarningFragment.class, null, "GuestUserWarningFragment");
                        transaction6.addToBackStack("GuestUserWarningFragment");
                        transaction6.commit();
                        break;
                    case MAGIC_LINK:
                        FragmentTransaction transaction7 = this.siSuActivity.getSupportFragmentManager().beginTransaction();
                        transaction7.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, 0, 0);
                        transaction7.setReorderingAllowed(true);
                        transaction7.replace(R.id.fragment_container_view, MagicLinkFragment.class, null, "MagicLinkFragment");
                        transaction7.addToBackStack("MagicLinkFragment");
                        transaction7.commit();
                        break;
                    default:
                        // Any destination not handled above ends the flow, the same as null.
                        this.siSuActivity.closeFlow();
                        break;
                }
                return;
            default:
                // In the Boolean mode, false does nothing. On true, the activity is set as the
                // login listener before login starts, so the helper's callbacks reach the
                // activity.
                Boolean bool = (Boolean) obj;
                if (bool.booleanValue()) {
                    FacebookLoginHelper helper = this.siSuActivity.facebookLoginHelper;
                    helper.loginListener = this.siSuActivity;
                    helper.login(this.siSuActivity, true);
                }
                return;
        }
    }

    public SiSuObserver(SiSuActivityImpl siSuActivityImpl, int type) {
        this.type = type;
        this.siSuActivity = siSuActivityImpl;
    }
}
