package com.facebook;

import android.content.Intent;
import android.view.View;

import app.cards.SimilarWinesSection;
import app.feed.TasteProfileAdapter;
import app.listeners2.BaseNavigationActivity;

import com.soltator.checkout.activities.AddressFinderActivity;
import com.soltator.checkout.activities.OrderConfirmationActivity;
import com.soltator.marketsection.activities.UserPreferenceActivity;

import location.picker.LocationPickerFragment;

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
            case 9:
                // The menu's main button is the scan button.
                ((BaseNavigationActivity) this.target).launchCamera(view);
                return;
            case 21: {
                // "See your taste profile" opens the preference screen.
                TasteProfileAdapter adapter = (TasteProfileAdapter) this.target;
                adapter.activity.startActivity(new Intent(adapter.activity, UserPreferenceActivity.class));
                return;
            }
            case 23:
                ((SimilarWinesSection) this.target).showAllSimilarWines();
                return;
            case 27:
                // The close icon leaves the finder the same way as Back.
                ((AddressFinderActivity) this.target).onBackPressed();
                return;
            case 28: {
                // Returns to the main screen as a fresh task and closes the confirmation.
                OrderConfirmationActivity activity = (OrderConfirmationActivity) this.target;
                Intent intent = new Intent();
                intent.setClassName(activity, "com.soltator.activities.MainActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.supportFinishAfterTransition();
                return;
            }
            case 29: {
                // "Search this area" repeats the pickup search around the visible map region.
                LocationPickerFragment fragment = (LocationPickerFragment) this.target;
                String query = fragment.searchTextView != null ? fragment.searchTextView.getText().toString() : null;
                fragment.searchPickupLocations(query);
                view.setVisibility(View.GONE);
                return;
            }
            default:
                return;
        }
    }
}
