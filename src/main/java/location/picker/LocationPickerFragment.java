/*
 * Shows a map with pickup-location pins and a swipeable pager of matching cards, and keeps the two
 * in step. onCreate reads the intent extras, builds the pin bitmaps and attaches observers to the
 * view model. onCreateView binds the views and wires the pager. onViewCreated schedules work on
 * the map fragment, and once onMapReady stores the GoogleMap it registers the camera listeners and
 * asks for location permission. searchPickupLocations sends requests for the visible region
 * through the view model, and a pager that comes to rest highlights the marker at the same index;
 * each access to markers is synchronized on that list.
 */
package location.picker;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import androidx.viewbinding.ViewBindings;
import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.CallbackObserver;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.android.material.chip.Chip;
import com.stripe.android.ObserverDispatcher;
import com.soltator.checkout.R;
import com.soltator.checkout.viewmodels.LocationPickerViewModel;
import com.soltator.restmanager.vivinomodels.Location;
import com.soltator.restmanager.vivinomodels.PickupLocation;
import com.soltator.search.SoltatorSearchView2;
import com.soltator.views.ViewUtils;

import adapters.PickupLocationAdapter;

import checkout.location.AddressFormatCallback;
import checkout.location.PickupLocationsCallback;

import com.google.android.gms.maps.CameraUpdateFactory;

import app.binding.FormFieldsBinding;

import details.PickupLocationDetails;

import java.util.ArrayList;

import pager.CardPageTransformer;

import app.session.UserSession;

import app.runnables2.DispatchRunnable;

import app.ui2.ViewModelHelper;


/**
 * Lets the user pick a pickup location on a map.
 */

