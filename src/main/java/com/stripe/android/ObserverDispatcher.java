/*
 * One observer class serves several screens. The constructor fixes a target object and a case
 * number, and onChanged casts the target to the type that case expects before updating it. The
 * number and the target must agree, or the cast throws ClassCastException. Some cases unwrap
 * NetworkResult.Success and ignore other results, while others read the raw value, where null has
 * a meaning of its own. Numbers without a case do nothing.
 */
package com.stripe.android;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.ui2.NetworkResult;

import com.soltator.activities.EditorNoteActivity;
import com.soltator.activities.EditorialTakeOverActivity;
import com.soltator.activities.HomeActivity;
import com.soltator.checkout.activities.IxdaTixIntermediateActivity;
import com.soltator.fragments.DecimalRatingFragment;
import com.soltator.jsonModels.CountryManager;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.marketsection.activities.IxdaTixPreviewActivity;
import com.soltator.restmanager.vivinomodels.ContentWidget;
import com.soltator.restmanager.vivinomodels.PickupLocation;
import com.soltator.restmanager.vivinomodels.PickupLocations;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Collections;
import java.util.List;

import location.picker.LocationPickerFragment;

/**
 * R8 lambda group of the app's LiveData observers: the int picks the case, target is its capture.
 */
public final class ObserverDispatcher implements Observer<Object> {
    public final Object target;
    public final int kind;

    /**
     * Both fields are final, so one instance keeps a single target and case for as long as it
     * observes.
     */
    public ObserverDispatcher(Object target, int i) {
        this.target = target;
        this.kind = i;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 11: {
                // The country's wine expert signs the editor's note.
                if (value instanceof NetworkResult.Success) {
                    CountryManager manager = (CountryManager) ((NetworkResult.Success) value).getBody();
                    EditorNoteActivity activity = (EditorNoteActivity) this.target;
                    // Without a user on the manager, the view keeps whatever text it had.
                    if (manager.user != null) {
                        ((TextView) activity.binding.tertiaryView).setText(manager.user.getAlias());
                    }
                }
                return;
            }
            case 12: {
                // An app-launch take-over widget opens its own screen.
                if (value instanceof NetworkResult.Success) {
                    ContentWidget widget = (ContentWidget) ((NetworkResult.Success) value).getBody();
                    // A null body or any other campaign type opens nothing. The widget travels as
                    // an intent extra, so it must be parcelable or serializable.
                    if (widget != null && widget.type == ContentWidget.CampaignType.editorial_card_take_over) {
                        HomeActivity home = (HomeActivity) this.target;
                        Intent intent = new Intent(home, EditorialTakeOverActivity.class);
                        intent.putExtra("content_widget", widget);
                        home.startActivity(intent);
                    }
                }
                return;
            }
            case 17: {
                // With the club's prices loaded, the price picker opens (inferred); without them
                // the user goes back to the main tab.
                IxdaTixIntermediateActivity activity = (IxdaTixIntermediateActivity) this.target;
                // Any non-null value counts as loaded and its content is not read; only the
                // activity's ixdaTixId is passed on.
                if (value == null) {
                    activity.redirectToMainTab();
                    return;
                }
                Intent intent = new Intent(activity, IxdaTixPreviewActivity.class);
                intent.putExtra("wine_club_id", activity.ixdaTixId);
                activity.startActivity(intent);
                // Finishes the intermediate screen so that going back skips it.
                activity.supportFinishAfterTransition();
                return;
            }
            case 20: {
                // Rating and review controls follow the view model's enabled state.
                DecimalRatingFragment fragment = (DecimalRatingFragment) this.target;
                // Boolean.TRUE.equals treats null as false, so a null value disables both
                // controls.
                boolean enabled = Boolean.TRUE.equals(value);
                fragment.binding.decimalRating.setEnabled(enabled);
                fragment.binding.addReview.setEnabled(enabled);
                return;
            }
            case 27:
                ((IxdaTixPreviewActivity) this.target).updateShipTo((IxdaTix) value);
                return;
            case 18: {
                // The pickup points around the map's center: a card and a pin each, or the "no
                // pickup locations" card when there are none.
                LocationPickerFragment fragment = (LocationPickerFragment) this.target;
                PickupLocations found = (PickupLocations) value;
                // A null result or a null list both become an empty list, which leads to the
                // empty-state card instead of an error.
                List<PickupLocation> locations = found != null && found.pickup_locations != null
                        ? found.pickup_locations : Collections.emptyList();
                // While binding is null nothing is changed, so the old pins and list stay as they
                // were.
                if (fragment.binding == null) {
                    return;
                }
                // Removing and re-adding pins happens under the list's lock, as one step against
                // other code that locks the same list.
                synchronized (fragment.markers) {
                    // Each old pin is removed from the map before the list is cleared; clearing
                    // only the list would leave stale pins drawn.
                    for (Marker marker : fragment.markers) {
                        marker.remove();
                    }
                    fragment.markers.clear();
                    for (PickupLocation location : locations) {
                        // Locations without coordinates, or any location while the map is null,
                        // get no pin, so markers can hold fewer entries than locations.
                        if (fragment.map != null && location.location != null) {
                            fragment.markers.add(fragment.map.addMarker(new MarkerOptions()
                                    .position(new LatLng(location.location.latitude, location.location.longitude))
                                    .icon(BitmapDescriptorFactory.fromBitmap(fragment.deselectedPinBitmap))));
                        }
                    }
                }
                // The adapter gets every location, including those that have no pin.
                fragment.pickupLocationAdapter.setItems(locations);
                ((View) fragment.binding.pickerView).setVisibility(locations.isEmpty() ? View.VISIBLE : View.GONE);
                fragment.binding.pickupLocations.setVisibility(locations.isEmpty() ? View.GONE : View.VISIBLE);
                // The first location is selected only when there is one.
                if (!locations.isEmpty()) {
                    fragment.selectMarker(0);
                }
                return;
            }
            default:
                // Unknown case numbers ignore the value.
                return;
        }
    }
}
