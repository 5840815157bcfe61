/*
 * Lets the user find a shipping or pickup address by typing a query, picking a suggestion, or
 * using the device location, and hands the result back to the calling screen. onCreate reads the
 * launch extras, builds the view binding by hand and wires the search box so that each non-blank
 * query goes to an AddressSearcher built around the view model observed in initFinder. A chosen
 * suggestion reaches onAddressSelected, and a full address, like address data returned by a screen
 * launched with request code 1003, ends in returnResult, which packs the purchase order, address
 * data and card into the result intent. The cart is reloaded on each resume, and a change of its
 * shipping country rebuilds the searcher.
 */
package com.soltator.checkout.activities;

import androidx.viewbinding.ViewBindings;
import app.util.NetworkUtils;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.DispatchRunnable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.bridge.CallbackAdapter;

import app.binding.SearchViewBinding;

import app.checkout.ActivityUtils;
import app.checkout.LocationHelper;
import app.checkout.ShippingAnalytics;
import app.checkout.ShippingType;

import app.clicks.AddressFinderHost;

import core.AddressSearcher;
import app.ui2.CartRepository;
import app.ui2.ViewModelHelper;

import app.session.UserSession;

import checkout.location.AddressFinderViewModel;
import checkout.location.AddressSearchListener;

import com.stripe.android.model.PaymentMethodCreateParams;
import com.soltator.activities.BaseActivity;
import com.soltator.checkout.R;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.AddressWSPayload;
import com.soltator.jsonModels.address.AddressMappingField;
import com.soltator.jsonModels.address.AutocompleteFinder;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.search.SoltatorSearchView2;
import com.soltator.views.AnimationUtils;
import com.soltator.views.ViewUtils;

import app.analytics.Analytics;

import app.decoration.DividerDecoration;

import java.util.HashMap;
import java.util.Map;

import runnables.SwitchRunnable;

import search.AddressData;

import androidx.core.content.ContextCompat;

public class AddressFinderActivity extends BaseActivity {

    public static final int defaultIndex = 0;
    /** The request code of the location permission request (onRequestPermissionsResult). */
    public static final int REQUEST_CODE = 123;

    /**
     * When true, the use-location footer is not shown by onCreate or showStatus.
     */
    public boolean locationHidden;
    /**
     * Read from the return_address extra, false when absent; when true the screen opens in
     * pickup-location mode with its own prompt and hint.
     */
    public boolean returnAddress;
    public boolean fetchPending;
    /**
     * Set true in onCreate only when Geocoder.isPresent(), at the same time as locationHelper is
     * created.
     */
    public boolean geocoderAvailable;

    /**
     * Taken only from the countryCode extra; onCreate closes the screen when it is null or empty.
     * It is also passed to address-search logging.
     */
    public String country;
    /**
     * Country the current searcher was last checked against, compared on each resume with the
     * cart's shipping country; it starts as the intent's country.
     */
    public String lastCountry;
    /**
     * Id of a tapped suggestion that groups several addresses; the next non-blank query change
     * sends it with its search and clears it.
     */
    public String pendingQuery;

    public CartBackend cart;
    public PurchaseOrderBody purchaseOrder;
    public PaymentMethodCreateParams.Card card;

    /**
     * Read from the wine_club_id extra, stays null when absent, and is passed through to
     * address-search logging.
     */
    public Long ixdaTixId;

    /**
     * Travels in and out through the ARG_ADDRESS_INTENT_DATA extra; onCreate supplies an empty
     * instance when the extra is absent.
     */
    public AddressData addressData;
    public SearchViewBinding binding;
    public LocationHelper locationHelper;
    public AutocompleteFinder autocompleteFinder;
    public AddressFinderViewModel viewModel;
    public AddressFinderAdapter addressAdapter;
    public AddressSearcher addressSearcher;

