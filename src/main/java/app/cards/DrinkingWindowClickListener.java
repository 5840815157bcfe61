/*
 * Opens a drinking-window dialog for the start and end given at construction and logs an analytics
 * event. Any dialog already shown under the same tag is replaced, not stacked. The host supplies
 * only the activity whose fragment manager runs the transaction.
 */
package app.cards;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.soltator.dialogfragments.DrinkingWindowDialogFragment;

import app.analytics.Analytics;
import androidx.fragment.app.FragmentTransaction;

public final class DrinkingWindowClickListener implements View.OnClickListener {
    public final int windowStart;
    public final int windowEnd;
    public final DrinkingWindowHost host;

    public DrinkingWindowClickListener(DrinkingWindowHost drinkingWindowSection, int windowStart, int windowEnd) {
        this.host = drinkingWindowSection;
        this.windowStart = windowStart;
        this.windowEnd = windowEnd;
    }

    @Override
    public final void onClick(View view) {
        DrinkingWindowHost section = this.host;
        int start = this.windowStart;
        int end = this.windowEnd;
        FragmentManager supportFragmentManager = section.activity.getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // The lookup uses the same tag the new dialog is shown with, so repeated clicks replace
        // the previous dialog instead of piling up copies.
        Fragment fragment = section.activity.getSupportFragmentManager().findFragmentByTag("DrinkingWindowDialogFragment");
        if (fragment != null) {
            transaction.remove(fragment);
        }
        // show(transaction, tag) commits this transaction, so the removal, back-stack entry and
        // new dialog apply together, and Back reverses them as one step.
        transaction.addToBackStack(null);
        DrinkingWindowDialogFragment.newInstance(start, end).show(transaction, "DrinkingWindowDialogFragment");
        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_BUTTON_ADD_DRINKING_WINDOW);
    }
}
