/*
 * Shows a mixed case of wines with a price footer, shipping notes, a page of items and the
 * checkout or Google Pay buttons. A mixed case already on the screen is rendered by bindMixedCase.
 * Otherwise fetchMixedCase reads style, price and location parameters from the intent's URI,
 * requests the case over REST, stores it in mixedCase and then binds it. updateCheckoutButton
 * chooses between checkout and add-to-cart based on whether a cart already exists for the case's
 * merchant. It runs after binding and on every resume. processMixedCaseAsync hands the checkout
 * work to a background thread.
 */
package com.soltator.marketsection.activities;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import adapters.BandPagerAdapter;
import app.camera.ClickDispatcher;
import checkout.GooglePayChecker;
import app.checkout.flow.CheckoutFlow;
import app.deeplink.BitmapLoadCallback;
import app.deeplink.MixedCaseRunnable;
import app.deeplink.ProgressRunnable;
import app.deeplink.TaskRunnable;
import app.promo.CartHelper;
import app.session.UserSession;
import app.ui2.CartRepository;
import app.ui2.DispatchRunnable;
import app.util.TextHelpers;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Country;
import com.soltator.marketsection.R;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedCases;
import com.soltator.views.FancyPriceView;

import app.analytics.Analytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ui.listeners.ViewClickHandler;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import com.squareup.picasso.Picasso;

public class MixedCaseActivity extends BaseMixedCaseActivity {
    /**
     * Set only by the Google Pay check callback; while it is false, updateCheckoutButton never
     * shows the Google Pay button.
     */
    public boolean googlePayAvailable;
    public View googlePayButton;

    public FancyPriceView priceView;
    public TextView freeShippingView;
    public TextView shippingInfoView;
    public Button checkoutButton;
    public View paymentFooter;
    /**
     * Index of the case item whose wine style is reported in the show-band analytics event.
     */
    public static final int INITIAL_INDEX = 0;

    @Override public final int getLayoutResId() {return R.layout.activity_mixed_case;}

    @Override public final int getNavigationIconResId() {return R.drawable.ic_close_white_24dp;}

