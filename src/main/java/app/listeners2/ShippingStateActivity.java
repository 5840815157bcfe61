package app.listeners2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.soltator.activities.BaseActivity;

import app.analytics.Analytics;

/**
 * Screen where the user's shipping state is saved (its states list is SelectStateActivity's);
 * LoginCallback handles the save's outcome.
 */
public class ShippingStateActivity extends BaseActivity {

    public Analytics analytics;
    public String source;
    public String fromScreen;
    // The cart that asked for the state: its key in the save's result map
    public Long cartId;
    public boolean skipCartCheck;
    public boolean userStateUpdated;
    public PendingAction pendingAction;
    public ProgressBar progress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics = Analytics.getInstance();
        Intent intent = getIntent();
        source = intent.getStringExtra("source_string");
        fromScreen = intent.getStringExtra("FROM_SCREEN");
        cartId = intent.hasExtra("ARG_SHOPPING_CART_ID") ? intent.getLongExtra("ARG_SHOPPING_CART_ID", 0L) : null;
        skipCartCheck = intent.getBooleanExtra("SKIP_CART_CHECK", false);
    }

    public void showProgress() {
        progress.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        progress.setVisibility(View.GONE);
    }

    // Hands the pending action back to the caller, tagged with its source, and closes (inferred).
    public void resumePendingAction(PendingAction action) {
        Intent data = new Intent();
        data.putExtra("FROM_SCREEN", fromScreen);
        data.putExtra("ARG_USER_STATE_UPDATED", userStateUpdated);
        data.putExtra("source", action.source);
        setResult(RESULT_OK, data);
        supportFinishAfterTransition();
    }

    /** An action that was waiting for the state to be saved. */
    public static final class PendingAction {
        public String source;
    }

    /** Listens for the state save of its activity. */
    public static final class StateSaveListener {
        public final ShippingStateActivity outer;

        public StateSaveListener(ShippingStateActivity outer) {
            this.outer = outer;
        }
    }
}
