/*
 * Shows where one vintage, named by the "VINTAGE_ID" extra, can be bought. onCreate takes the
 * vintage from the local database or, when it is not stored, requests its details with
 * BuyingOptionsVintageCallback; showVintage then fills the header and starts the checkout-prices
 * and highlights requests for the vintage's wine. updateVintages rebuilds the flat rows list from
 * options and pricesByVintage, and OptionsAdapter draws those rows as vintage rows and shop rows.
 * A shop's buy button opens the quantity sheet, and a CartSyncEvent received while the screen is
 * started adds the item to the cart and opens the upsell.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.othermodels.CheckoutPrice;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.MerchantWithCheckoutPrices;
import com.soltator.marketsection.activities.UpsellingActivity;
import com.soltator.requestbodies.PostCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.retrofit.TopListInclude;
import com.soltator.views.TextUtils;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import app.auth.AuthManager;
import app.database.AppDatabase;
import app.events.CartSyncEvent;
import app.listeners2.PriceComparator;
import app.listeners2.BuyingOptionsVintageCallback;
import app.listeners2.VintageClickListener;
import app.listeners2.WineHighlightsCallback;
import app.ui2.BandSource;
import app.ui2.CartRepository;
import app.ui2.VintageUtils;
import pricing.VintagePrices;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * The buying options of a wine ("VINTAGE_ID"): its vintages with the shops' prices for each, as
 * loaded by BuyingOptionsCallback, and the wine's highlights. Tapping a vintage shows its options;
 * a shop's buy action asks the quantity (QuantityPickerBottomSheetDialogFragment), whose pick is
 * added to the cart, and the cart's upsell follows.
 */
public class BuyingOptionsActivity extends BaseActivity {

    public static final Random RANDOM = new Random();

    /**
     * Read from the intent in onCreate; it is 0 when the extra is missing.
     */
    public long vintageId;
    public Vintage vintage;
    public SoltatorGoRestInterface restInterface;
    /**
     * Keyed by vintage id. updateVintages looks up each option here, and a missing key gives that
     * vintage no shop rows.
     */
    public final HashMap<Long, VintagePrices> pricesByVintage = new HashMap<>();
    /**
     * The vintages in display order. updateVintages clears and refills this list on each call.
     */
    public final List<VintageOption> options = new ArrayList<>();
    // The rows shown: each vintage, then its shops' offers (PriceGroup), cheapest first
    public final List<Object> rows = new ArrayList<>();
    public List highlights;

    public ImageView bottleImage;
    public TextView titleText;
    public ProgressBar progress;
    public RecyclerView recyclerView;

