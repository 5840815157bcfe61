/*
 * Lets the user pick a shipping service for one cart, given by id in the launching intent.
 * ShippingOptionsAdapter supplies the list, and ShippingOptionsHeaderCallback groups it. Choosing
 * a service calls onServiceSelected, which either sends the cart update at once or, for relay
 * services, first asks LocationPickerActivity for a pickup point. updateCart sends the cart's
 * stored settings with the new service, saves the returned cart, refreshes the list and sets an OK
 * result. pendingServiceId carries the chosen service across the picker round trip and is kept in
 * the saved instance state.
 */
package app.checkout.flow;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.BaseActivity;
import com.soltator.checkout.R;
import com.soltator.checkout.activities.LocationPickerActivity;
import com.soltator.databasemanager.othermodels.CarrierService;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.requestbodies.PutCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.Location;
import com.soltator.restmanager.vivinomodels.PickupLocation;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.AnimationUtils;
import com.soltator.views.ViewUtils;

import javax.inject.Inject;

import adapter.ShippingOptionsAdapter;

import app.analytics.Analytics;

import app.checkout.ShippingAnalytics;
import app.checkout.ShippingType;

import app.ui2.CartRepository;

import app.decoration.DividerDecoration;
import app.decorations.SectionHeaderDecoration;

import app.util.ErrorParser;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import androidx.appcompat.widget.AppCompatDrawableManager;

public class ShippingOptionsActivity2 extends BaseActivity implements ShippingType.OnServiceSelectedListener {
    /**
     * Default for a missing cart id extra; a cart id of 0 is treated as no cart.
     */
    public static final int NO_VALUE = 0;
    private static final String ARG_SHOPPING_CART_ID = "ARG_SHOPPING_CART_ID";
    private static final String TAG = "ShippingOptionsActivity";
    public View progressContainer;
    public RecyclerView recyclerView;
    public ShippingOptionsAdapter shippingOptionsAdapter;
    @Inject
    public SoltatorGoRestInterface restService;
    public long cartId;
    public ActivityResultLauncher<Intent> pickerLauncher;
    public CarrierService selectedService;
    private static final String STATE_SERVICE_ID = "STATE_SERVICE_ID";
    /**
     * The service chosen before the picker opens; it is read again when the picker returns, so it
     * is saved and restored with the instance state.
     */
    private String pendingServiceId;

