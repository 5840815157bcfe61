/*
 * Tells SectionHeaderDecoration where the shipping list's section headers go and what they say,
 * reading the services from the activity's adapter.
 */
package app.checkout.flow;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.CarrierService;

import java.util.List;

import app.checkout.ShippingType;

import app.decorations.SectionHeaderDecoration;

public final class ShippingOptionsHeaderCallback implements SectionHeaderDecoration.Callback {
    public final ShippingOptionsActivity2 activity;

    public ShippingOptionsHeaderCallback(ShippingOptionsActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final int getHeaderType(int position) {
        // All headers share one type.
        return 0;
    }

    // A new section starts wherever the service type changes.
    @Override
    public final boolean isFirstInSection(int position) {
        // No position means no header, and position 0 always starts a section. Elsewhere a header
        // appears when the service type differs from the previous row's, so types A, A, B give
        // headers at rows 0 and 2.
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        if (position == 0) {
            return true;
        }
        List<CarrierService> services = activity.shippingOptionsAdapter.services;
        CarrierService lastService = services.get(position);
        CarrierService serviceBefore = services.get(position - 1);
        return !lastService.service_type.equals(serviceBefore.service_type);
    }

    @Override
    public final String getHeaderText(int position) {
        // Returns an empty label for no position; otherwise it returns the label of the row's
        // shipping type.
        if (position == RecyclerView.NO_POSITION) {
            return "";
        }
        CarrierService service = (CarrierService) activity.shippingOptionsAdapter.services.get(position);
        ShippingType.Type type = ShippingType.of(service);
        return type.label;
    }
}