    /**
     * Populate the address form from the given address
     *
     * @param address A geocoded address
     */
    public static void populateFormFields(final AddressFinderActivity activity, Address address) {
        // Keys are the lowercased enum names, so POSTAL_CODE becomes postal_code; missing parts
        // are stored as null, except the street, which is never null.
        final HashMap<String, String> addressFields = new HashMap<>();
        // Joins street name and number with a space: Main St and 12 give "Main St 12", a missing
        // number gives "Main St", and a missing street name with number 12 gives " 12".
        addressFields.put(
                AddressMappingField.STREET.name().toLowerCase(),
                (address.getThoroughfare() != null ? address.getThoroughfare() : "") + (address.getSubThoroughfare() != null ? " " + address.getSubThoroughfare() : "")
        );
        // The sub-locality wins over the locality when both exist.
        addressFields.put(
                AddressMappingField.CITY.name().toLowerCase(),
                address.getSubLocality() != null ? address.getSubLocality() : address.getLocality()
        );
        // The region is turned into a state code using the country code and the app resources;
        // with no admin area the value is null.
        addressFields.put(
                AddressMappingField.STATE.name().toLowerCase(),
                address.getAdminArea() != null ? com.soltator.databasemanager.othermodels.Address.getStateCode(address.getAdminArea(), address.getCountryCode(), activity.getResources()) : null
        );
        addressFields.put(
                AddressMappingField.POSTAL_CODE.name().toLowerCase(),
                address.getPostalCode()
        );
        addressFields.put(
                AddressMappingField.COUNTRY_CODE.name().toLowerCase(),
                address.getCountryCode()
        );
        // Goes through runOnUiThread so the runnable runs on the main thread whichever thread
        // calls this method.
        activity.runOnUiThread(new SwitchRunnable(17, activity, addressFields));
    }

    /**
     * Initiate the finder from the correct list
     */
    public final void initFinder() {
        //Observe address suggestions
        viewModel.suggestions.observe(this, new com.stripe.android.a_2(this, 12));

        //Determine country
        String currentCountry = cart != null ? cart.shipping_country : country;
        // When the chosen source is null (no cart and no intent country, or a cart without a
        // shipping country), the session country is used.
        if (currentCountry == null) {
            currentCountry = UserSession.getCountry3();
        }

        AddressFinderViewModel viewModel = this.viewModel;
        // Replaces any previous searcher, so a call after a country change makes later searches
        // use the new country.
        this.addressSearcher = new AddressSearcher(currentCountry, new AddressSearchListener(viewModel));
    }

    /**
     * Return the result to the invoking activity
     */
    public final void returnResult(boolean finish) {
        // A fresh intent each call, so only the current fields are returned; purchase order and
        // address data are added only when non-null.
        Intent intent = new Intent();

        if (purchaseOrder != null) {
            intent.putExtra("PURCHASE_ORDER", purchaseOrder);
        }

        if (addressData != null) {
            intent.putExtra("ARG_ADDRESS_INTENT_DATA", addressData);
        }

        // The card is added even when it is null.
        intent.putExtra("card", card);

        // The result is always RESULT_OK, including when the user leaves by back or up.
        setResult(RESULT_OK, intent);
        // With finish false the result is only stored, and the screen stays open until something
        // else closes it.
        if (finish) {
            supportFinishAfterTransition();
        }
    }

    /**
     * Show an empty/error state
     */
    public final void showStatus(int icon, int title, int subtitle) {
        // Because the flag is cleared here, the footer below is shown on every call that has a
        // location helper.
        locationHidden = false;
        // Hides the result list and filter views before the status icon and texts take their
        // place.
        binding.subtitleText.setVisibility(View.GONE);
        ((View) binding.filterPanel).setVisibility(View.GONE);
        ((Group) binding.sectionGroup).setVisibility(View.GONE);
        ((RecyclerView) binding.resultsList).setVisibility(View.GONE);
        ((ImageView) binding.statusIcon).setImageResource(icon);
        binding.statusText.setText(title);
        binding.countText.setText(subtitle);
        AnimationUtils.showView(binding.contentGroup);

        if (!locationHidden && locationHelper != null) {
            AnimationUtils.showView((Group) binding.footerView);
        }
    }

