package com.stripe.android;

import android.view.View;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.clicks.BillingInfoActivity;
import app.settings.AppSettings;
import app.ui2.NetworkResult;

import com.soltator.checkout.activities.AddressFinderActivity;
import com.soltator.fragments.DecimalRatingFragment;
import com.soltator.jsonModels.address.FieldError;

import java.util.List;

import soltator.web.app.R;

/**
 * R8 lambda group of the app's LiveData observers: the int picks the case, b is its capture.
 */
public final class a_2 implements Observer<Object> {
    public final Object b;
    public final int a;

    public a_2(Object target, int i) {
        this.b = target;
        this.a = i;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.a) {
            case 12: {
                // New address suggestions replace the status with the result list.
                AddressFinderActivity activity = (AddressFinderActivity) this.b;
                List suggestions = (List) value;
                activity.setLoading(false);
                if (suggestions == null || suggestions.isEmpty()) {
                    activity.showStatus(R.drawable.ic_home_48, R.string.address_finder_error_title, R.string.address_finder_error_subtitle);
                    return;
                }
                activity.addressAdapter.setItems(suggestions);
                ((View) activity.binding.contentGroup).setVisibility(View.GONE);
                ((Group) activity.binding.sectionGroup).setVisibility(View.VISIBLE);
                ((RecyclerView) activity.binding.resultsList).setVisibility(View.VISIBLE);
                return;
            }
            case 13: {
                // The billing address check is back: no field errors continues the checkout,
                // otherwise each error is shown on its field.
                BillingInfoActivity activity = (BillingInfoActivity) this.b;
                activity.showProgress(false);
                if (value instanceof NetworkResult.Success) {
                    List<FieldError> errors = (List<FieldError>) ((NetworkResult.Success) value).getBody();
                    if (errors == null || errors.isEmpty()) {
                        activity.continueCheckout("Billing info");
                    } else {
                        for (FieldError error : errors) {
                            activity.addressForm.setError(error.field, error.message);
                        }
                    }
                }
                return;
            }
            case 15: {
                // The rating chip shows the current rating, and a rating turns the prompt into
                // "edit your review", as when the screen opens.
                DecimalRatingFragment fragment = (DecimalRatingFragment) this.b;
                Float rating = (Float) value;
                if (rating == null || fragment.binding == null) {
                    return;
                }
                fragment.binding.rating.setText(String.format(AppSettings.getInstance().getLocale(), "%.1f", rating));
                fragment.binding.decimalRating.setRating(rating);
                if (rating > 0.0f) {
                    fragment.binding.whatDoYouThink.setText(R.string.edit_your_review);
                }
                return;
            }
            default:
                return;
        }
    }
}