    /**
     * Shows the progress view, then builds the request from the repository's copy of the cart. It
     * keeps the cart's coupon code, shipping country, state, zip and ice pack, and sets the given
     * service and pickup location, which is null for non-relay services.
     */
    public final void updateCart(String selectedServiceId, String pickupLocation) {
        AnimationUtils.showView(progressContainer);
        CartBackend nextCart = CartRepository.getCart(cartId);
        // A cart without a coupon discount sends a null code.
        String selectedCouponCode = nextCart.coupon_discount != null ? nextCart.coupon_discount.code : null;
        PutCartBody putCartBody = new PutCartBody(selectedCouponCode,
                nextCart.shipping_country,
                nextCart.shipping_state,
                nextCart.ice_pack,
                nextCart.shipping_zip,
                selectedServiceId,
                pickupLocation);
        // The repository's currency code is sent along with the update.
        String token = CartRepository.getCurrencyCode();
        restService.updateCart(cartId, putCartBody, token, null).enqueue(new Callback<CartBackend>() {
            @Override
            public void onResponse(Call<CartBackend> call, Response<CartBackend> response) {
                if (response.isSuccessful()) {
                    CartBackend cart = response.body();
                    // The returned cart is saved before the adapter refresh, and RESULT_OK is set
                    // only after a successful update.
                    CartRepository.saveCart(cart);
                    shippingOptionsAdapter.refresh();
                    shippingOptionsAdapter.notifyDataSetChanged();
                    setResult(RESULT_OK);
                } else {
                    showError(response);
                }
                AnimationUtils.hideView(progressContainer);
            }

            // Redraws the list even on error, since the stored cart was not replaced. It then
            // shows the server's error message in a dialog, or a generic one when the reply has no
            // parseable error.
            private void showError(Response<CartBackend> response) {
                shippingOptionsAdapter.refresh();
                shippingOptionsAdapter.notifyDataSetChanged();
                ErrorResponse errorResponse = ErrorParser.parseError(response);
                String message;
                if (errorResponse != null && errorResponse.getError() != null) {
                    message = errorResponse.getError().getMessage();
                } else {
                    message = getString(R.string.oops_error);
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(ShippingOptionsActivity2.this);
                builder.setTitle(R.string.error);
                builder.setMessage(message);
                builder.setNegativeButton(android.R.string.ok, (dialog, which) -> dialog.dismiss());
                builder.show();
            }

            @Override
            public void onFailure(Call<CartBackend> call, Throwable t) {
                AnimationUtils.hideView(progressContainer);
                showError(null);
            }
        });

    }

    @Override
    public final void onServiceSelected(CarrierService service) {
        selectedService = service;
        // Stored now because the picker's result callback receives only the chosen location.
        pendingServiceId = service.carrierServiceSystemId;
        ShippingType.Type selectedType = ShippingType.of(service);
        if (ShippingType.Type.RELAY.equals(selectedType)) {
            Intent i = new Intent(ShippingOptionsActivity2.this, LocationPickerActivity.class);
            CartBackend cart = CartRepository.getCart(cartId);
            PickupLocation pickupLocationDetails = cart.pickup_location_details;
            if (pickupLocationDetails != null) {
                Location location = pickupLocationDetails.location;
                if(location != null) {
                    i.putExtra("location", location);
                }
            }
            i.putExtra("merchant_id", cart.merchant_id);
            i.putExtra("carrier_service_system_id", service.carrierServiceSystemId);

            pickerLauncher.launch(i);
        } else {
            updateCart(service.carrierServiceSystemId, null);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the service id when the activity is recreated while the picker is open.
        if (savedInstanceState != null) {
            pendingServiceId = savedInstanceState.getString(STATE_SERVICE_ID);
        }
        setContentView(R.layout.activity_shipping_options);

        // Registered in onCreate, before the activity starts, as the result API requires. The cart
        // is updated only when the picker returns data. The location id defaults to 0 and is sent
        // as a string, so id 42 becomes "42".
        pickerLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getData() != null) {
                        updateCart(pendingServiceId, "" + result.getData().getLongExtra("pick_up_location_id", 0));
                    }
                });

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
            ViewUtils.setActionBarTypeface(this);
        }

        recyclerView = findViewById(R.id.shipping_options_recycler_view);
        progressContainer = findViewById(R.id.progressBarContainer);

        cartId = getIntent().getLongExtra(ARG_SHOPPING_CART_ID, NO_VALUE);

        // Without a cart id, the screen finishes before the adapter is made; the header callback
        // and the selection code rely on that adapter.
        if (cartId == NO_VALUE) {
            Log.w(TAG, "You need a cart to work with!");
            supportFinishAfterTransition();
            return;
        }

        DividerDecoration itemDecoration = new DividerDecoration(this);
        Drawable divider = AppCompatDrawableManager.get().getDrawable(this, R.drawable.divider_left_margin);
        itemDecoration.setDrawable(divider);
        recyclerView.addItemDecoration(itemDecoration);

        // Headers use the section header height and go wherever ShippingOptionsHeaderCallback
        // reports a change of service type.
        recyclerView.addItemDecoration(new SectionHeaderDecoration(getResources().getDimensionPixelSize(R.dimen.section_header_top_height),
                new ShippingOptionsHeaderCallback(this)));
        shippingOptionsAdapter = new ShippingOptionsAdapter(this, cartId);
        recyclerView.setAdapter(shippingOptionsAdapter);

        // Logs that the full list of shipping options was shown for this cart.
        ShippingAnalytics.track(CartRepository.getCart(cartId), Analytics.AnalyticsEvent.CHECKOUT_ALL_SHIPPING_OPTIONS_SHOW);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_SERVICE_ID, pendingServiceId);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The home button shows the close icon set in onCreate and finishes the screen.
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
