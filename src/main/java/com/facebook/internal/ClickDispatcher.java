/*
 * Handles a view click by choosing a branch from the kind code given at construction and casting
 * the stored target to the class that branch expects. A kind paired with a target of another class
 * throws ClassCastException when clicked, and kinds without a branch ignore the click. Each branch
 * acts at once on its screen or adapter, and only kind 24 builds a fragment transaction before
 * acting.
 */
package com.facebook.internal;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.achievements.AchievementType;
import app.adapters.ReviewSectionHolder;
import app.analytics.Analytics;
import app.cards.DrinkingWindowAdapter;
import app.feed.TasteProfileAdapter;
import app.listeners2.AverageRatingActivity2;
import app.ui2.AccountNavigator;

import com.soltator.activities.ChangePasswordActivity;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.activities.SearchWineActivity;
import com.soltator.checkout.activities.OrderSummaryBaseActivity;
import com.soltator.dialogfragments.DrinkingWindowDialogFragment;

/**
 * R8 lambda group of the app's click listeners: the int picks the case, target is its capture.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickDispatcher(Object target, int i) {
        this.target = target;
        this.kind = i;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 6:
                ((AverageRatingActivity2) this.target).supportFinishAfterTransition();
                return;
            case 8:
                // A tap beside the fields closes the keyboard.
                AccountNavigator.hideKeyboard((ChangePasswordActivity) this.target, view);
                return;
            case 9: {
                // Starts a mention in the comment box (inferred from the button's name).
                CommentFeedActivity activity = (CommentFeedActivity) this.target;
                // append adds the @ after any text already typed, at the end of the Editable, not
                // at the cursor.
                activity.commentInput.getText().append("@");
                // Focus is requested after the append so that the box takes the next keystrokes.
                activity.commentInput.requestFocus();
                return;
            }
            case 15:
                ((SearchWineActivity) this.target).switchPresentationType((ImageView) view, ReviewSectionHolder.PresentationType.COLLAPSED);
                return;
            case 22:
                ((TasteProfileAdapter) this.target).openAchievements(AchievementType.AMBASSADOR);
                return;
            case 24: {
                // Opens the drinking window dialog with the years shown on the card, as
                // DrinkingWindowClickListener does.
                DrinkingWindowAdapter adapter = (DrinkingWindowAdapter) this.target;
                FragmentTransaction transaction = adapter.activity.getSupportFragmentManager().beginTransaction();
                // An earlier dialog with the same tag is removed in the same transaction, so
                // repeated taps leave one dialog on screen.
                Fragment previous = adapter.activity.getSupportFragmentManager().findFragmentByTag("DrinkingWindowDialogFragment");
                if (previous != null) {
                    transaction.remove(previous);
                }
                // With the transaction on the back stack, the back button reverses it and removes
                // the dialog.
                transaction.addToBackStack(null);
                // show commits the transaction it is given, so no separate commit follows.
                DrinkingWindowDialogFragment.newInstance(adapter.startYear, adapter.endYear).show(transaction, "DrinkingWindowDialogFragment");
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_BUTTON_ADD_DRINKING_WINDOW);
                return;
            }
            case 28:
                ((OrderSummaryBaseActivity) this.target).submitCheckout();
                return;
            default:
                return;
        }
    }
}