public class LocationPickerFragment extends Fragment implements GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveStartedListener,
        GoogleMap.OnCameraMoveListener {

    /**
     * Compared against the pager's scroll state, where 0 is ViewPager2.SCROLL_STATE_IDLE, so the
     * page callback acts only once the pager has come to rest.
     */
    public static final int ZERO_INDEX = 0;

    /**
     * The pager callback uses one index for both this list and the adapter's items, so marker i is
     * expected to belong to card i. The capacity of 30 equals the count passed to
     * getPickupLocations.
     */
    public final ArrayList<Marker> markers = new ArrayList<>(30);
    public LocationPickerViewModel viewModel;

    /**
     * Set in onViewCreated; it stays null if creating the client throws, because that exception is
     * swallowed.
     */
    public FusedLocationProviderClient locationClient;
    /**
     * Read from the "merchant_id" extra and left at 0 when that key is absent; sent with every
     * pickup-location request.
     */
    public long merchantId;
    /**
     * Bundle.getString gives null when the "carrier_service_system_id" extra is absent.
     */
    public String carrierServiceSystemId;
    public PickupLocationDetails pickupLocationDetails;

    /**
     * Determines whether started with location extra.
     */
    public boolean hasLocationExtra = false;

    /**
     * The location from the location extra.
     */
    public Location initialLocation = null;

    /**
     * The inner text field of the address search view, found in onCreateView by the platform id
     * android:id/search_src_text.
     */
    public EditText searchTextView;

    /**
     * Built once in onCreate from vector drawables; highlightMarker wraps them in new descriptors
     * on each call.
     */
    public Bitmap selectedPinBitmap;
    public Bitmap deselectedPinBitmap;
    /**
     * Null until onMapReady runs; moveCamera does nothing while it is null.
     */
    public GoogleMap map;

    public PickupLocationAdapter pickupLocationAdapter;
    public boolean isPagerScrolling;

    /**
     * Both views belong to the map fragment's own view tree; onMapReady finds them and moves them
     * below the toolbar.
     */
    public View locationButtonsView;
    public View cardsContainerView;
    public Geocoder geocoder;

    /**
     * Created in onCreateView and set to null in onDestroyView, which is why onCameraMoveStarted
     * checks it before use.
     */
    public FormFieldsBinding binding;

    /**
     * Runs once the map exists: it stores the map, makes this fragment the start, move and idle
     * camera listener, requests permission, moves the map's internal views, and centres on the
     * initial location when there is one.
     */
    public final OnMapReadyCallback mapReadyCallback = new OnMapReadyCallback() {
        @Override
        public final void onMapReady(@NonNull GoogleMap googleMap) {
            map = googleMap;

            // Needed so that user gestures on the map can show the "search this area" chip.
            googleMap.setOnCameraMoveStartedListener(LocationPickerFragment.this);

            googleMap.setOnCameraMoveListener(LocationPickerFragment.this);

            googleMap.setOnCameraIdleListener(LocationPickerFragment.this);

            // Request the location permission.
            permissionLauncher.launch(new String[]{Manifest.permission.ACCESS_FINE_LOCATION});

            // Get references to views inside the map fragment by their internal ids and move
            // them below the toolbar.
            locationButtonsView = (ViewGroup) ((FragmentContainerView) binding.map).getChildAt(0)
                    .findViewById(Integer.parseInt("1")).getParent();
            // The fifth child (index 4) of that parent is treated as the location buttons; its
            // layout params are cast to RelativeLayout.LayoutParams below, so it must sit in a
            // RelativeLayout.
            locationButtonsView = ((ViewGroup) locationButtonsView).getChildAt(4);
            cardsContainerView = (View) ((FragmentContainerView) binding.map)
                    .findViewById(Integer.parseInt("1")).getParent();
            // Narrows the reference from the parent to its descendant that has the looked-up id.
            cardsContainerView = cardsContainerView.findViewById(Integer.parseInt("2"));

            RelativeLayout.LayoutParams locationButtonsParams =
                    (RelativeLayout.LayoutParams) locationButtonsView.getLayoutParams();
            // Passing 0 removes the rule, and the next call adds it back as TRUE, so the view is
            // pinned to the parent's top.
            locationButtonsParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            locationButtonsParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,
                    RelativeLayout.TRUE);
            // The toolbar's bottom edge plus a quarter of it, using integer division: a bottom of
            // 150 px gives 150 + 37 = 187 px. This relies on the toolbar having been laid out,
            // otherwise getBottom is 0.
            int topMargin = ((Toolbar) binding.toolbar).getBottom();
            topMargin += topMargin / 4;
            locationButtonsParams.setMargins(0, topMargin, 0, 0);

            RelativeLayout.LayoutParams cardsParams =
                    (RelativeLayout.LayoutParams) cardsContainerView.getLayoutParams();
            cardsParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            cardsParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            // The cards container gets the same top margin, so both views line up under the
            // toolbar.
            cardsParams.setMargins(0, topMargin, 0, 0);

            // If started with location extra, start map centered on the location extra.
            if (initialLocation != null) {
                // initialLocation is non-null only when the "location" extra was present. Centring
                // has to happen here because moveCamera does nothing before map is set.
                moveCamera(initialLocation);
            }
        }
    };

    /**
     * Registered during field initialisation, because registerForActivityResult must be called
     * before the fragment is created. The grant result is handled by PermissionResultCallback.
     */
    public final ActivityResultLauncher<String[]> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                    new PermissionResultCallback(this));

    /**
     * Requests the pickup locations around the center of the visible map region, and the
     * address format.
     */
    public final void searchPickupLocations(final String query) {
        GoogleMap currentMap = map;
        Projection projection;
        projection = currentMap.getProjection();
        VisibleRegion visibleRegion;
        visibleRegion = projection.getVisibleRegion();
        LatLngBounds bounds = visibleRegion.latLngBounds;
        LatLng southwest = bounds.southwest;
        LatLng northeast = bounds.northeast;
        // The centre latitude is the mean of the south and north edges of the visible bounds.
        double centerLatitude = (southwest.latitude + northeast.latitude) / 2.0;
        double west = southwest.longitude;
        double east = northeast.longitude;
        // The bounds cross the antimeridian.
        if (!(west <= east)) {
            // With west 170 and east -160, east becomes 200 and the centre longitude is (200 +
            // 170) / 2 = 185, which the LatLng constructor normalises to -175.
            east += 360.0;
        }
        LatLng currentMapLocation = new LatLng(centerLatitude, (east + west) / 2.0);
        LocationPickerViewModel model = viewModel;
        // Both requests are asynchronous and this method returns at once. Their results go to the
        // view model through the callbacks, in whatever order they arrive. The centre is sent as a
        // "lat,lng" string, along with merchantId, the query, the limit of 30 and 1000.
        model.api.getPickupLocations(merchantId, query, "geo", 30,
                currentMapLocation.latitude + "," + currentMapLocation.longitude, 1000)
                .enqueue(new PickupLocationsCallback(model));
        // Asks for the address format that matches the country code from UserSession.getCountry3.
        model.api.getAddressFormat(UserSession.getCountry3()).enqueue(new AddressFormatCallback(model));
    }

    /**
     * Like permissionLauncher, this is registered while the fragment is constructed.
     */
    public final ActivityResultLauncher<Intent> activityLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    new com.facebook.appevents.ml.CallbackDispatcher(this, 20));

    /** A move the user starts shows the "search this area" chip, which searches the new region. */
    @Override
    public final void onCameraMoveStarted(int reason) {
        // Only REASON_GESTURE shows the chip, so camera animations started by moveCamera leave it
        // hidden.
        if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE && binding != null) {
            binding.searchArea.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The move and idle callbacks have empty bodies; they exist because onMapReady registers this
     * fragment for those listener interfaces.
     */
    @Override
    public final void onCameraMove() {
    }

    @Override
    public final void onCameraIdle() {
    }

    /**
     * Moves the map camera to the given location.
     */
    public final void moveCamera(Location location) {
        // Calls made before onMapReady are dropped. The camera animates to the point at zoom level
        // 14.
        if (map != null) {
            LatLng point = new LatLng(location.latitude, location.longitude);
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(point, 14));
        }

    }

    /**
     * Interacts with both the cards and the markers, set the pin as selected.
     *
     * @param selectedIndex The index of the marker to select
     */
    public final void selectMarker(int selectedIndex) {
        // An index with no marker is ignored, for example when the cards are filled before their
        // markers exist.
        synchronized (markers) {
            if (selectedIndex < markers.size()) {
                highlightMarker(markers.get(selectedIndex));
            }
        }
    }

    /**
     * Swap the picture of the selected marker and the deselected marker
     *
     * @param selectedMarker The marker to show as selected
     */
    public final void highlightMarker(Marker selectedMarker) {
        // Every marker is reset to the deselected pin with z-index 0, and then the chosen marker
        // gets the selected pin with z-index 1, so it is drawn above overlapping pins. The chosen
        // marker does not have to be in the list.
        synchronized (markers) {
            for (int i = 0; i < markers.size(); ++i){
                final Marker marker = markers.get(i);
                BitmapDescriptor deselectedIcon = BitmapDescriptorFactory.fromBitmap(deselectedPinBitmap);
                marker.setIcon(deselectedIcon);
                markers.get(i).setZIndex(0.0F);
            }

            // Make the pin selected.
            BitmapDescriptor selectedIcon = BitmapDescriptorFactory.fromBitmap(selectedPinBitmap);
            selectedMarker.setIcon(selectedIcon);
            selectedMarker.setZIndex(1.0F);
        }
    }

    @Override
    public final void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Intent Extras.
        if (getActivity() != null && getActivity().getIntent() != null) {
            final Bundle extras = getActivity().getIntent().getExtras();
            if (extras != null) {
                // The "location" extra is read as a serialized Location; hasLocationExtra records
                // that the key was present.
                if (extras.containsKey("location")) {
                    initialLocation = (Location) extras.getSerializable("location");
                    hasLocationExtra = true;
                }
                if (extras.containsKey("merchant_id")) {
                    merchantId = extras.getLong("merchant_id");
                }
                carrierServiceSystemId = extras.getString("carrier_service_system_id");
            }
        }

        // getContext must be non-null here; that holds once the fragment is attached, which is
        // true during onCreate.
        selectedPinBitmap = ViewUtils.getBitmapDrawableFromVectorDrawable(getContext(), R.drawable.pin_selected).getBitmap();
        deselectedPinBitmap = ViewUtils.getBitmapDrawableFromVectorDrawable(getContext(), R.drawable.pin_deselected).getBitmap();
        geocoder = new Geocoder(getContext());

        ViewModelHelper.getInstance();
        // ViewModelProvider(this) scopes the view model to this fragment, so it outlives
        // configuration changes. The observers below use the fragment as lifecycle owner rather
        // than its view lifecycle.
        viewModel = new ViewModelProvider(this).get(LocationPickerViewModel.class);
        viewModel.pickupLocations.observe(this, new ObserverDispatcher(this, 18));
        viewModel.addressFormat.observe(this, new CallbackObserver(this, 18));

        // Created once per fragment and reused by every view that onCreateView builds.
        pickupLocationAdapter = new PickupLocationAdapter(this);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Each required child is looked up in turn. i always holds the id being checked, so when a
        // view is missing the final throw reports that id's resource name.
        View view = inflater.inflate(R.layout.fragment_location_picker, container, false);
        int i = R.id.address_search;
        SoltatorSearchView2 addressSearch = (SoltatorSearchView2) ViewBindings.findChildViewById(view, i);
        if (addressSearch != null) {
            i = R.id.map;
            FragmentContainerView mapContainer = (FragmentContainerView) ViewBindings.findChildViewById(view, i);
            if (mapContainer != null) {
                i = R.id.no_pickup_locations;
                CardView noPickupLocations = (CardView) ViewBindings.findChildViewById(view, i);
                if (noPickupLocations != null) {
                    i = R.id.pickup_locations;
                    ViewPager2 pickupLocations = (ViewPager2) ViewBindings.findChildViewById(view, i);
                    if (pickupLocations != null) {
                        i = R.id.search_area;
                        Chip searchArea = (Chip) ViewBindings.findChildViewById(view, i);
                        if (searchArea != null) {
                            i = R.id.toolbar;
                            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, i);
                            if (toolbar != null) {
                                // The binding is built only after all six views have been found.
                                binding = new FormFieldsBinding((ConstraintLayout) view, addressSearch, mapContainer, noPickupLocations, pickupLocations, searchArea,
                                        toolbar, 0);

                                // Search bar.
                                int magId =
                                        getContext().getResources().getIdentifier("android:id/search_src_text",
                                                null, null);
                                searchTextView = (EditText) ((SoltatorSearchView2) binding.addressSearch).findViewById(magId);

                                ((AppCompatActivity) getActivity()).setSupportActionBar((Toolbar) binding.toolbar);
                                ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                                ((Toolbar) binding.toolbar).getNavigationIcon().setColorFilter(ContextCompat.getColor(getContext(), R.color.smoke_backdrop),
                                        PorterDuff.Mode.SRC_IN);

                                ((Chip) binding.searchArea).setOnClickListener(new com.facebook.ClickDispatcher(this, 29));

                                // Cards Viewpager.
                                ((ViewPager2) binding.pickupLocations).setAdapter(pickupLocationAdapter);
                                ((ViewPager2) binding.pickupLocations).setOffscreenPageLimit(1);
                                ((ViewPager2) binding.pickupLocations).registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                                    @Override
                                    public final void onPageScrollStateChanged(final int position) {
                                        // The parameter holds the scroll state, not a position.
                                        if (position == ZERO_INDEX) {
                                            int currentPage = ((ViewPager2) binding.pickupLocations).getCurrentItem();
                                            // With no cards there is nothing to index, so no
                                            // marker is selected and the camera stays put.
                                            if (pickupLocationAdapter.getItemCount() == 0) {
                                                return;
                                            }

                                            int currentItem = ((ViewPager2) binding.pickupLocations).getCurrentItem();

                                            // Select the marker that corresponds to the current
                                            // location.
                                            selectMarker(currentItem);

                                            // Center the camera on the pin if it's off the screen.
                                            final PickupLocation currentLocation;
                                            // Items are read while holding the adapter's lock, the
                                            // same object used elsewhere to guard them.
                                            synchronized (pickupLocationAdapter) {
                                                currentLocation =
                                                        (PickupLocation) pickupLocationAdapter.items.get(currentItem);
                                            }
                                            isPagerScrolling = true;
                                            GoogleMap currentMap = map;
                                            Projection projection;
                                            projection = currentMap.getProjection();
                                            VisibleRegion visibleRegion;
                                            visibleRegion = projection.getVisibleRegion();
                                            final LatLngBounds latLngBounds = visibleRegion.latLngBounds;

                                            final Marker marker;
                                            synchronized (markers) {
                                                // If a card has no marker yet, the callback returns
                                                // without recentring the camera.
                                                if (currentItem >= markers.size()) {
                                                    return;
                                                }
                                                marker = markers.get(currentItem);
                                            }
                                            final LatLng point;
                                            point = marker.getPosition();
                                            Preconditions.checkNotNull(point, "point must not be null.");
                                            double latitude = point.latitude;
                                            LatLng southwest = latLngBounds.southwest;
                                            boolean containsPoint = false;
                                            // The point counts as visible when its latitude is
                                            // between the south and north edges and its longitude
                                            // is inside the east–west span. For bounds with west
                                            // 170 and east -170, longitude 175 passes the first
                                            // test of the OR and counts as inside, while longitude
                                            // 0 fails both tests and the camera moves.
                                            if (southwest.latitude <= latitude) {
                                                LatLng northeast = latLngBounds.northeast;
                                                if (latitude <= northeast.latitude) {
                                                    double longitude = point.longitude;
                                                    double west = southwest.longitude;
                                                    double east = northeast.longitude;
                                                    // The bounds may cross the antimeridian.
                                                    containsPoint = west <= east
                                                            ? west <= longitude && longitude <= east
                                                            : west <= longitude || longitude <= east;
                                                }
                                            }
                                            if (!containsPoint) {
                                                // The camera moves to the card's own location, not
                                                // to the marker's position.
                                                moveCamera(currentLocation.location);
                                            }
                                        }
                                    }
                                });

                                // Forward touches on the cards to the map and keep handling them
                                // while a pointer is down.
                                ((ViewPager2) binding.pickupLocations).getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
                                    // Kept across the events of one gesture, so ACTION_MOVE events
                                    // return whatever the last down or up event set.
                                    public boolean isTouching;

                                    @SuppressLint("ClickableViewAccessibility")
                                    @Override
                                    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
                                        // A copy is sent so the original event can still go to the
                                        // pager. Shifting it by the pager's start padding puts x
                                        // in the map's frame: a touch at x=10 with 48 px padding
                                        // reaches the map at x=58. The copy is recycled once
                                        // dispatched.
                                        MotionEvent copy = MotionEvent.obtain(motionEvent);
                                        copy.offsetLocation(((ViewPager2) binding.pickupLocations).getPaddingStart(), 0.0F);
                                        ((FragmentContainerView) binding.map).getChildAt(0).dispatchTouchEvent(copy);
                                        copy.recycle();
                                        // When there are no cards, returning false lets the
                                        // child's own touch handling run, after the map has
                                        // already had the event.
                                        if (pickupLocationAdapter.getItemCount() == 0) {
                                            return false;
                                        }

                                        // Returning true consumes the event, so the child's
                                        // onTouchEvent is skipped while a pointer is down. Lifting
                                        // any pointer clears the flag.
                                        switch (motionEvent.getActionMasked()) {
                                            case MotionEvent.ACTION_DOWN:
                                            case MotionEvent.ACTION_POINTER_DOWN:
                                                isTouching = true;
                                                break;
                                            case MotionEvent.ACTION_UP:
                                            case MotionEvent.ACTION_POINTER_UP:
                                                isTouching = false;
                                                break;
                                        }

                                        return isTouching;
                                    }
                                });

                                ((ViewPager2) binding.pickupLocations).setPageTransformer(new CardPageTransformer(getResources().getDimension(R.dimen.location_cards_page_margin)));
                                // A ViewPager2's first child is its internal RecyclerView; the
                                // instanceof check guards the cast before turning off the
                                // overscroll glow.
                                View v = ((ViewPager2) binding.pickupLocations).getChildAt(0);
                                if (v instanceof RecyclerView) {
                                    v.setOverScrollMode(View.OVER_SCROLL_NEVER);
                                }
                                return binding.getRoot();
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above found no view; i still names that view.
        String missingId = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the view references, since the fragment can outlive its view; code that runs later
        // checks for null.
        binding = null;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any exception while getting the fused location client is ignored, and locationClient
        // keeps its previous value.
        try {
            Context context = view.getContext();
            Api<Api.ApiOptions.NoOptions> api = LocationServices.API;
            locationClient = LocationServices.getFusedLocationProviderClient(context);
        } catch (Exception ignored) {
        }
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        // The map fragment is the child fragment in the R.id.map container. When it is found, a
        // DispatchRunnable holding it is posted on that container to run 500 ms later; when it is
        // missing, nothing is scheduled.
        if (mapFragment != null) {
            ((FragmentContainerView) binding.map).postDelayed(new DispatchRunnable(16, this, mapFragment), 500L);
        }
    }
}