    /**
     * Show/hide the loading appearance
     */
    public final void setLoading(boolean loading) {
        ((View) binding.emptyState).setVisibility(loading ? View.VISIBLE : View.GONE);
        ((ContentLoadingProgressBar) binding.progressBar).setVisibility(loading ? View.VISIBLE : View.GONE);

        // Besides the visibility set above, show and hide let ContentLoadingProgressBar apply its
        // own delay and minimum display time.
        if (loading) {
            ((ContentLoadingProgressBar) binding.progressBar).show();
        } else {
            ((ContentLoadingProgressBar) binding.progressBar).hide();
        }
    }

    /** The loading appearance, under the name the address observers use. */
    public final void showLoading(boolean loading) {
        setLoading(loading);
    }

    /** An empty/error state, under the name the address observers use. */
    public final void showError(int icon, int title, int subtitle) {
        showStatus(icon, title, subtitle);
    }

    /**
     * A chosen place's address fields came back: the search is logged as found and the result is
     * set for the caller, finishing only when asked (inferred from the observer that calls it).
     */
    public final void showResults(Map<String, ?> addressFields, boolean finish) {
        // The map is cast unchecked to String values for logging; success is always true on this
        // path.
        logAddressSearch((Map<String, String>) addressFields, true);
        returnResult(finish);
    }

    /**
     * A suggestion was tapped: a full address is the result; a group of addresses narrows the
     * search, which the query change starts with its id.
     */
    public final void onAddressSelected(AddressWSPayload suggestion) {
        // A suggestion carrying fields is a complete address, so it ends the search and finishes
        // the screen.
        if (suggestion.fields != null) {
            showResults(suggestion.fields, true);
        } else {
            // Stored before setQuery, because setting the text fires onQueryTextChange, which
            // sends this id with the search and then clears it.
            pendingQuery = suggestion.id;
            ((SoltatorSearchView2) binding.searchView).setQuery(suggestion.text, false);
        }
    }

