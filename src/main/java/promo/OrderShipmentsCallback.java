package promo;

import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.jsonModels.Shipments;

import app.promo.DefaultDates;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Caches the shipments of one order by its id; an empty or failed answer leaves the cache as it was. */
public final class OrderShipmentsCallback implements Callback<Shipments> {
    private final PurchaseOrder order;

    public OrderShipmentsCallback(PurchaseOrder order) {
        this.order = order;
    }

    @Override
    public void onResponse(Call<Shipments> call, Response<Shipments> response) {
        Shipments body = response.body();
        if (response.isSuccessful() && body != null && body.shipments != null && !body.shipments.isEmpty()) {
            DefaultDates.shipmentsByOrderId.put(order.id, body.shipments);
        }
    }

    @Override
    public void onFailure(Call<Shipments> call, Throwable t) {
    }
}