    /**
     * Without a "mixed_case_source" argument the source defaults to "Mixed-case", which is always
     * the case after fetchMixedCase, because it binds with null arguments. A null mixedCase closes
     * the screen.
     */
    @Override public final void bindMixedCase(Bundle arguments) {
        if (arguments != null && arguments.containsKey("mixed_case_source")) {
            source = arguments.getString("mixed_case_source");
        } else {
            source = "Mixed-case";
        }

        if (mixedCase != null) {
            // The price is rounded to a whole number (for example, 119.6 becomes 120). The
            // currency is taken from the first item, so contents must be non-empty here.
            if (mixedCase.totalPrice > 0.0F) {
                paymentFooter.setVisibility(View.VISIBLE);
                priceView.setPrice(Math.round(mixedCase.totalPrice), mixedCase.contents.get(0).item.price.currency);
            }

            pager.setAdapter(new BandPagerAdapter(getSupportFragmentManager(), mixedCase, bandIdentifier, Analytics.AnalyticsEvent.MARKET_ACTION_BAND,null));

            // Only one of the two shipping views is hidden at once, and a runnable posted 200 ms
            // later deals with that view.
            if (mixedCase.qualifyFreeShipping) {
                shippingInfoView.setVisibility(View.GONE);
                shippingInfoView.postDelayed(new MixedCaseRunnable(this,0), 200);

                // Only users whose session country matches the US entry see the "shipping
                // included" wording.
                if (Country.US.countryCode.equals(UserSession.getCountry3())) {
                    freeShippingView.setText(R.string.shipping_included);
                }
            } else {
                freeShippingView.setVisibility(View.GONE);
                freeShippingView.postDelayed(new DispatchRunnable(this,1), 200);
            }

            if (arguments != null && arguments.containsKey("mixed_case_background")) {
                // Picasso keeps its target only weakly, so the callback is stored in
                // backgroundViews to keep it alive until the image arrives.
                pager.setParallax(null);
                BitmapLoadCallback loadCallback = new BitmapLoadCallback(this);
                backgroundViews.add(loadCallback);
                Picasso.get().load(arguments.getString("mixed_case_background"))
                        .into(loadCallback);
            }

            checkoutButton.setOnClickListener(new ViewClickHandler(this,15));
            googlePayButton.setOnClickListener(new ClickDispatcher(this,22));

            //Check if Google Pay is available
            GooglePayChecker.getInstance().checkGooglePay(this,new GooglePayChecker.Callback() {
                @Override public void onSuccess() {
                    googlePayAvailable = true;
                    if (CartRepository.findCartByMerchant(mixedCase.merchantId) != null) {
                        googlePayButton.setVisibility(View.GONE); //Use add to cart button instead of Google Pay if there's an existing cart
                    } else {
                        googlePayButton.setVisibility(View.VISIBLE);
                    }
                }

                @Override public void onFailure() {
                    googlePayAvailable = false;
                    googlePayButton.setVisibility(View.GONE);
                }
            });
            // This runs before the Google Pay check may have reported back, so the Google Pay
            // button can stay hidden until the callback or the next onResume.
            updateCheckoutButton();
            analytics.trackEvent(Analytics.AnalyticsEvent.MARKET_SHOW_BAND,
                    "Band type", "Mixed case page",
                    "style_id", mixedCase.contents.get(INITIAL_INDEX).item.vintage.wine.getStyle_id(),
                    "merchant_id", mixedCase.merchantId,
                    "total_price", mixedCase.totalPrice,
                    "average_rating", mixedCase.averageRating,
                    "qualify_free_shipping", mixedCase.qualifyFreeShipping);
        } else {
            supportFinishAfterTransition();
        }
    }

    /**
     * Until this runs, the view fields stay null, and bindMixedCase and updateCheckoutButton
     * dereference them.
     */
    @Override public final void bindViews() {
        shippingInfoView = (TextView) findViewById(R.id.shipping_info);
        freeShippingView = (TextView) findViewById(R.id.free_shipping);
        googlePayButton = findViewById(R.id.google_pay);
        checkoutButton = (Button) findViewById(R.id.checkout);
        priceView = (FancyPriceView) findViewById(R.id.fancy_price);
        paymentFooter = findViewById(R.id.payment_footer);
    }