    /**
     * Log the address search
     */
    public final void logAddressSearch(Map<String, String> searchedAddress, boolean success) {
        // The cart id is boxed to a Long, or null without a cart; the currency comes from the
        // launch intent's CurrencyCode extra.
        ActivityUtils.trackAddress(
                this,
                country,
                getIntent().getStringExtra("CurrencyCode"),
                cart != null ? Long.valueOf(cart.id) : null,
                ixdaTixId,
                addressData,
                searchedAddress,
                "Address finder",
                success
        );
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Location results are handled only when a geocoder exists, since locationHelper is
        // created only then.
        if (locationHelper != null) {
            // For request code 1, success re-checks the location settings, a cancel shows the
            // permission message, and any other result code is ignored.
            if (requestCode == 1) {
                if (resultCode != RESULT_OK) {
                    if (resultCode == RESULT_CANCELED) {
                        locationHelper.showError(R.string.soltator_needs_permission_to_use_your_location);
                    }
                } else {
                    locationHelper.checkLocationSettings2();
                }
            }
        }
        // Result of a screen launched with request code 1003: its purchase order and address data
        // replace the current ones only when present, while the card is always overwritten, even
        // with null.
        if (requestCode == 1003 && resultCode == RESULT_OK && data != null) {
            if (data.hasExtra("PURCHASE_ORDER")) {
                purchaseOrder = (PurchaseOrderBody) data.getSerializableExtra("PURCHASE_ORDER");
            }
            if (data.hasExtra("ARG_ADDRESS_INTENT_DATA")) {
                addressData = (AddressData) data.getSerializableExtra("ARG_ADDRESS_INTENT_DATA");
            }
            card = data.getParcelableExtra("card");
            // Closing needs the extra present and true; otherwise the result is set but this
            // screen stays open.
            boolean closeActivity = data.hasExtra("CLOSE ACTIVITY") && data.getBooleanExtra("CLOSE ACTIVITY", false);
            returnResult(closeActivity);
        }
        // The base class receives every result after the handling above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onBackPressed() {
        // Logs the close with the caller named in ARG_LAUNCHED_FROM, then sets the result without
        // finishing, leaving super to close the screen.
        ActivityUtils.trackClose("Address finder", getIntent().getStringExtra("ARG_LAUNCHED_FROM"), cart);
        returnResult(false);
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Inflated without a parent; the views are looked up by hand below and bundled into the
        // binding.
        View view = getLayoutInflater().inflate(R.layout.activity_address_finder, null, false);
        SearchViewBinding inflated = null;
        // Holds the id last tried, so the error below can name the view that was not found.
        int id;
        //Look up every required view, stopping at the first one that is missing
        lookup:
        {
            // Each break leaves the labeled block with inflated still null.
            id = R.id.address_search;
            SoltatorSearchView2 addressSearch = (SoltatorSearchView2) ViewBindings.findChildViewById(view, id);
            if (addressSearch == null) {
                break lookup;
            }
            id = R.id.addresses;
            RecyclerView addresses = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (addresses == null) {
                break lookup;
            }
            id = R.id.delivery_icon;
            ImageView deliveryIcon = (ImageView) ViewBindings.findChildViewById(view, id);
            if (deliveryIcon == null) {
                break lookup;
            }
            id = R.id.divider;
            View dividerView = ViewBindings.findChildViewById(view, id);
            if (dividerView == null) {
                break lookup;
            }
            id = R.id.drop_shadow;
            View dropShadow = ViewBindings.findChildViewById(view, id);
            if (dropShadow == null) {
                break lookup;
            }
            id = R.id.enter_address;
            TextView enterAddress = (TextView) ViewBindings.findChildViewById(view, id);
            if (enterAddress == null) {
                break lookup;
            }
            id = R.id.information_group;
            Group informationGroup = (Group) ViewBindings.findChildViewById(view, id);
            if (informationGroup == null) {
                break lookup;
            }
            id = R.id.loading;
            ContentLoadingProgressBar loading = (ContentLoadingProgressBar) ViewBindings.findChildViewById(view, id);
            if (loading == null) {
                break lookup;
            }
            id = R.id.loading_background;
            View loadingBackground = ViewBindings.findChildViewById(view, id);
            if (loadingBackground == null) {
                break lookup;
            }
            id = R.id.location_background;
            View locationBackground = ViewBindings.findChildViewById(view, id);
            if (locationBackground == null) {
                break lookup;
            }
            id = R.id.location_group;
            Group locationGroup = (Group) ViewBindings.findChildViewById(view, id);
            if (locationGroup == null) {
                break lookup;
            }
            id = R.id.more_results_info;
            TextView moreResultsInfo = (TextView) ViewBindings.findChildViewById(view, id);
            if (moreResultsInfo == null) {
                break lookup;
            }
            id = R.id.provider_info;
            TextView providerInfo = (TextView) ViewBindings.findChildViewById(view, id);
            if (providerInfo == null) {
                break lookup;
            }
            id = R.id.provider_info_group;
            Group providerInfoGroup = (Group) ViewBindings.findChildViewById(view, id);
            if (providerInfoGroup == null) {
                break lookup;
            }
            id = R.id.provider_logo;
            ImageView providerLogo = (ImageView) ViewBindings.findChildViewById(view, id);
            if (providerLogo == null) {
                break lookup;
            }
            id = R.id.subtitle;
            TextView subtitle = (TextView) ViewBindings.findChildViewById(view, id);
            if (subtitle == null) {
                break lookup;
            }
            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(view, id);
            if (title == null) {
                break lookup;
            }
            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
            if (toolbar == null) {
                break lookup;
            }
            id = R.id.toolbar_bottom_barrier;
            Barrier toolbarBottomBarrier = (Barrier) ViewBindings.findChildViewById(view, id);
            if (toolbarBottomBarrier == null) {
                break lookup;
            }
            id = R.id.use_location;
            TextView useLocation = (TextView) ViewBindings.findChildViewById(view, id);
            if (useLocation == null) {
                break lookup;
            }
            // Reached only when all twenty views were found.
            inflated = new SearchViewBinding((ConstraintLayout) view, addressSearch, addresses, deliveryIcon, dividerView,
                    dropShadow, enterAddress, informationGroup, loading, loadingBackground, locationBackground, locationGroup,
                    moreResultsInfo, providerInfo, providerInfoGroup, providerLogo, subtitle, title, toolbar,
                    toolbarBottomBarrier, useLocation);
        }
        // Example: if R.id.divider is absent, id still holds it and the message ends with its
        // resource name.
        if (inflated == null) {
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = inflated;

        // Lets the layout extend under the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(binding.rootLayout());

        // With no extras the screen closes at once, before any search setup.
        Bundle b = getIntent().getExtras();
        if (b == null) {
            supportFinishAfterTransition();
            return;
        }

        if (b.containsKey("countryCode")) {
            country = b.getString("countryCode");
        }

        if (b.containsKey("ARG_SHOPPING_CART_ID")) {
            // The cart is looked up by id in the repository; onResume reloads it the same way.
            cart = CartRepository.getCart(b.getLong("ARG_SHOPPING_CART_ID", 0L));
        }

        if (b.containsKey("wine_club_id")) {
            ixdaTixId = b.getLong("wine_club_id", 0L);
        }

        if (b.containsKey("ARG_ADDRESS_FORMAT_AUTOCOMPLETE")) {
            autocompleteFinder = (AutocompleteFinder) b.getSerializable("ARG_ADDRESS_FORMAT_AUTOCOMPLETE");
        }

        if (b.containsKey("ARG_ADDRESS_INTENT_DATA")) {
            addressData = (AddressData) b.getSerializable("ARG_ADDRESS_INTENT_DATA");
        } else {
            addressData = new AddressData();
        }

        returnAddress = b.getBoolean("return_address");

        // Only the intent's countryCode counts here, not the cart's shipping country, so without
        // that extra the screen closes.
        if (TextUtils.isEmpty(country)) {
            supportFinishAfterTransition();
            return;
        }
        ActivityUtils.onAddressFinderOpened();
        // Seeds the country-change check done in onResume.
        lastCountry = country;

        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            binding.toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(this, R.color.smoke_backdrop), PorterDuff.Mode.SRC_IN);
        }
        ViewUtils.setActionBarTypeface(this, binding.toolbar);