    /**
     * With a sharedView, the bottle image moves into the new screen through a shared-element
     * transition under the name in R.string.shared_element_wineimage. A null view starts the
     * screen plainly, as the adapter does for a vintage that is not stored.
     */
    public static void openBuyingOptions(FragmentActivity activity, long vintageId, ImageView sharedView, BandSource source) {
        Intent intent = new Intent(activity, BuyingOptionsActivity.class);
        intent.putExtra("VINTAGE_ID", vintageId);
        intent.putExtra("FROM_SCREEN", source);
        if (sharedView != null) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedView,
                    activity.getString(R.string.shared_element_wineimage));
            activity.startActivity(intent, options.toBundle());
        } else {
            activity.startActivity(intent);
        }
    }

    // The cheapest of the prices, or null for none
    public static CheckoutPrice getLowestPrice(ArrayList<CheckoutPrice> prices) {
        // Null entries are skipped, and an empty or null list returns null. The strict < keeps the
        // first of equal amounts: amounts 12, 9, 9 give the first 9.
        CheckoutPrice lowest = null;
        if (prices != null) {
            for (CheckoutPrice price : prices) {
                if (price != null && (lowest == null || price.amount < lowest.amount)) {
                    lowest = price;
                }
            }
        }
        return lowest;
    }

    /**
     * Shows the vintages that have prices; without prices (a failed call) the wine's vintages from
     * the database are shown.
     */
    public static void updateVintages(BuyingOptionsActivity activity, long wineId, List<VintageOption> priced, List vintages) {
        // Cleared first, so a repeated call replaces the list rather than appending to it.
        activity.options.clear();
        // A non-null priced list wins even when it is empty, so an empty priced list shows no
        // vintages at all, and vintages is not read.
        if (priced != null) {
            activity.options.addAll(priced);
        } else if (vintages != null) {
            // Each item is cast to Vintage, so a list holding anything else throws
            // ClassCastException.
            for (Object item : vintages) {
                Vintage v = (Vintage) item;
                activity.options.add(new VintageOption(v.getId(), v, parseYear(v.getYear())));
            }
        }
        // Rebuilt from scratch: each option row is followed directly by its own shop rows.
        activity.rows.clear();
        for (VintageOption option : activity.options) {
            activity.rows.add(option);
            ArrayList<PriceGroup> groups = new ArrayList<>();
            VintagePrices prices = activity.pricesByVintage.get(option.id);
            // A vintage with no entry in the map iterates a new VintagePrices instead of null.
            for (MerchantCheckoutPricesAndAvailability offer : prices != null ? prices : new VintagePrices()) {
                if (offer.merchants_with_prices == null) {
                    continue;
                }
                for (MerchantWithCheckoutPrices merchantPrices : offer.merchants_with_prices) {
                    // Only a shop with a merchant and at least one price becomes a group. The
                    // binder and the quantity picker depend on this when they cast the merchant
                    // and read its cheapest price.
                    if (merchantPrices.merchant != null && merchantPrices.prices != null && !merchantPrices.prices.isEmpty()) {
                        PriceGroup group = new PriceGroup();
                        group.vintageId = option.id;
                        // The prices are copied into a new list, so the group does not hold the
                        // response's own list.
                        group.prices = new Pair<>(merchantPrices.merchant, new ArrayList<>(merchantPrices.prices));
                        groups.add(group);
                    }
                }
            }
            // Sorted within one vintage only, so a shop row never moves under a different vintage.
            groups.sort(new PriceComparator(activity));
            activity.rows.addAll(groups);
        }
        // Needs the adapter set in onCreate; before that, getAdapter() returns null.
        activity.recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * A null year stays null, and text that is not a number returns null instead of throwing.
     */
    private static Integer parseYear(String year) {
        try {
            return year == null ? null : Integer.valueOf(year);
        } catch (NumberFormatException e) {
            // A non-vintage wine has no year
            return null;
        }
    }

    public static void finishLoading(BuyingOptionsActivity activity, long wineId) {
        // Also called by showVintage when the vintage has no wine id, so the spinner never stays
        // up in that case.
        activity.progress.setVisibility(View.GONE);
    }

    public static void onWineHighlightsLoaded(BuyingOptionsActivity activity, long vintageId, long wineId, List highlights) {
        activity.highlights = highlights;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buying_options);
        // Taken from the base class's api field and used for every request on this screen.
        restInterface = api;
        bottleImage = findViewById(R.id.bottle_image);
        titleText = findViewById(R.id.title_text);
        progress = findViewById(R.id.progress);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is attached before any data arrives, so updateVintages can always notify it.
        recyclerView.setAdapter(new OptionsAdapter());

        vintageId = getIntent().getLongExtra("VINTAGE_ID", 0L);
        // The stored copy is shown at once. Only a vintage missing from the database costs a
        // network request, sent with the saved state preference.
        Vintage stored = AppDatabase.getVintageDao().load(vintageId);
        if (stored != null) {
            showVintage(stored);
        } else {
            restInterface.getVintageDetails(String.valueOf(vintageId), true, TopListInclude.reference, true, null, null,
                    preferences.getString("pref_key_state", null)).enqueue(new BuyingOptionsVintageCallback(this));
        }
    }

    public void showVintage(Vintage vintage) {
        // A null vintage, such as a failed details lookup, closes the screen instead of showing an
        // empty one.
        if (vintage == null) {
            finish();
            return;
        }
        this.vintage = vintage;
        // The local wine's name is preferred, and the vintage's own name is used when no local
        // wine is attached.
        titleText.setText(vintage.getLocal_wine() != null ? vintage.getLocal_wine().getName() : vintage.getName());
        android.net.Uri bottle = VintageUtils.getBottleUri(vintage);
        if (bottle != null) {
            Picasso.get().load(bottle).into(bottleImage);
        }
        Long wineId = vintage.getWine_id();
        // Without a wine id neither request can be made, so loading ends with an empty list.
        if (wineId == null) {
            finishLoading(this, 0L);
            return;
        }
        // The wine's vintages, when a local wine is attached, are given to the prices callback
        // together with the wine id.
        List wineVintages = vintage.getLocal_wine() != null ? vintage.getLocal_wine().getVintageList() : null;
        String country = preferences.getString("pref_key_country", null);
        String state = preferences.getString("pref_key_state", null);
        // Country and state come from preferences and may be null. The prices and highlights
        // requests run side by side, each with its own callback.
        restInterface.getWineIndexCheckoutPricesAndAvailability(wineId, country, state)
                .enqueue(new BuyingOptionsCallback(this, wineId, wineVintages));
        restInterface.getWineHighlights(wineId, 0, 3, country, state)
                .enqueue(new WineHighlightsCallback(this, vintageId, wineId));
    }

    /** One vintage of the wine; vintage is null when only the id and year are known. */
    public static class VintageOption {
        public final long id;
        public final Vintage vintage;
        public final Integer year;

        public VintageOption(long id, Vintage vintage, Integer year) {
            this.id = id;
            this.vintage = vintage;
            this.year = year;
        }

        // The year as the prices response gives it (text); a non-vintage wine's gives null
        public VintageOption(long id, Vintage vintage, String year) {
            // Both constructors end with an Integer year, so "2015" is stored as 2015.
            this(id, vintage, parseYear(year));
        }
    }

    /** A shop's offers: prices.first is the Merchant, prices.second its CheckoutPrices (PriceComparator orders by it). */
    public static class PriceGroup {
        /**
         * first is typed Object but is cast to Merchant when a row is bound and when the quantity
         * sheet is opened.
         */
        public Pair<Object, ArrayList<CheckoutPrice>> prices;
        public long vintageId;
    }

    /** The buy action of a shop's offer: the quantity step for its cheapest price of the vintage. */
    public void showQuantityPicker(PriceGroup group) {
        Bundle args = new Bundle();
        args.putLong(QuantityPickerBottomSheetDialogFragment.ARG_VINTAGE_ID, group.vintageId);
        args.putLong(QuantityPickerBottomSheetDialogFragment.ARG_MERCHANT_ID, ((Merchant) group.prices.first).getId());
        // The sheet is offered the shop's cheapest price for this vintage: with amounts 20 and 15,
        // the id of the 15 price is sent.
        args.putLong(QuantityPickerBottomSheetDialogFragment.ARG_PRICE_ID, getLowestPrice(group.prices.second).id);
        args.putString(QuantityPickerBottomSheetDialogFragment.ARG_SOURCE, "Buying options");
        QuantityPickerBottomSheetDialogFragment sheet = new QuantityPickerBottomSheetDialogFragment();
        sheet.setArguments(args);
        sheet.show(getSupportFragmentManager(), "quantity picker");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while the screen is started, so a CartSyncEvent posted while it is
        // stopped does not reach it. The onStart and onStop pair keeps each register matched by
        // one unregister.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * The quantity picked (the event carries its price): added to the cart, which is kept, and the
     * cart's upsell opens; a failed add leaves the user on the options.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CartSyncEvent event) {
        // An event without a price cannot be added to the cart, so it is ignored.
        if (event.checkoutPrice == null) {
            return;
        }
        Vintage picked = AppDatabase.getVintageDao().load(event.itemId);
        // The vintage's URI is sent only when the picked vintage is stored locally; otherwise the
        // body carries null.
        android.net.Uri vintageUri = picked != null ? VintageUtils.getVintageUri(picked) : null;
        PostCartBody body = new PostCartBody(event.checkoutPrice.id, vintageUri != null ? vintageUri.toString() : null, event.itemId, event.quantity);
        String stateCode = Address.getStateCode(preferences.getString("pref_key_state", null), getResources());
        restInterface.addItemToCart(body, preferences.getString("pref_key_country", null), stateCode, AuthManager.getAccessToken(), "Buying options")
                .enqueue(new Callback<CartBackend>() {
                    @Override
                    public void onResponse(Call<CartBackend> call, Response<CartBackend> response) {
                        // Only a successful response with a body saves the cart and moves on; on
                        // any other result the user stays on the options.
                        if (response.isSuccessful() && response.body() != null) {
                            CartRepository.saveCart(response.body());
                            // Tracked with the values that were actually sent in the body.
                            com.soltator.CoreApplication.instance.trackAddToCart(body.seen_vintage_id, body.bottle_count, body.price_id);
                            // The upsell screen is opened for the cart the server returned.
                            startActivity(new Intent(BuyingOptionsActivity.this, UpsellingActivity.class)
                                    .putExtra("ARG_SHOPPING_CART_ID", response.body().id)
                                    .putExtra("ARG_OFFER_MERCHANT", true));
                        }
                    }

                    @Override
                    public void onFailure(Call<CartBackend> call, Throwable t) {
                    }
                });
    }

    final class OptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            // Type 1 marks a shop row and type 0 a vintage row; onCreateViewHolder and
            // onBindViewHolder depend on this split.
            return rows.get(position) instanceof PriceGroup ? 1 : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The platform's simple_list_item_1 layout is a single TextView, which lets the
            // vintage row cast itemView to TextView.
            View view = getLayoutInflater().inflate(viewType == 1 ? R.layout.item_buying_option : android.R.layout.simple_list_item_1, parent, false);
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (rows.get(position) instanceof PriceGroup) {
                PriceGroup group = (PriceGroup) rows.get(position);
                // The same cheapest price is both shown here and sent when the buy button is
                // tapped.
                CheckoutPrice lowest = getLowestPrice(group.prices.second);
                ((TextView) holder.itemView.findViewById(R.id.merchant_name)).setText(((Merchant) group.prices.first).getName());
                ((TextView) holder.itemView.findViewById(R.id.price)).setText(TextUtils.avgPriceFormatterWithZeroes(lowest.amount, lowest.currency, null));
                ((Button) holder.itemView.findViewById(R.id.buy)).setOnClickListener(v -> showQuantityPicker(group));
                return;
            }
            VintageOption option = (VintageOption) rows.get(position);
            ((TextView) holder.itemView).setText(option.year != null ? String.valueOf(option.year) : "-");
            // The option's own vintage is used first, with a database lookup by id when it has
            // none.
            Vintage stored = option.vintage != null ? option.vintage : AppDatabase.getVintageDao().load(option.id);
            if (stored != null) {
                holder.itemView.setOnClickListener(new VintageClickListener(BuyingOptionsActivity.this, stored, false));
            } else {
                // A vintage that is not stored opens this same screen for its id, without a
                // shared-element transition.
                holder.itemView.setOnClickListener(v -> openBuyingOptions(BuyingOptionsActivity.this, option.id, null,
                        BandSource.SHOW_ALL_BUYING_OPTIONS));
            }
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