    @Override public final void fetchMixedCase() {
        rootView.post(new ProgressRunnable(this,0));
        Uri data = this.getIntent().getData();
        String wineStyleIdStr = data.getQueryParameter("wine_style_id");
        String minBottlePriceStr = data.getQueryParameter("min_bottle_price");
        String maxCasePriceStr = data.getQueryParameter("max_case_price");
        String country_code = data.getQueryParameter("country_code");
        String state_id = data.getQueryParameter("state");
        Long wineStyleId = null;
        Float minBottlePrice = null;
        Float maxCasePrice = null;
        // The values are parsed in order, so one failure leaves every later value null as well.
        // For example, a missing wine_style_id throws at once, and both prices stay null even when
        // they are present.
        try {
            wineStyleId = Long.valueOf(wineStyleIdStr);
            minBottlePrice = minBottlePriceStr != null ? Float.valueOf(minBottlePriceStr) : null;
            maxCasePrice = maxCasePriceStr != null ? Float.valueOf(maxCasePriceStr) : null;
        } catch (Exception e) {
            //Values that could not be parsed stay null
        }
        boolean countryReset = false;
        // When the link names a country or state that differs from the user's session, its prices
        // and location are dropped, and the request falls back to the session's location with no
        // price limits.
        if ((country_code != null || state_id != null) && (country_code != null && !TextUtils.equals(country_code, UserSession.getCountry3()) || state_id != null && !TextUtils.equals(state_id, UserSession.getStateCode()))) {
            countryReset = true;
            minBottlePrice = null;
            maxCasePrice = null;
            country_code = null;
            state_id = null;
        }
        // A request needs a style id together with either a location reset or a maximum case
        // price. A link that carries a style but no maximum case price, and matches the user's
        // location, ends in the load error.
        if (wineStyleId != null && (countryReset || maxCasePrice != null)) {
            if (country_code == null) {country_code = UserSession.getCountry3();}

            // For a US request without a state, the session's state is used when it has one.
            if ("us".equalsIgnoreCase(country_code) && state_id == null && !TextUtils.isEmpty(UserSession.getStateCode()))
                state_id = UserSession.getStateCode();

            TextHelpers.getSoltatorGoRestInterface()
                    .getUserMixedCases(CoreApplication.getCurrentUserId(), wineStyleId, null,null, maxCasePrice,minBottlePrice,null, null, null, null,null,null, null, null, null,
                            country_code, state_id).enqueue(new RequestCallback() {
                @Override public void onResponse(Call<MixedCases> call, Response<MixedCases> response) {
                    if (response.isSuccessful()) {
                        // The REST result is converted to a single case, and a null conversion is
                        // handled the same way as an error response. On success the case is bound
                        // with null arguments. The runnable receives the callback itself and
                        // reaches the screen through its outer field.
                        MixedCase mixedCaseResponse = CartHelper.toMixedCase(response.body());
                        if (mixedCaseResponse != null) {
                            mixedCase = mixedCaseResponse;
                            bindMixedCase(null);
                            rootView.post(new DispatchRunnable(this, 2));
                            return;
                        }
                    }
                    CartRepository.handleLoadError(MixedCaseActivity.this);
                    supportFinishAfterTransition();
                }

                @Override public void onFailure(Call<MixedCases> call, Throwable t) {
                    CartRepository.handleLoadError(MixedCaseActivity.this);
                    supportFinishAfterTransition();
                }
            });
        } else {
            CartRepository.handleLoadError(this);
            supportFinishAfterTransition();
        }
    }

    /**
     * A new single-thread executor is created on each call. shutdown still lets the submitted task
     * finish but refuses further tasks, so the thread ends once checkout processing completes.
     */
    public final void processMixedCaseAsync(final CheckoutFlow checkoutFlow, final boolean isGooglePayAvailable) {
        if (mixedCase == null) {return;}

        rootView.post(new MixedCaseRunnable(this,1));
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new TaskRunnable(this,isGooglePayAvailable, checkoutFlow));
        executor.shutdown();
    }

    /**
     * An existing cart for the merchant switches the button to add-to-cart and hides Google Pay.
     * Otherwise Google Pay is shown only when available and is not hidden here when it is
     * unavailable. With no case, the button text is cleared.
     */
    public final void updateCheckoutButton() {
        if (mixedCase != null) {
            if (CartRepository.findCartByMerchant(mixedCase.merchantId) != null) {
                checkoutButton.setText(R.string.add_to_cart);
                googlePayButton.setVisibility(View.GONE);
            } else {
                checkoutButton.setText(R.string.checkout);
                if (googlePayAvailable) {googlePayButton.setVisibility(View.VISIBLE);}
            }
        } else {
            checkoutButton.setText("");
            googlePayButton.setVisibility(View.GONE);
        }
    }

    /**
     * The cart may have changed on another screen, so the buttons are re-evaluated whenever the
     * screen returns.
     */
    @Override public final void onResume() {
        super.onResume();
        updateCheckoutButton();
    }

    /**
     * The mixed-case request's callback, through which DispatchRunnable case 2 reaches the screen
     * (outer) to hide its loading view.
     */
    public abstract class RequestCallback implements Callback<MixedCases> {
        public final MixedCaseActivity outer = MixedCaseActivity.this;
    }
}