        ShippingAnalytics.track(cart, Analytics.AnalyticsEvent.SOLTATOR_CHECKOUT_ADDRESS_FINDER_SHOW);

        // The named-provider text is set only when the provider has no logo.
        if (autocompleteFinder != null && autocompleteFinder.service_logo == null) {
            binding.emptyText.setText(getString(R.string.address_finder_provider_named_info, autocompleteFinder.service));
        }

        // Pickup mode takes precedence; otherwise a relay shipping kind switches the prompts to
        // the recipient's address, and any other kind keeps the layout defaults.
        if (returnAddress) {
            Analytics.getInstance().track(Analytics.AnalyticsEvent.CHECKOUT_PICKUP_LOCATIONS_SHOW, "Type", "Search location address");
            showStatus(R.drawable.ic_delivery_48, R.string.address_finder_enter_title, R.string.address_finder_pickup_location);
            // Pickup mode hides the close icon.
            binding.closeIcon.setVisibility(View.GONE);
            ((SoltatorSearchView2) binding.searchView).setQueryHint(getString(R.string.search_pickup_address));
            ((Group) binding.footerView).post(new DispatchRunnable(this, 20));
        } else if (ShippingType.Kind.RELAY.equals(ShippingType.getKind(cart))) {
            Analytics.getInstance().track(Analytics.AnalyticsEvent.CHECKOUT_PICKUP_LOCATIONS_SHOW, "Type", "Search recipient address");
            binding.statusText.setText(R.string.type_the_recipients_address);
            binding.countText.setText(R.string.recipients_address_legal_info);
            ((SoltatorSearchView2) binding.searchView).setQueryHint(getString(R.string.search_recipient_address));
        }

        //Init view model
        ViewModelHelper.getInstance();
        // Scoped to this activity, so the same view model instance is returned after a
        // configuration change.
        viewModel = new ViewModelProvider(this).get(AddressFinderViewModel.class);

        //Set dividers
        DividerDecoration decoration = new DividerDecoration(this);
        // A missing drawable leaves the decoration's default divider in place.
        Drawable divider = ContextCompat.getDrawable(this, R.drawable.address_finder_divider);
        if (divider != null) {
            decoration.setDivider(divider);
        }
        ((RecyclerView) binding.resultsList).addItemDecoration(decoration);

        //Setup address list
        addressAdapter = new AddressFinderAdapter(new CallbackAdapter(this, 16));
        ((RecyclerView) binding.resultsList).setAdapter(addressAdapter);

