/*
 * Loads the quantity picker's prices and subtotals in the background and posts each result, its
 * status and any error to LiveData that the sheet observes. loadPrices fetches the vintage's shop
 * offers on a shared single-thread executor, keeps only the shop that sells the picked price, and
 * then asks for that price's subtotal. requestPrice cancels the pending subtotal call and queues a
 * SubtotalTask for the new quantity. onCleared marks the model destroyed and cancels the call that
 * is still running.
 */
package com.soltator.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.MerchantWithCheckoutPrices;
import com.soltator.jsonModels.Subtotal;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.quantitypicker.SubtotalCallback;
import app.quantitypicker.SubtotalTask;
import app.session.UserSession;
import app.ui2.AnalysisContext;
import app.userlist.LoadState;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The quantity picker's prices: the subtotal of the picked price (loadPrices) and the subtotal
 * for a new quantity (requestPrice), each posted with its status for the sheet to observe.
 */
public class QuantityPickerViewModel extends ViewModel {

    /**
     * Static and single-threaded, so the loads and tasks of every instance run one at a time, in
     * the order they are submitted.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public final MutableLiveData<MerchantCheckoutPricesAndAvailability> merchantPrices = new MutableLiveData<>();
    public final MutableLiveData<LoadState> merchantPricesStatus = new MutableLiveData<>();
    public final MutableLiveData<Subtotal> subtotalLiveData = new MutableLiveData<>();
    public final MutableLiveData<LoadState> subtotalStatus = new MutableLiveData<>();
    public final MutableLiveData<ResponseBody> subtotalError = new MutableLiveData<>();
    public final MutableLiveData<Subtotal> subtotalTaskResult = new MutableLiveData<>();
    public final MutableLiveData<LoadState> taskStatus = new MutableLiveData<>();
    public final MutableLiveData<Response> taskError = new MutableLiveData<>();
    public final MutableLiveData<CartBackend> cart = new MutableLiveData<>();
    public final MutableLiveData<LoadState> cartStatus = new MutableLiveData<>();
    public final MutableLiveData<ResponseBody> cartError = new MutableLiveData<>();
    public final MutableLiveData<Boolean> googlePayEligible = new MutableLiveData<>();

    /**
     * Volatile, because this field is read on the calling thread but may be set from other
     * threads.
     */
    public volatile Call<Subtotal> subtotalCall;
    public volatile boolean isDestroyed;
    /**
     * The region is read once, when the model is built, so later session changes do not reach its
     * requests.
     */
    public String countryCode = UserSession.getCountry3();
    public String stateCode = UserSession.getStateCode();
    public AnalysisContext appConfig;
    // The vintage whose prices the sheet shows
    public long vintageId;

    public QuantityPickerViewModel() {
    }

    public QuantityPickerViewModel(SavedStateHandle savedState, AnalysisContext appConfig) {
        this.appConfig = appConfig;
    }

    /**
     * The vintage's shop offers, narrowed to the shop of the price with that price first, then the
     * subtotal of the price (in that order, so the sheet has its price before the subtotal); options
     * are the sheet's extra load settings (none).
     */
    public void loadPrices(long priceId, Long merchantId, Map<String, String> options) {
        // Both statuses become RUNNING before any work is queued, so observers show loading first.
        subtotalStatus.postValue(LoadState.RUNNING);
        merchantPricesStatus.postValue(LoadState.RUNNING);
        executor.execute(() -> {
            try {
                Response<MerchantCheckoutPricesAndAvailability> response = UserSession.getRestInterface()
                        .getMerchantCheckoutPricesAndAvailability(vintageId, countryCode, stateCode).execute();
                MerchantCheckoutPricesAndAvailability offers = response.body();
                if (response.isSuccessful() && offers != null) {
                    ArrayList<MerchantWithCheckoutPrices> shop = new ArrayList<>();
                    // A null merchant list iterates the empty shop list, and the result is an
                    // empty offer list.
                    for (MerchantWithCheckoutPrices merchantPrices : offers.merchants_with_prices != null ? offers.merchants_with_prices : shop) {
                        CheckoutPriceBackend picked = null;
                        for (CheckoutPriceBackend price : merchantPrices.prices != null ? merchantPrices.prices : new ArrayList<CheckoutPriceBackend>()) {
                            // No break, so the last matching price wins: with price ids 5, 7, 5
                            // and priceId 5, the second 5 is picked.
                            picked = price.id == priceId ? price : picked;
                        }
                        // Only the first shop that holds the price is kept, because once shop is
                        // non-empty every later shop is skipped; picked being non-null also means
                        // prices is non-null here.
                        if (picked != null && shop.isEmpty()) {
                            merchantPrices.prices.remove(picked);
                            merchantPrices.prices.add(0, picked);
                            shop.add(merchantPrices);
                        }
                    }
                    // The offers object is narrowed in place before it is posted.
                    offers.merchants_with_prices = shop;
                    merchantPrices.postValue(offers);
                    merchantPricesStatus.postValue(LoadState.SUCCESSFUL);
                } else {
                    merchantPricesStatus.postValue(LoadState.FAILED);
                }
            } catch (IOException e) {
                // An I/O failure is reported the same way as an unsuccessful or empty response.
                merchantPricesStatus.postValue(LoadState.FAILED);
            }
            // This runs whether or not the offers loaded, so a subtotal is always requested; it is
            // asynchronous and handled by SubtotalCallback.
            UserSession.getRestInterface().subtotal(priceId, null, null, countryCode, stateCode)
                    .enqueue(new SubtotalCallback(this));
        });
    }

    // The subtotal of the price for the new quantity, fetched off the main thread.
    public void requestPrice(double requestedPriceId, int quantity, String source) {
        // The volatile field is copied to a local so the null check and the cancel act on the same
        // call.
        Call<Subtotal> previous = subtotalCall;
        if (previous != null) {
            previous.cancel();
        }
        taskStatus.postValue(LoadState.RUNNING);
        // The cast truncates the id, so 42.9 becomes 42.
        executor.execute(new SubtotalTask(this, (long) requestedPriceId, quantity, null));
    }

    @Override
    protected void onCleared() {
        // The flag is set before the cancel, so work that checks it sees the model as gone.
        isDestroyed = true;
        Call<Subtotal> call = subtotalCall;
        if (call != null) {
            call.cancel();
        }
    }
}
