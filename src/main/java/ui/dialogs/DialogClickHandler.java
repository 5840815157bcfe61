/*
 * Shared dialog button listener that routes a click to one of seven actions, chosen by the
 * position given at construction. Each action expects its own target object: confirming an action
 * dialog, declining a login fix on the splash screen, opening the app's system settings, opening a
 * cart, leaving an upsell screen, restarting account deletion at its confirm step, or going back
 * from a search edit screen. The clicked button id is ignored. The target must be the type its
 * position expects, or the cast throws ClassCastException.
 */
package ui.dialogs;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.analytics.Analytics;

import app.clicks.CheckoutReviewOrderActivity;
import android.app.Activity;

import com.soltator.activities.SplashActivity;
import com.soltator.marketsection.activities.UpsellingActivity;
import com.soltator.settings.DeleteAccountActivity;
import com.soltator.usercorrections.activities.EditWineSearchActivity;

import app.support.ActivityHelper;

import java.util.HashMap;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final Object target;
    public final int position;

    public DialogClickHandler(Object obj, int n) {
        this.position = n;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        // Positions 0 to 5 have their own cases; any other value, negatives included, falls to the
        // default branch.
        switch (this.position) {
            case 0: {
                ActionDialog actionDialog = (ActionDialog)this.target;
                actionDialog.onConfirm.invoke();
                break;
            }
            case 1: {
                SplashActivity activity = (SplashActivity)this.target;
                // The decline is tracked before the dialog closes, and loginFixPending is cleared
                // before continueLaunch, so the launch resumes with the flag already false.
                activity.analytics.track(Analytics.AnalyticsEvent.APP_LOGIN_FIX, "Flow", "Unregistered", "result", "User-no");
                dialog.dismiss();
                android.support.v4.media.e_2.m(activity.preferences, "check_oauth_chaos_registered", false);
                activity.loginFixPending = false;
                activity.continueLaunch();
                break;
            }
            case 2: {
                // Opens the system settings page of this app.
                Activity activity = (Activity)this.target;
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.parse(android.support.v4.media.e_2.j("package:").append(activity.getPackageName())
                        .toString()));
                activity.startActivity(intent);
                break;
            }
            case 3: {
                CheckoutReviewOrderActivity activity = (CheckoutReviewOrderActivity)this.target;
                new HashMap<>().put("Cart ID", activity.cartId);
                // Opens the cart with a null first argument, passing the activity and its cart id.
                ActivityHelper.openCart(null, activity, activity.cartId);
                break;
            }
            case 4: {
                UpsellingActivity activity = (UpsellingActivity)this.target;
                // The screen is finished first, then the leave event is tracked.
                activity.supportFinishAfterTransition();
                Analytics.getInstance().track(Analytics.AnalyticsEvent.CART_UPSELL_BAND, "Band type", "Warning dialog", "Action", "Leave");
                break;
            }
            case 5: {
                DeleteAccountActivity activity = (DeleteAccountActivity)this.target;
                activity.restartWithStep(DeleteAccountActivity.DeleteAccountStep.CONFIRM, null);
                break;
            }
            default: {
                EditWineSearchActivity activity = (EditWineSearchActivity)this.target;
                activity.onBackPressed();
            }
        }
    }
}
