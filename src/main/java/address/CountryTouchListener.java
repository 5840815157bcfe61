package address;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.soltator.dialogfragments.SelectCountryAndStateWithSearchDialogFragment;
import com.soltator.jsonModels.address.AddressFormat;

/**
 * A touch on an address form's country field: the field is not typed in, it opens the country
 * picker on the form's current country.
 */
public final class CountryTouchListener implements View.OnTouchListener {
    public final AddressForm form;
    // The address format the form was built from when the field was set up
    public final AddressFormat addressFormat;

    public CountryTouchListener(AddressForm form, AddressFormat addressFormat) {
        this.form = form;
        this.addressFormat = addressFormat;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        FragmentActivity activity = activityOf(view.getContext());
        if (activity != null) {
            String current = form.getCountryCode();
            SelectCountryAndStateWithSearchDialogFragment.newInstance(current != null ? current : "",
                    SelectCountryAndStateWithSearchDialogFragment.PickerType.COUNTRY)
                    .show(activity.getSupportFragmentManager(), "SelectCountryAndStateWithSearchDialogFragment");
        }
        return true;
    }

    private static FragmentActivity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
