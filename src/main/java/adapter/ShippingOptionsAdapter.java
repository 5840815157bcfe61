/*
 * Lists a stored cart's carrier services as checkable rows, grouped by service type. refresh
 * rebuilds the list from CartRepository and runs once in the constructor. A tap only calls the
 * activity's onServiceSelected. The checked row changes only after refresh runs again and the
 * adapter is told of the change, since refresh sends no notification itself.
 */
package adapter;

import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.CarrierService;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.util.ArrayList;
import java.util.List;

import app.checkout.flow.ShippingOptionsActivity2;
import app.ui2.CartRepository;

/**
 * The shipping options of a stored cart, grouped by service type (the section headers follow the
 * type), with the cart's chosen service checked. Tapping a row chooses that service.
 */
public class ShippingOptionsAdapter extends RecyclerView.Adapter<ShippingOptionsAdapter.ServiceHolder> {
    public final ShippingOptionsActivity2 activity;
    public final long cartId;
    public final List<CarrierService> services = new ArrayList<>();
    /**
     * Null when the cart is missing or has no chosen service, and then no row is checked.
     */
    public String selectedServiceId;

    public ShippingOptionsAdapter(ShippingOptionsActivity2 activity, long cartId) {
        this.activity = activity;
        this.cartId = cartId;
        refresh();
    }

    /** Reads the services and the chosen one again from the stored cart. */
    public void refresh() {
        services.clear();
        CartBackend cart = CartRepository.getCart(cartId);
        if (cart == null) {
            selectedServiceId = null;
            return;
        }
        selectedServiceId = cart.carrier_service_system_id;
        if (cart.carrier_service_details != null) {
            // Grouped by type in the order the types first appear.
            List<String> types = new ArrayList<>();
            for (CarrierService service : cart.carrier_service_details) {
                if (!types.contains(service.service_type)) {
                    types.add(service.service_type);
                }
            }
            for (String type : types) {
                for (CarrierService service : cart.carrier_service_details) {
                    if (type == null ? service.service_type == null : type.equals(service.service_type)) {
                        services.add(service);
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return services.size();
    }

    @Override
    public ServiceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CheckedTextView row = new CheckedTextView(parent.getContext());
        row.setCheckMarkDrawable(android.R.drawable.btn_radio);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ServiceHolder(row);
    }

    @Override
    public void onBindViewHolder(ServiceHolder holder, int position) {
        final CarrierService service = services.get(position);
        holder.row.setText(service.carrierDisplayName);
        // A service whose carrierServiceSystemId is null is never checked.
        holder.row.setChecked(service.carrierServiceSystemId != null && service.carrierServiceSystemId.equals(selectedServiceId));
        holder.row.setOnClickListener(v -> activity.onServiceSelected(service));
    }

    public static final class ServiceHolder extends RecyclerView.ViewHolder {
        public final CheckedTextView row;

        public ServiceHolder(CheckedTextView row) {
            super(row);
            this.row = row;
        }
    }
}
