/*
 * Shows the carrier list in a RecyclerView with one plain TextView row per carrier, holding its
 * display name. Each bound row gets a click listener of kind 15, built from this adapter and that
 * row's carrier.
 */
package shipping;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.CarrierService;

import java.util.List;

import app.checkout.ShippingType;
import app.listeners2.ActionClickListener3;

/** The carriers to ship with, one row each; a tap hands the carrier to the listener. */
public class CarrierAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<CarrierService> carriers;
    public final ShippingType.CarrierListener listener;

    public CarrierAdapter(List<CarrierService> carriers, ShippingType.CarrierListener listener) {
        this.carriers = carriers;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing, so onBindViewHolder is never asked for
        // a position in it.
        return carriers == null ? 0 : carriers.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract. The holder
        // keeps nothing beyond the row view itself.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CarrierService carrier = carriers.get(position);
        ((TextView) holder.itemView).setText(carrier.carrierDisplayName);
        // The listener is replaced on every bind, so a recycled row always carries the carrier of
        // its current position.
        holder.itemView.setOnClickListener(new ActionClickListener3(15, this, carrier));
    }
}
