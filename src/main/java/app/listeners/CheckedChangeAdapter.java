package app.listeners;

import android.view.View;
import android.widget.CompoundButton;

import app.clicks.BillingAddressActivity;

/**
 * Check-change listener; type picks the screen it serves.
 */
public final class CheckedChangeAdapter implements CompoundButton.OnCheckedChangeListener {
    public final Object target;
    public final int type;

    public CheckedChangeAdapter(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        switch (type) {
            case 3:
                // "Same as delivery address" hides the billing fields; unchecking shows them.
                ((BillingAddressActivity) target).binding.billingFieldsContainer.setVisibility(checked ? View.GONE : View.VISIBLE);
                return;
            default:
                return;
        }
    }
}