        //Setup pick up from location if available
        if (Geocoder.isPresent()) {
            // Location lookup is offered only when a geocoder backend exists; elsewhere a null
            // locationHelper turns the location paths off.
            locationHelper = new LocationHelper(new AddressFinderHost(this));
            geocoderAvailable = true;
            if (!locationHidden)
            {
                AnimationUtils.showView((Group) binding.footerView);
            }
            binding.hintText.setOnClickListener(new com.google.android.material.textfield.j_2(this, 28));
        }

        binding.closeIcon.setOnClickListener(new com.facebook.ClickDispatcher(this, 27));
        ((SoltatorSearchView2) binding.searchView).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public final boolean onQueryTextChange(String newText) {
                // Offline input shows the error state and skips the search, leaving pendingQuery
                // untouched.
                if (!NetworkUtils.isOnline()) {
                    showStatus(R.drawable.ic_home_48, R.string.address_finder_error_title, R.string.address_finder_error_subtitle);
                    return true;
                }

                // Whitespace-only text counts as empty and shows a prompt instead of searching.
                if (newText.trim().length() > 0) {
                    // The pending suggestion id goes with this one search and is cleared right
                    // after, so later typing searches without it.
                    addressSearcher.search(newText, pendingQuery, null);
                    pendingQuery = null;
                } else if (ShippingType.Kind.RELAY.equals(ShippingType.getKind(cart))) {
                    showStatus(R.drawable.ic_delivery_48, R.string.type_the_recipients_address, R.string.recipients_address_legal_info);
                } else {
                    showStatus(R.drawable.ic_delivery_48, R.string.address_finder_enter_title, R.string.address_finder_enter_subtitle);
                }

                return true;
            }

            @Override
            public final boolean onQueryTextSubmit(String query) {
                // Submitting runs the same handling as a text change, so the current query is
                // searched again.
                onQueryTextChange(query);
                return true;
            }
        });

        // Must run before the restored query below, because setting that query fires the listener,
        // which calls the searcher.
        initFinder();

        // Puts back the text saved in onSaveInstanceState without submitting it.
        if (savedInstanceState != null) {
            String query = savedInstanceState.getString("ADDRESS SEARCHED");
            ((SoltatorSearchView2) binding.searchView).setQuery(query, false);
        }
        ((SoltatorSearchView2) binding.searchView).requestFocus();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation logs the close as back does, but sets the result and finishes in one step.
        if (item.getItemId() == android.R.id.home) {
            ActivityUtils.trackClose("Address finder", getIntent().getStringExtra("ARG_LAUNCHED_FROM"), cart);
            returnResult(true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (locationHelper != null) {
            // 123 is the same value as REQUEST_CODE.
            if (requestCode == 123) {
                // An empty grant array, as from a cancelled request, counts as denied; 0 is
                // PackageManager.PERMISSION_GRANTED.
                if (grantResults.length > 0 && grantResults[0] == 0) {
                    locationHelper.checkLocationSettings2();
                } else {
                    locationHelper.showError(R.string.soltator_needs_permission_to_use_your_location);
                }
            }
        }
    }

    @Override public final void onResume()
    {
        super.onResume();

        // Reloads the cart on each resume, so changes made while this screen was hidden are picked
        // up.
        if (getIntent().hasExtra("ARG_SHOPPING_CART_ID")) {
            cart = CartRepository.getCart(getIntent().getLongExtra("ARG_SHOPPING_CART_ID", 0L));
            // Example: lastCountry A and a cart now shipping to B rebuild the searcher and record
            // B; equal countries keep the current searcher.
            if (lastCountry != null && !lastCountry.equals(cart.shipping_country)) {
                initFinder();
                lastCountry = cart.shipping_country;
            }
        }

        // Clears any loading state left from before the pause.
        setLoading(false);
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState)
    {
        // Saved so onCreate can put the same text back after the activity is recreated.
        savedInstanceState.putString("ADDRESS SEARCHED", ((SoltatorSearchView2) binding.searchView).getQuery().toString());
        super.onSaveInstanceState(savedInstanceState);
    }
}
