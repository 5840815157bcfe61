package checkout;

import android.util.Log;

import com.soltator.checkout.activities.OrderSummaryBaseActivity;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.Prefill;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Gives the order summary the address format of its country, with the user's prefill attached
 * (which may be null), sets up the summary with it and rebinds the payment methods to it.
 */
public final class AddressFormatCallback implements Callback<AddressFormat> {
    public final OrderSummaryBaseActivity activity;
    public final Prefill prefill;

    public AddressFormatCallback(OrderSummaryBaseActivity activity, Prefill prefill) {
        this.activity = activity;
        this.prefill = prefill;
    }

    @Override
    public void onResponse(Call<AddressFormat> call, Response<AddressFormat> response) {
        activity.hideLoading();
        AddressFormat addressFormat = response.body();
        if (response.isSuccessful() && addressFormat != null) {
            addressFormat.prefill = prefill;
            activity.addressFormat = addressFormat;
            activity.setUpOrderSummary();
            activity.refreshPaymentMethods();
        }
    }

    @Override
    public void onFailure(Call<AddressFormat> call, Throwable t) {
        Log.e("OrderSummaryBaseActivity", "onFailure", t);
        activity.hideLoading();
    }
}
