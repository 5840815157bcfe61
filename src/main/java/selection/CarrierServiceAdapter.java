/*
 * Shows carrier services as radio-style CheckedTextView rows. A row is checked when its service's
 * carrierServiceSystemId equals the cart shipping's carrier_service_system_id. Each row's click
 * listener is a ClickActionListener made once per holder and given this adapter and the holder.
 * Listener is the callback shape through which a chosen service is reported.
 */
package selection;

import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.CarrierService;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.util.List;

import app.base.ActivityHost;
import app.base.BaseBandAdapter;
import app.snackbar.ClickActionListener;
import holders.CarrierServiceViewHolder;

/** The carrier services of a cart's shipping, one checkable row each; the cart's own is checked. */
public class CarrierServiceAdapter extends BaseBandAdapter {
    public interface Listener {
        void onCarrierServiceSelected(CarrierService service);
    }

    public final List<CarrierService> services;
    public final CartBackend shipping;
    public final Listener listener;
    // Turns list positions into positions in services
    public final ActivityHost positionHelper;

    public CarrierServiceAdapter(ActivityHost host, List<CarrierService> services, CartBackend shipping, Listener listener) {
        super(host);
        // The same object as the host passed to the base class.
        this.positionHelper = host;
        this.services = services;
        this.shipping = shipping;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return services == null ? 0 : services.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        CheckedTextView row = new CheckedTextView(parent.getContext());
        // The platform radio drawable makes each row's check mark look like a radio button.
        row.setCheckMarkDrawable(android.R.drawable.btn_radio);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        CarrierServiceViewHolder holder = new CarrierServiceViewHolder(row);
        // The holder is passed rather than a position, because one holder is bound to different
        // positions over time.
        row.setOnClickListener(new ClickActionListener(18, this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CarrierService service = services.get(position);
        CheckedTextView row = (CheckedTextView) holder.itemView;
        row.setText(service.carrierDisplayName);
        // The null check on the service's id avoids a failure. shipping itself must not be null.
        // For example, a service whose id equals the cart's carrier_service_system_id is checked,
        // and a service with a null id never is.
        row.setChecked(service.carrierServiceSystemId != null && service.carrierServiceSystemId.equals(shipping.carrier_service_system_id));
    }
}
