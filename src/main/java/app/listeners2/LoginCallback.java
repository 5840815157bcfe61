/*
 * Handles the result of a CartRepository request made for the activity reached through
 * holder.outer. It hides progress, reports the outcome to analytics, and then either shows an
 * error dialog, resumes a pending action, or finishes the activity. When the user state was
 * updated, it first sets RESULT_OK with the source screen and that flag.
 */
package app.listeners2;

import android.app.Activity;
import android.content.Intent;

import app.analytics.Analytics;
import app.ui2.CartRepository;
import app.ui2.ErrorDialogHelper;

import java.util.Map;

public final class LoginCallback implements CartRepository.Callback {
    public final ShippingStateActivity.StateSaveListener holder;
    public final String source;

    public LoginCallback(ShippingStateActivity.StateSaveListener holder, String source) {
        this.holder = holder;
        this.source = source;
    }

    @Override
    public final void onFailure(String title, String message, Map resultMap) {
        this.holder.outer.hideProgress();

        // A failure counts as a cart failure only when the cart check isn't skipped, a cartId is
        // set, and the map holds false for that id. Only in this case does the screen stay open
        // with an error dialog.
        if (!this.holder.outer.skipCartCheck && this.holder.outer.cartId != null && resultMap.containsKey(this.holder.outer.cartId) && !(Boolean) resultMap.get(this.holder.outer.cartId)) {
            this.holder.outer.analytics.track(Analytics.AnalyticsEvent.STATE_CODE_REQUEST_ACTION, "Source", this.holder.outer.source, "Action", "Fail-cart", "App Message: " + title + " <--> Server message: " + message);
            ErrorDialogHelper.showError(this.holder.outer, message);
            return;
        }

        // Any other failure, including one where the map lacks the cart id, closes the screen just
        // as a success without a pending action does.
        if (this.holder.outer.userStateUpdated) {
            Intent intent = new Intent();
            intent.putExtra("FROM_SCREEN", this.holder.outer.fromScreen);
            intent.putExtra("ARG_USER_STATE_UPDATED", this.holder.outer.userStateUpdated);
            // RESULT_OK is set only when the user state changed.
            this.holder.outer.setResult(Activity.RESULT_OK, intent);
        }
        this.holder.outer.supportFinishAfterTransition();
    }

    @Override
    public final void onSuccess() {
        this.holder.outer.analytics.track(Analytics.AnalyticsEvent.STATE_CODE_REQUEST_ACTION, "Source", this.holder.outer.source, "Action", "Success");

        this.holder.outer.hideProgress();
        // A pending action takes precedence over closing the screen. It gets this callback's
        // source before it is resumed, and the activity stays open.
        if (this.holder.outer.pendingAction != null) {
            this.holder.outer.pendingAction.source = this.source;
            this.holder.outer.resumePendingAction(this.holder.outer.pendingAction);
        } else {
            if (this.holder.outer.userStateUpdated) {
                Intent intent = new Intent();
                intent.putExtra("FROM_SCREEN", this.holder.outer.fromScreen);
                intent.putExtra("ARG_USER_STATE_UPDATED", this.holder.outer.userStateUpdated);
                this.holder.outer.setResult(Activity.RESULT_OK, intent);
            }
            this.holder.outer.supportFinishAfterTransition();
        }
    }
}
