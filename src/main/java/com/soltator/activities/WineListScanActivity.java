/*
 * Shows a captured wine-list photo, runs a scan of it and sends the user on to the match results
 * or to an unmatched preview, while offering nearby places to tag the scan. onCreate reads the
 * image file, starts the scan either through a background runnable or on the device with scan id
 * -1, and collapses the nearby-places header and footers. Scan progress arrives through EventBus
 * handlers, registered from onStart to onStop, which set menuScan. The use button, scanRequested
 * and resultPending decide whether a tap starts scanning or moves on to fetchResultAndShow.
 * Results end in openWineListResults, which picks the next screen and finishes.
 */
package com.soltator.activities;

import app.feed.NearbyPlacesAdapter;

import app.analytics.Analytics;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;
import android.widget.ViewFlipper;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import animation.AnimationFactory;

import app.util.TextHelpers;

import app.camera.ScanSource;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.OccurrenceTracker;
import com.soltator.camera.ImportPictureActivity;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.jsonModels.PlaceBackend;
import com.soltator.restmanager.jsonModels.MenuScanFull;
import com.soltator.restmanager.jsonModels.MenuScanMatch;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.SpannableTextView;
import com.soltator.views.ViewUtils;
import com.soltator.views.helpers.BitmapFromFile;

import app.util.NetworkUtils;
import com.google.mlkit.vision.text.TextRecognition;

import app.database.AppDatabase;

import app.events.ScanResultEvent;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.jobs.MenuScanCreatedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.google.mlkit.vision.text.latin.TextRecognizerOptions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.listeners2.ChildSwitchTimer;
import scan.LocationPromptRunnable;
import app.listeners2.MenuScanCallback;
import scan.NearbyPlacesRunnable;
import scan.PreviewReadyRunnable;

import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Task;

import app.ui2.BitmapCache;
import app.ui2.BitmapStore;
import app.ui2.ImageScanner;
import app.ui2.LocationHelper;
import app.ui2.MapEventListener;
import app.ui2.PlaceRepository;
import app.ui2.VintageUtils;

import com.google.mlkit.vision.common.InputImage;

import soltator.web.app.R;

public class WineListScanActivity extends BaseActivity implements View.OnClickListener, MapEventListener, View.OnTouchListener, AbsListView.OnScrollListener
{
    /**
     * Taken from the inherited api in onCreate; used to fetch the finished scan and to delete a
     * server scan.
     */
    public SoltatorGoRestInterface restInterface;
    /**
     * Created in onCreate with the screen width; onDestroy clears it and recycles its bitmap.
     */
    public BitmapCache imageProcessor;
    public ViewAnimator cameraButtonFlipper;
    public ImageView retakeImage;
    public ImageView useButton;
    public ImageView scanFrameImage;
    public TextView statusText;
    public TextView subStatusText;
    public TextView previewText;
    /**
     * Visible while a scan is running; onScroll fades the top status bar only while this flipper
     * is visible.
     */
    public ViewFlipper previewTextFlipper;
    public ImageView stepIndicatorImage;
    public RelativeLayout retakeButtonLayout;
    public ProgressBar uploadingProgressBar;
    /**
     * Holds the most recent timer started by startRetryTimer, so onPause can cancel it.
     */
    public ChildSwitchTimer retryTimer;
    public static final int INITIAL_INDEX = 0;
    /**
     * Steps for retryIndex: scheduleProgressStep starts a 1000 ms timer at step 0, 3000 ms at step
     * 1 and 5000 ms at steps 2 through 10, passing each timer the step number that follows.
     */
    public static final int RETRY_NO = 0;
    public static final int RETRY_1_1_SEC = 1;
    public static final int RETRY_2_1_SEC = 2;
    public static final int RETRY_3_5_SEC = 3;
    public static final int RETRY_4_5_SEC = 4;
    public static final int RETRY_5_5_SEC = 5;
    public static final int RETRY_6_5_SEC = 6;
    public static final int RETRY_7_5_SEC = 7;
    public static final int RETRY_8_5_SEC = 8;
    public static final int RETRY_9_5_SEC = 9;
    public static final int RETRY_10_5_SEC = 10;
    public static final int RETRY_11_5_SEC = 11;
    /**
     * The zoom the preview reaches after layout: layoutListener scales it from 1.0 to 0.8, and
     * startScanning scales it on from 0.8 to 0.65.
     */
    public float scaleFactor;
    public RelativeLayout previewLayout;
    public ViewFlipper scanningFlipper;
    public ViewAnimator rightActionAnimator;
    public RelativeLayout bottomBar;
    public ListView listView;
    public LayoutInflater layoutInflater;
    /**
     * The photo from the "high_res_image" extra. onCreate finishes the activity when it is absent,
     * and it is passed on to both result screens.
     */
    public File imageFile;
    public File cachedFile;
    public LinearLayout nearbyPlacesHeader;
    public View notListedFooter;
    public View showMoreFooter;
    public LinearLayout poweredByFooter;
    public RelativeLayout topStatusBarLayout;
    public TextView topStatusText;
    public NearbyPlacesAdapter nearbyPlacesAdapter;
    /**
     * Gates scheduleProgressStep; set by startScanning's online branch and by
     * showScanningProgress.
     */
    public boolean scanInProgress;
    /**
     * Position in the timer schedule of scheduleProgressStep; startScanning resets it to RETRY_NO
     * when online.
     */
    public int retryIndex;
    /**
     * When set, its local id goes to the results screen as the "location" extra.
     */
    public Place selectedPlace;
    public TextView atLocationNameText;
    public TextView chooseLocationText;
    public SpannableTextView nearbyPromptText;
    public LocationProvidersReceiver locationProvidersReceiver;
    /**
     * Value of the "from" extra; isFromAboutScreen compares it with a fixed activity name.
     */
    public String fromSource;
    /**
     * Created only when fine-location permission is granted. While it is null,
     * updateNearbyPlacesView shows the enable-location prompt and the providers receiver does
     * nothing.
     */
    public LocationHelper locationHelper;
    /**
     * Asks for one refresh of the nearby list: onLocationChanged loads places only while it is
     * true, and a successful load clears it after refreshing the view.
     */
    public boolean awaitingLocation;
    /**
     * MenuScanCreatedEvent sets a bare scan carrying only an id, and ScanResultEvent replaces it
     * with the full scan. Id -1 marks a scan run on the device and a positive id a server scan.
     */
    public MenuScanFull menuScan;
    public TranslateAnimation fadeOutAnimation;
    public TranslateAnimation fadeInAnimation;
    /**
     * True once the user tapped use or the frame, or once a ScanResultEvent arrived before any
     * tap; whichever of the two comes second moves on to the results.
     */
    public boolean scanRequested;
    /**
     * While false, a MenuScanCreatedEvent after a scan request shows progress and reloads places;
     * cleared by showScanningProgress and by retake.
     */
    public boolean resultPending;
    /**
     * Cleared in onDestroy, so a delayed fetchResultAndShow returns without starting a request.
     */
    public boolean isAlive;
    /**
     * Latitude 0 together with longitude 0 is treated as no known position.
     */
    public double latitude;
    public double longitude;
    /**
     * Filled by loadNearbyPlaces; the adapter may hold this same list object.
     */
    public ArrayList<Place> nearbyPlaces;
    // Loads the captured image into the preview once it is measured and zooms it out
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener()
    {
        @Override
        public final void onGlobalLayout()
        {
            // Removes itself first so the image is loaded and animated once; otherwise every later
            // layout pass would reload it and restart the zoom.
            if (scanFrameImage.getViewTreeObserver().isAlive())
            {
                scanFrameImage.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
            final int measuredWidth = scanFrameImage.getMeasuredWidth();
            final int measuredHeight = scanFrameImage.getMeasuredHeight();
            // Picasso resizes to the view's measured size; centerCrop fills the view, and
            // onlyScaleDown leaves a smaller image at its own size.
            final RequestCreator requestCreator = Picasso.get().load(imageFile);
            requestCreator.resize(measuredWidth, measuredHeight);
            requestCreator.centerCrop();
            requestCreator.onlyScaleDown();
            requestCreator.into(scanFrameImage, new com.squareup.picasso.Callback()
            {
                // If Picasso fails, the bitmap is decoded straight from the file path instead.
                @Override
                public final void onError(final Exception e)
                {
                    scanFrameImage.setImageBitmap(BitmapFromFile.getBitmapFromPath(imageFile.getAbsolutePath(), 3));
                }

                @Override
                public final void onSuccess()
                {
                }
            });
            final AlphaAnimation alphaAnimation = AnimationFactory.fadeIn();
            final int frameHeight = scanFrameImage.getMeasuredHeight();
            final int widthPixels = getResources().getDisplayMetrics().widthPixels;
            // The frame height is read before this so the pivot uses the
            // measured height.
            scanFrameImage.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            scanFrameImage.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The pivot sits at half the screen width and a quarter of the measured frame height.
            // For a 1080-pixel-wide screen and a 1440-pixel frame it is (540, 360), and the image
            // shrinks from 1.0 to scaleFactor around it.
            final Animation scaleAnimation = new ScaleAnimation(1.0f, scaleFactor, 1.0f, scaleFactor, widthPixels / 2.0f, frameHeight / 4.0f);
            scaleAnimation.setDuration(350L);
            scaleAnimation.setFillAfter(true);
            // Both animations run for 350 ms as one set sharing its interpolator. Fill-after keeps
            // the reduced scale and full opacity once it ends, which startScanning then zooms on
            // from.
            final AnimationSet animationSet = new AnimationSet(true);
            animationSet.setDuration(350L);
            animationSet.setFillAfter(true);
            animationSet.setFillEnabled(true);
            animationSet.addAnimation(alphaAnimation);
            animationSet.addAnimation(scaleAnimation);
            scanFrameImage.startAnimation(animationSet);
            // The use button starts reacting only after the preview has been laid out.
            useButton.setOnClickListener(WineListScanActivity.this);
            // Posted to the main thread's handler, so PreviewReadyRunnable runs after this layout
            // callback has returned.
            new Handler().post(new PreviewReadyRunnable(WineListScanActivity.this, 0));
        }
    };

    /**
     * Defaults: preview zoom 0.8, timer schedule at step 0, no scan running and no location
     * awaited.
     */
    public WineListScanActivity()
    {
        super();
        this.isAlive = true;
        this.nearbyPlaces = new ArrayList<>();
        this.scaleFactor = 0.8f;
        this.retryIndex = 0;
        this.scanInProgress = false;
        this.awaitingLocation = false;
    }

    /**
     * Rebuilds the nearby-places part of the list for the given activity, and does nothing for the
     * about screen. The header is shown and all footers hidden first. The list and footers are
     * filled only when a location provider is on and a scan was requested. With providers off or
     * no helper, the prompt asks the user to enable location services instead. With providers on
     * but no scan requested, only the header remains visible.
     */
    public static void updateNearbyPlacesView(final WineListScanActivity activity)
    {
        if (activity.isFromAboutScreen())
        {
            return;
        }
        activity.nearbyPlacesHeader.setVisibility(View.VISIBLE);
        activity.showMoreFooter.setVisibility(View.GONE);
        activity.notListedFooter.setVisibility(View.GONE);
        activity.poweredByFooter.setVisibility(View.GONE);
        final LocationHelper locationHelper = activity.locationHelper;
        // Needs a helper, so fine-location permission was granted, plus either the gps or the
        // network provider switched on.
        if (locationHelper != null && (locationHelper.getLocationManager().isProviderEnabled("gps")
                || activity.locationHelper.getLocationManager().isProviderEnabled("network")))
        {
            if (activity.scanRequested)
            {
                final ArrayList<Place> places = activity.nearbyPlaces;
                if (places != null && !places.isEmpty())
                {
                    activity.poweredByFooter.setVisibility(View.VISIBLE);
                    // Only the first ten places are listed at first
                    if (activity.nearbyPlaces.size() > 10)
                    {
                        try
                        {
                            // Copied into a new list because a subList is a view of nearbyPlaces,
                            // which loadNearbyPlaces later clears and refills. E.g. 14 places show
                            // 10 plus the show-more footer.
                            final List<Place> firstPlaces = activity.nearbyPlaces.subList(0, 10);
                            final ArrayList<Place> shownPlaces = new ArrayList<>();
                            shownPlaces.addAll(firstPlaces);
                            activity.nearbyPlacesAdapter.places = shownPlaces;
                            activity.showMoreFooter.setVisibility(View.VISIBLE);
                        }
                        catch (final Exception e)
                        {
                            Log.e("ScanningWineListImageActivity", "Exception", e);
                        }
                    }
                    else
                    {
                        // With ten or fewer, the adapter gets nearbyPlaces itself, so a later
                        // reload changes what it lists.
                        activity.nearbyPlacesAdapter.places = activity.nearbyPlaces;
                        activity.showMoreFooter.setVisibility(View.GONE);
                    }
                    activity.notListedFooter.setVisibility(View.VISIBLE);
                    activity.nearbyPlacesAdapter.notifyDataSetChanged();
                    activity.nearbyPromptText.setText(activity.getString(R.string.select_one_of_the_nearby_places_below));
                    activity.listView.post(new NearbyPlacesRunnable(activity));
                    // Wrap-content replaces the 1-pixel height set in onCreate, which kept the
                    // header and footers collapsed.
                    final AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
                    activity.nearbyPlacesHeader.setLayoutParams(layoutParams);
                    activity.notListedFooter.setLayoutParams(layoutParams);
                    activity.showMoreFooter.setLayoutParams(layoutParams);
                    activity.poweredByFooter.setLayoutParams(layoutParams);
                }
                else
                {
                    final ArrayList<Place> currentPlaces = activity.nearbyPlaces;
                    // An empty list prints the no-places prompt; the header stays visible and the
                    // footers stay hidden.
                    if (currentPlaces != null && currentPlaces.isEmpty())
                    {
                        activity.nearbyPromptText.setText(activity.getString(R.string.no_known_locations_nearby));
                    }
                }
            }
        }
        else
        {
            // onClick acts on the prompt only while it shows this text: it either asks for
            // permission or opens location settings.
            activity.nearbyPromptText.setText(activity.getString(R.string.enable_location_services));
            activity.listView.post(new LocationPromptRunnable(activity));
        }
    }

    /**
     * Starts a ChildSwitchTimer with the given delay passed as both of its durations, plus the
     * step number. The field keeps the timer so onPause can cancel it.
     */
    public final void startRetryTimer(final int millisInFuture, final int retryNo)
    {
        (this.retryTimer = new ChildSwitchTimer(this, (long)millisInFuture, (long)millisInFuture, retryNo)).start();
    }

    /**
     * Updates the preview state from menuScan once its scan time is above zero; before that it
     * only hides the preview text. hasVintageMatches chooses between the success and the no-match
     * states, and id -1 counts as success.
     */
    public final void updateScanStatus()
    {
        if (this.menuScan != null && this.menuScan.getScanTime() > 0.0f)
        {
            if (hasVintageMatches())
            {
                final int firstVisibleItem = this.listView.getFirstVisiblePosition();
                this.stepIndicatorImage.setVisibility(View.VISIBLE);
                this.stepIndicatorImage.setImageResource(R.drawable.checkmark);
                this.statusText.setVisibility(View.VISIBLE);
                this.previewTextFlipper.setVisibility(View.GONE);
                this.uploadingProgressBar.setVisibility(View.GONE);
                this.scanningFlipper.setDisplayedChild(1);
                final View v = this.listView.getChildAt(firstVisibleItem);
                int top = 0;
                // top stays 0 when no child view exists at that index.
                if (v != null)
                {
                    top = v.getTop();
                }
                // Only with the list at its very top (first item 0, top 0) does it show the
                // success text and open the results after 1 s. A user scrolled down into nearby
                // places gets the ready text instead and taps use to continue.
                if (firstVisibleItem == 0 && top == 0)
                {
                    this.statusText.setText(this.getString(R.string.voila));
                    this.subStatusText.setText("");
                    // The delayed run calls fetchResultAndShow, which returns early if onDestroy
                    // ran in the meantime.
                    new Handler().postDelayed(new Runnable()
                    {
                        @Override
                        public final void run()
                        {
                            fetchResultAndShow();
                        }

                    }, 1000L);
                }
                else
                {
                    this.useButton.setEnabled(true);
                    this.useButton.setOnClickListener(this);
                    this.statusText.setText(this.getString(R.string.ready));
                    this.subStatusText.setText(this.getString(R.string.continue_to_the_results));
                }
            }
            else
            {
                // No vintage matched: the step indicator is hidden and use is re-enabled, so the
                // next tap leads to the unmatched preview.
                this.stepIndicatorImage.setVisibility(View.GONE);
                this.previewTextFlipper.setVisibility(View.GONE);
                this.uploadingProgressBar.setVisibility(View.GONE);
                this.scanningFlipper.setDisplayedChild(1);
                this.statusText.setVisibility(View.VISIBLE);
                this.statusText.setText(this.getString(R.string.complete));
                this.subStatusText.setVisibility(View.VISIBLE);
                this.subStatusText.setText(this.getString(R.string.continue_for_more_info));
                this.useButton.setEnabled(true);
                this.useButton.setOnClickListener(this);
            }
            // From the about screen, retake stays off in either branch.
            final boolean fromAboutScreen = this.isFromAboutScreen();
            if (fromAboutScreen)
            {
                this.setRetakeEnabled(false);
            }
        }
        else
        {
            this.previewText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only a positive id names a server scan, so the on-device id -1 or a missing scan sends
     * nothing. The reply goes to DeleteMenuScanCallback, which ignores it.
     */
    public final void deleteMenuScan()
    {
        if ((this.menuScan != null) && (this.menuScan.getId() > 0))
        {
            this.restInterface.deleteMenuScan(this.menuScan.getId()).enqueue(new DeleteMenuScanCallback());
        }
    }

    /**
     * Fetches places near the current position, stores them, and refreshes the list when a
     * location is awaited or force is set. Without a position it falls back to the saved "lat" and
     * "lng" preferences. It does nothing from the about screen. Failures are ignored.
     */
    public final void loadNearbyPlaces(final boolean force)
    {
        final boolean fromAboutScreen = (this.isFromAboutScreen());
        if (fromAboutScreen)
        {
            return;
        }
        if ((latitude == 0.0) && (longitude == 0.0))
        {
            latitude = java.lang.Double.parseDouble(this.preferenceStore.getString("lat", "0.0"));
            longitude = java.lang.Double.parseDouble(this.preferenceStore.getString("lng", "0.0"));
        }
        // Coordinates still 0 and 0 after the fallback mean no known position, so no request is
        // sent.
        if ((latitude == 0.0) && (longitude == 0.0))
        {
            return;
        }
        // Locale.US keeps a dot as the decimal separator, so 52.5 and 13.4 become "52.5,13.4"
        // whatever the device locale.
        final String coordinates = String.format(Locale.US, "%s,%s", new Object[]{java.lang.Double.valueOf(latitude), java.lang.Double.valueOf(longitude)});
        TextHelpers.getRestInterface().getNearByPlaces(coordinates, null).enqueue(new Callback<List<PlaceBackend>>()
        {
            @Override
            public void onResponse(final Call<List<PlaceBackend>> call, final Response<List<PlaceBackend>> response)
            {
                final boolean successful = response.isSuccessful();
                if (successful)
                {
                    final List<PlaceBackend> body = response.body();
                    // Cleared before adding, so each reply replaces the earlier list instead of
                    // extending it.
                    WineListScanActivity.this.nearbyPlaces.clear();
                    // setTransactionSuccessful is reached only after every place is saved, and
                    // endTransaction runs in finally even when a save throws.
                    AppDatabase.beginTransaction();
                    try
                    {
                        final Iterator<PlaceBackend> objs = body.iterator();
                        for (; ; )
                        {
                            final boolean hasNext = objs.hasNext();
                            if (!hasNext)
                            {
                                break;
                            }
                            final PlaceBackend place = objs.next();
                            PlaceRepository.save(place, false);
                            WineListScanActivity.this.nearbyPlaces.add(place);
                        }
                        AppDatabase.setTransactionSuccessful();
                    }
                    finally
                    {
                        AppDatabase.endTransaction();
                    }

                    // force comes from MenuScanCreatedEvent. Clearing awaitingLocation stops
                    // onLocationChanged from reloading on every later fix.
                    if (WineListScanActivity.this.awaitingLocation || force)
                    {
                        WineListScanActivity.this.awaitingLocation = false;
                        updateNearbyPlacesView(WineListScanActivity.this);
                    }
                }
            }

            @Override
            public void onFailure(final Call<List<PlaceBackend>> call, final Throwable throwable)
            {
            }

        });
    }

    /**
     * True when a server scan (positive id) has at least one match with a vintage, or when the
     * scan ran on the device (id -1), whatever its matches. E.g. id 42 with matches [no vintage,
     * vintage] gives true, id 42 with no matches gives false, and id -1 with no matches gives
     * true.
     */
    public final boolean hasVintageMatches()
    {
        boolean result;
        if ((this.menuScan != null) && (this.menuScan.getId() > 0) && (!this.menuScan.getMatches().isEmpty()))
        {
            final Iterator<MenuScanMatch<VintageBackend>> menuScanMatchIterator = this.menuScan.getMatches().iterator();
            while (menuScanMatchIterator.hasNext())
            {
                final MenuScanMatch<VintageBackend> menuScanMatch = menuScanMatchIterator.next();
                if (menuScanMatch.getVintage() != null)
                {
                    result = true;
                    // The first vintage found ends the search.
                    return result || (this.menuScan != null && this.menuScan.getId() == -1);
                }
            }
            result = false;
        }
        else
        {
            result = false;
        }
        // A scan recognized on the device has the id -1
        return result || (this.menuScan != null && this.menuScan.getId() == -1);
    }

    /**
     * Case-insensitive match of the "from" extra; a null or empty extra gives false.
     */
    public final boolean isFromAboutScreen()
    {
        return (!TextUtils.isEmpty(this.fromSource) && "AboutWineListScannerActivity".equalsIgnoreCase(this.fromSource));
    }

    /**
     * Enabling also resets the retake background drawable; disabling keeps whatever background is
     * already there.
     */
    public final void setRetakeEnabled(final boolean enabled)
    {
        if (enabled)
        {
            this.retakeButtonLayout.setEnabled(true);
            this.retakeImage.setEnabled(true);
            this.retakeImage.setBackground(ContextCompat.getDrawable(this, R.drawable.tabbar_btn_retake_state));
        }
        else
        {
            this.retakeButtonLayout.setEnabled(false);
            this.retakeImage.setEnabled(false);
        }
    }

    /**
     * Runs when the user confirms the photo. Logs the tap, zooms the preview further and turns off
     * use and retake. Online, it shows progress and starts the timer schedule; offline, it shows
     * the status views instead. After 1 s it expands and refreshes the nearby-places list, and it
     * may save a copy of the photo.
     */
    public final void startScanning()
    {
        final Analytics.AnalyticsEvent event = Analytics.AnalyticsEvent.CAMERA_FLOW__BUTTON_CONTINUE;
        final Integer occurrences = this.tracker.getEventCount(event);
        try
        {
            final List<Object> objs = new ArrayList<>();
            objs.add("Event occurences");
            objs.add(occurrences);
            // Analytics errors are logged and do not stop scanning.
            this.tracker.track(event, new Serializable[]{objs.toArray()});
        }
        catch (final Exception e)
        {
            Log.e("ScanningWineListImageActivity", "error", e);
        }
        final int measuredHeight = this.scanFrameImage.getMeasuredHeight();
        final int widthPixels = this.getResources().getDisplayMetrics().widthPixels;
        // Scales from scaleFactor to 0.15 below it, so 0.8 to 0.65 by default, around the same
        // pivot as the layout zoom.
        final ScaleAnimation scaleAnimation = new ScaleAnimation(scaleFactor, scaleFactor - 0.15f, scaleFactor, scaleFactor - 0.15f, widthPixels / 2.0f, (int) (measuredHeight / 4.0f));
        scaleAnimation.setDuration(350L);
        scaleAnimation.setFillAfter(true);
        this.scanFrameImage.startAnimation(scaleAnimation);
        this.useButton.setEnabled(false);
        this.setRetakeEnabled(false);
        if (NetworkUtils.isConnected())
        {
            // Resets the schedule so the first timer is the 1000 ms step; updateScanStatus then
            // shows a result at once if one has already arrived.
            this.retryIndex = RETRY_NO;
            this.stepIndicatorImage.setVisibility(View.GONE);
            this.previewText.setVisibility(View.INVISIBLE);
            this.previewTextFlipper.setVisibility(View.VISIBLE);
            this.uploadingProgressBar.setVisibility(View.VISIBLE);
            this.useButton.setVisibility(View.VISIBLE);
            if (fadeInAnimation == null)
            {
                fadeInAnimation = AnimationFactory.slideIn(new LinearInterpolator());
                fadeInAnimation.setFillAfter(true);
            }
            this.scanInProgress = true;
            this.scheduleProgressStep();
            this.updateScanStatus();
        }
        else
        {
            // Offline: no timer starts, and the progress views are hidden with the status texts
            // shown in their place.
            this.previewTextFlipper.setVisibility(View.GONE);
            this.uploadingProgressBar.setVisibility(View.GONE);
            this.stepIndicatorImage.setVisibility(View.VISIBLE);
            this.statusText.setVisibility(View.VISIBLE);
            this.subStatusText.setVisibility(View.VISIBLE);
            this.scanningFlipper.setDisplayedChild(1);
        }
        // After 1 s the header and footers get wrap-content height and the nearby list is rebuilt.
        // The onClick callers set scanRequested before calling, so the list can be filled.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public final void run()
            {
                final AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
                nearbyPlacesHeader.setLayoutParams(layoutParams);
                notListedFooter.setLayoutParams(layoutParams);
                showMoreFooter.setLayoutParams(layoutParams);
                poweredByFooter.setLayoutParams(layoutParams);
                updateNearbyPlacesView(WineListScanActivity.this);
            }

        }, 1000L);
        // A copy is stored only with the "save_photo" preference on and write-storage permission
        // granted (0 is PERMISSION_GRANTED). It is named from the winelist hint string and the
        // current time in seconds, and an IOException is only logged.
        if (this.preferenceStore.getBoolean("save_photo", false))
        {
            try
            {
                if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == 0)
                {
                    BitmapStore.saveImage(getBaseContext(), this.imageFile, this.getString(R.string.winelist_hint) + "_" + (System.currentTimeMillis() / 1000L) + ".jpg");
                }
            }
            catch (final IOException e)
            {
                Log.e("ScanningWineListImageActivity", "Exception: ", e);
            }
        }
    }

    /**
     * Logs a mismatch and opens UnmatchedMenuPreviewActivity with the photo, the scan id when a
     * scan exists, and the "fromsendto" flag. The preview image is the shared element named
     * "EXTRA_IMAGE", and this activity finishes after the transition.
     */
    public final void openUnmatchedPreview()
    {
        this.logScanResult("mismatch");
        final Intent intent = new Intent(this, UnmatchedMenuPreviewActivity.class);
        intent.putExtra("image", this.imageFile);
        if (this.menuScan != null)
        {
            intent.putExtra("menu_id", this.menuScan.getId());
        }
        intent.putExtra("fromsendto", this.getIntent().getBooleanExtra("fromsendto", false));
        this.scanFrameImage.getMeasuredWidth();
        final ArrayList<Pair<View, String>> al = new ArrayList<>();
        al.add(new Pair<View, String>(this.scanFrameImage, "EXTRA_IMAGE"));
        final ActivityOptionsCompat activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(this, al.toArray(new Pair[al.size()]));
        ContextCompat.startActivity(this, intent, activityOptions.toBundle());
        this.supportFinishAfterTransition();
    }

    /**
     * Shows the same progress views as the online branch of startScanning and marks a scan as
     * running, without starting any timer or animation.
     */
    public final void showScanningProgress()
    {
        this.stepIndicatorImage.setVisibility(View.GONE);
        this.previewText.setVisibility(View.INVISIBLE);
        this.previewTextFlipper.setVisibility(View.VISIBLE);
        this.uploadingProgressBar.setVisibility(View.VISIBLE);
        this.useButton.setVisibility(View.VISIBLE);
        this.resultPending = false;
        this.scanInProgress = true;
    }

    /**
     * While a scan is running, starts the next timer of a fixed schedule and moves retryIndex one
     * step on. Step 0 waits 1000 ms, step 1 waits 3000 ms and steps 2 to 10 wait 5000 ms each, so
     * the schedule spans 1 + 3 + 9 × 5 = 49 s. Each timer is given the step number that follows;
     * e.g. at index 2 it starts a 5000 ms timer tagged 3 and leaves the index at 3.
     */
    public final void scheduleProgressStep()
    {
        if (this.scanInProgress)
        {
            if (this.retryIndex == RETRY_NO)
            {
                this.startRetryTimer(1000, RETRY_1_1_SEC);
            }
            else
            {
                if (this.retryIndex == RETRY_1_1_SEC)
                {
                    this.startRetryTimer(3000, RETRY_2_1_SEC);
                }
                else
                {
                    if (this.retryIndex == RETRY_2_1_SEC)
                    {
                        this.startRetryTimer(5000, RETRY_3_5_SEC);
                    }
                    else
                    {
                        if (this.retryIndex == RETRY_3_5_SEC)
                        {
                            this.startRetryTimer(5000, RETRY_4_5_SEC);
                        }
                        else
                        {
                            if (this.retryIndex == RETRY_4_5_SEC)
                            {
                                this.startRetryTimer(5000, RETRY_5_5_SEC);
                            }
                            else
                            {
                                if (this.retryIndex == RETRY_5_5_SEC)
                                {
                                    this.startRetryTimer(5000, RETRY_6_5_SEC);
                                }
                                else
                                {
                                    if (this.retryIndex == RETRY_6_5_SEC)
                                    {
                                        this.startRetryTimer(5000, RETRY_7_5_SEC);
                                    }
                                    else
                                    {
                                        if (this.retryIndex == RETRY_7_5_SEC)
                                        {
                                            this.startRetryTimer(5000, RETRY_8_5_SEC);
                                        }
                                        else
                                        {
                                            if (this.retryIndex == RETRY_8_5_SEC)
                                            {
                                                this.startRetryTimer(5000, RETRY_9_5_SEC);
                                            }
                                            else
                                            {
                                                if (this.retryIndex == RETRY_9_5_SEC)
                                                {
                                                    this.startRetryTimer(5000, RETRY_10_5_SEC);
                                                }
                                                else
                                                {
                                                    if (this.retryIndex == RETRY_10_5_SEC)
                                                    {
                                                        this.startRetryTimer(5000, RETRY_11_5_SEC);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Advances even at 11 and above, where no timer starts, so later calls find no
            // matching step.
            this.retryIndex = this.retryIndex + 1;
        }
    }

    /**
     * Logs success, then loads the matches according to how the scan was made. A server scan is
     * fetched by id. An on-device scan (id -1 with "use_mlkit" on) runs ML Kit text recognition on
     * the photo, with listeners attached to the task. Any other case, including no scan, calls
     * openWineListResults with null, which opens the unmatched preview.
     */
    public final void fetchResultAndShow()
    {
        this.logScanResult("success");
        // Logging comes before this check, so it also happens after onDestroy.
        if (!isAlive)
        {
            return;
        }
        if ((this.menuScan != null) && (this.menuScan.getId() != -1))
        {
            this.restInterface.getMenuScan(this.menuScan.getId()).enqueue(new Callback<MenuScanFull>()
            {
                @Override
                public final void onResponse(final Call<MenuScanFull> menuScanFullCall, final Response<MenuScanFull> menuScanFullResponse)
                {
                    // A reply arriving while the activity is finishing opens nothing.
                    if (isFinishing())
                    {
                        return;
                    }
                    if (menuScanFullResponse.isSuccessful())
                    {
                        openWineListResults(menuScanFullResponse.body().getMatches());
                    }
                    else
                    {
                        // An error status leads to the unmatched preview through a null list.
                        openWineListResults(null);
                    }
                }

                @Override
                public final void onFailure(final Call<MenuScanFull> menuScanFullCall, final Throwable throwable)
                {
                    if (isFinishing())
                    {
                        return;
                    }
                    openWineListResults(null);
                }

            });
        }
        else
        {
            if ((this.menuScan != null) && (this.menuScan.getId() == -1) && this.preferenceStore.getBoolean("use_mlkit", false))
            {
                try
                {
                    // Both lists start with room for 10 and grow; they go to the success listener
                    // together with the decoded image.
                    final ArrayList<Rect> rects = new ArrayList<>(10);
                    final ArrayList<String> texts = new ArrayList<>(10);
                    final InputImage imageInfo = InputImage.fromFilePath(this.getBaseContext(), Uri.fromFile(this.imageFile));
                    final Task textRecognizerTask = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS).process(imageInfo);
                    final com.facebook.login.SuccessCallback listener = new com.facebook.login.SuccessCallback(this, rects, texts, imageInfo);
                    // The success listener runs on the main-thread executor.
                    textRecognizerTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener);
                    textRecognizerTask.addOnFailureListener(new com.facebook.appevents.ml.CallbackDispatcher(this, 17));
                }
                catch (final IOException e)
                {
                    // When the file cannot be read, the error is logged and neither result screen
                    // opens.
                    Log.e("ScanningWineListImageActivity", "IOException", e);
                }
            }
            else
            {
                this.openWineListResults(null);
            }
        }
    }

    /**
     * Saves every matched vintage and prefetches its image. It then opens WineListResultActivity
     * if any match carries a vintage; otherwise, including for a null or empty list, it falls back
     * to the unmatched preview. The results screen gets the place's local id, the scan id, the
     * matches and the photo.
     */
    public final void openWineListResults(final ArrayList<MenuScanMatch<VintageBackend>> matches)
    {
        boolean vintageFound = false;
        if (matches != null && !matches.isEmpty())
        {
            for (int i = 0; i < matches.size(); i++)
            {
                final MenuScanMatch<VintageBackend> match = matches.get(i);
                if (match.getVintage() != null)
                {
                    VintageUtils.save(match.getVintage(), false);
                    vintageFound = true;
                }
                final VintageBackend vintage = match.getVintage();
                if (vintage != null)
                {
                    // Prefetches only when the vintage has an image and a URL is found among its
                    // variations.
                    if (vintage.image != null && VintageUtils.getImageUrl(vintage.image.variations) != null)
                    {
                        BitmapStore.prefetch(VintageUtils.getImageUrl(vintage.image.variations));
                    }
                }
            }
        }
        if (!vintageFound)
        {
            this.openUnmatchedPreview();
            return;
        }
        final Intent intent = new Intent(this, WineListResultActivity.class);
        if (this.selectedPlace != null)
        {
            intent.putExtra("location", this.selectedPlace.getLocal_id());
        }
        if (this.menuScan != null)
        {
            intent.putExtra("MenuScanFull", this.menuScan.getId());
        }
        intent.putExtra("MenuScanMatches", matches);
        intent.putExtra("high_res_image", this.imageFile);
        this.startActivity(intent);
        // RESULT_CANCELED goes back to the caller here too; retake is the only path in this
        // activity that returns RESULT_OK.
        this.setResult(RESULT_CANCELED);
        this.supportFinishAfterTransition();
    }

    /**
     * Records the result string ("success" or "mismatch" here) with the event's count so far;
     * tracking errors are only logged.
     */
    public final void logScanResult(final String result)
    {
        final Analytics.AnalyticsEvent event = Analytics.AnalyticsEvent.WLS_CAMERA_FLOW_RESPONSE_SCAN_RESULT;
        final Integer occurrences = this.tracker.getEventCount(event);
        try
        {
            this.tracker.track(event, "Result", result, "Event occurences", occurrences);
        }
        catch (final Exception e)
        {
            Log.e("ScanningWineListImageActivity", "error", e);
        }
    }

    /**
     * Stores each fix and passes it to the adapter. Places are loaded only for a nonzero fix while
     * a location is awaited, and loadNearbyPlaces clears that flag once it refreshes.
     */
    @Override
    public final void onLocationChanged(final Location location)
    {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        nearbyPlacesAdapter.latitude = latitude;
        this.nearbyPlacesAdapter.longitude = longitude;
        if ((latitude != 0.0) || (longitude != 0.0))
        {
            if (this.awaitingLocation)
            {
                loadNearbyPlaces(false);
            }
        }
    }

    @Override
    public void onClick(final View view)
    {
        switch (view.getId())
        {
            // Retake: logs the tap, blocks further retake taps, deletes the server scan and
            // returns RESULT_OK. If the photo came in through "fromsendto", it just finishes;
            // otherwise it reopens the capture flow in wine-list mode.
            case R.id.cameraRetakeBtn:
                final Analytics.AnalyticsEvent retakeEvent = Analytics.AnalyticsEvent.WLS_CAMERA_FLOW_BUTTON_RETAKE;
                final Integer occurrences = this.tracker.getEventCount(retakeEvent);
                try
                {
                    this.tracker.track(retakeEvent, "Event occurences", occurrences);
                }
                catch (final Exception e)
                {
                    Log.e("ScanningWineListImageActivity", "error", e);
                }
                this.retakeButtonLayout.setEnabled(false);
                this.retakeButtonLayout.setOnClickListener(null);
                this.scanRequested = false;
                this.deleteMenuScan();
                this.useButton.setEnabled(false);
                this.setRetakeEnabled(false);
                ScanSource scanSource = ScanSource.WINE_LIST;
                this.resultPending = false;
                this.setResult(RESULT_OK);
                if (this.getIntent().getBooleanExtra("fromsendto", false))
                {
                    this.supportFinishAfterTransition();
                    return;
                }
                else
                {
                    // Without camera permission (not 0, PERMISSION_GRANTED) the picture import
                    // screen opens; with it, the camera opens carrying the caller's flash setting.
                    if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != 0)
                    {
                        final Intent intent = new Intent(this, ImportPictureActivity.class);
                        intent.putExtra("mode", scanSource);
                        this.startActivity(intent);
                    }
                    else
                    {
                        final boolean flashStatus = this.getIntent() != null && this.getIntent().getBooleanExtra("KeyFlashStatus", false);
                        OccurrenceTracker.eventCounts.put("Retake", "false");
                        final Intent intent2 = new Intent(this, CaptureCameraActivity.class);
                        intent2.putExtra("arg_mode", scanSource);
                        intent2.putExtra("KeyFlashStatus", flashStatus);
                        this.startActivity(intent2);
                    }
                    this.supportFinishAfterTransition();
                    return;
                }
            // Cancel: the discard event is logged only before a scan was requested, and the cancel
            // event every time. The server scan is deleted, RESULT_CANCELED is returned, and
            // overridePendingTransition(0, 0) drops the exit animation.
            case R.id.cameraCancelButton:
                if (!this.scanRequested)
                {
                    final Analytics.AnalyticsEvent discardEvent = Analytics.AnalyticsEvent.WLS_CAMERA_FLOW_BUTTON_DISCARD;
                    this.tracker.track(discardEvent, "Event occurences", this.tracker.getEventCount(discardEvent));
                }
                this.tracker.track(Analytics.AnalyticsEvent.WLS_CAMERA_FLOW_BUTTON_CANCEL);
                this.deleteMenuScan();
                this.setResult(RESULT_CANCELED);
                this.supportFinishAfterTransition();
                this.overridePendingTransition(0, 0);
                return;
            // The prompt acts only when its text is contained in the enable-location string, which
            // also holds for an empty prompt; any other prompt text does nothing.
            case R.id.txtSelectOneOfTheNearbyPlaces:
                final String s = this.nearbyPromptText.getText().toString();
                if (this.getString(R.string.enable_location_services).contains(s))
                {
                    if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == android.content.pm.PackageManager.PERMISSION_DENIED)
                    {
                        // Request code 20 is matched in onRequestPermissionsResult, which then
                        // creates the location helper.
                        ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 20);
                    }
                    else
                    {
                        // Permission is already granted but the providers are off, so the system
                        // location settings open.
                        this.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                    }
                    return;
                }
                else
                {
                    return;
                }
            case R.id.atTheLocationName_txt:
                // Posted so the scroll runs after any pending layout of the list.
                this.listView.post(new Runnable()
                {
                    @Override
                    public final void run()
                    {
                        listView.smoothScrollToPosition(3);
                    }

                });
                return;
            // The first tap (scanRequested false) starts scanning. Once scanRequested is set, by
            // an earlier tap or by a ScanResultEvent that arrived first, a tap goes to the
            // results, or to the unmatched preview when hasVintageMatches is false. The
            // ScanResultEvent handler also reaches this case through performClick.
            case R.id.cameraUseButton:
                this.tracker.track(Analytics.AnalyticsEvent.WLS_CAMERA_FLOW_BUTTON_USE, "Event occurences", this.tracker.getEventCount(Analytics.AnalyticsEvent.WLS_CAMERA_FLOW_BUTTON_USE));
                // Disabled at once against repeat taps; updateScanStatus enables it again when a
                // result is ready.
                view.setEnabled(false);
                this.previewText.setText("");
                if (this.scanFrameImage != null)
                {
                    this.scanFrameImage.setEnabled(false);
                    this.scanFrameImage.setClickable(false);
                }
                if (!this.scanRequested)
                {
                    this.scanRequested = true;
                    this.showScanningProgress();
                    this.startScanning();
                    return;
                }
                else
                {
                    if (this.hasVintageMatches())
                    {
                        this.fetchResultAndShow();
                        return;
                    }
                    else
                    {
                        this.openUnmatchedPreview();
                        return;
                    }
                }
            // Tapping the frame starts scanning without showScanningProgress, then falls through
            // to default, which only returns.
            case R.id.scanningframeImage:
                this.scanRequested = true;
                this.previewText.setText("");
                view.setEnabled(false);
                view.setClickable(false);
                this.startScanning();
            default:
                return;
        }
    }

    /**
     * Finishes straight away when there is no photo. Otherwise it wires the views and builds the
     * list from the preview header plus the nearby header and footers. It sizes the bottom bar and
     * preview to the screen, starts the scan and the first nearby-places load, and creates the
     * location helper when permission allows.
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.restInterface = this.api;
        this.setContentView(R.layout.scanning_winelist_image_activity);
        this.isAlive = true;
        this.layoutInflater = (LayoutInflater) this.getSystemService("layout_inflater");
        final Bundle extras = this.getIntent().getExtras();
        if (extras != null && extras.containsKey("high_res_image"))
        {
            this.imageFile = (File)extras.getSerializable("high_res_image");
        }
        // Without the photo nothing else is set up, so onDestroy finds imageProcessor and the
        // receiver still null.
        if (this.imageFile == null)
        {
            this.supportFinishAfterTransition();
            return;
        }
        this.fromSource = this.getIntent().getStringExtra("from");
        this.listView = (ListView)this.findViewById(R.id.listView);
        this.listView.setOnScrollListener(this);
        this.rightActionAnimator = (ViewAnimator)this.findViewById(R.id.right_action_animator);
        // Inflated without a parent, since it is added later as the first list header with its own
        // layout params.
        this.previewLayout = (RelativeLayout)this.layoutInflater.inflate(R.layout.scanning_activity_preview_scan_winelist, null);
        this.previewLayout.setOnTouchListener(null);
        // Inflated against the list with attachToRoot false, so the views get list layout params
        // without being added yet.
        this.nearbyPlacesHeader = (LinearLayout)this.layoutInflater.inflate(R.layout.scanning_activity_nearbyplaces_headerview, this.listView, false);
        this.nearbyPlacesHeader.setVisibility(View.GONE);
        this.notListedFooter = this.layoutInflater.inflate(R.layout.scanning_activity_nearby_places_not_listed_footerview, this.listView, false);
        this.showMoreFooter = this.layoutInflater.inflate(R.layout.scanning_activity_nearby_places_showmore_footerview, this.listView, false);
        this.poweredByFooter = (LinearLayout)this.layoutInflater.inflate(R.layout.powered_by_four_square_footer, this.listView, false);
        this.poweredByFooter.setVisibility(View.GONE);
        this.notListedFooter.setVisibility(View.GONE);
        this.notListedFooter.setTag(R.layout.scanning_activity_nearby_places_not_listed_footerview, "notListFooterView");
        this.showMoreFooter.setVisibility(View.GONE);
        this.scanFrameImage = this.previewLayout.findViewById(R.id.scanningframeImage);
        this.scanningFlipper = this.previewLayout.findViewById(R.id.scanningview_flipper);
        this.previewText = this.previewLayout.findViewById(R.id.preview_txt);
        this.previewTextFlipper = this.previewLayout.findViewById(R.id.previewtxt_viewFlipper);
        this.stepIndicatorImage = this.previewLayout.findViewById(R.id.scanStep_img_indicator);
        this.uploadingProgressBar = this.previewLayout.findViewById(R.id.imageUploadingBar);
        this.bottomBar = this.findViewById(R.id.bottom_bar);
        this.cameraButtonFlipper = this.findViewById(R.id.camerabtn_view_flipper);
        this.retakeButtonLayout = this.cameraButtonFlipper.findViewById(R.id.cameraRetakeBtn);
        this.retakeButtonLayout.setOnClickListener(this);
        this.useButton = this.findViewById(R.id.cameraUseButton);
        // The "arg_use" extra starts the activity with use disabled.
        if (this.getIntent().getBooleanExtra("arg_use", false))
        {
            this.useButton.setEnabled(false);
        }
        final ImageView imageView = this.findViewById(R.id.cameraCancelButton);
        imageView.setOnClickListener(this);
        this.retakeImage = this.cameraButtonFlipper.findViewById(R.id.cameraRetakeImg);
        final long now = new Date().getTime() / 1000L;
        final ArrayList<Place> places = new ArrayList<>();
        // The adapter starts empty; updateNearbyPlacesView later hands it the loaded places.
        this.nearbyPlacesAdapter = new NearbyPlacesAdapter(this, places);
        this.topStatusBarLayout = this.findViewById(R.id.topStatusBarLayout);
        this.topStatusBarLayout.setVisibility(View.GONE);
        this.topStatusText = this.findViewById(R.id.txtTopStatusBar);
        this.listView.setOnItemClickListener(new NearbyPlacesItemClickListener(this));
        (this.atLocationNameText = previewLayout.findViewById(R.id.atTheLocationName_txt)).setOnClickListener(this);
        this.atLocationNameText.setVisibility(View.INVISIBLE);
        this.statusText = this.previewLayout.findViewById(R.id.noconnection_indicator_txt);
        this.subStatusText = this.previewLayout.findViewById(R.id.noconnection_txt);
        this.nearbyPromptText = this.nearbyPlacesHeader.findViewById(R.id.txtSelectOneOfTheNearbyPlaces);
        this.nearbyPromptText.setOnClickListener(this);
        this.locationProvidersReceiver = new LocationProvidersReceiver();
        // Listens for location providers turning on or off; registered here and unregistered in
        // onDestroy.
        final IntentFilter intentFilter = new IntentFilter("android.location.PROVIDERS_CHANGED");
        this.registerReceiver(this.locationProvidersReceiver, intentFilter);
        this.chooseLocationText = this.previewTextFlipper.findViewById(R.id.choose_a_location_txt);
        // The about screen has no location step, so its choose-location child is taken out of the
        // flipper.
        if (this.isFromAboutScreen())
        {
            this.previewText.setText(this.getString(R.string.sample_wine_list));
            this.previewTextFlipper.removeView(this.chooseLocationText);
        }
        else
        {
            this.previewText.setText(this.getString(R.string.preview));
        }
        final String cachePath = BitmapStore.getCachePath();
        new File(cachePath);
        this.imageProcessor = new BitmapCache(this.getApplicationContext());
        this.imageProcessor.screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        // Registers layoutListener to load and zoom the photo after the first measure.
        final ViewTreeObserver viewTreeObserver3 = this.scanFrameImage.getViewTreeObserver();
        if (viewTreeObserver3.isAlive())
        {
            viewTreeObserver3.addOnGlobalLayoutListener(this.layoutListener);
        }
        if (this.isFromAboutScreen())
        {
            this.setRetakeEnabled(false);
        }
        else
        {
            this.setRetakeEnabled(true);
        }
        this.previewText.setVisibility(View.INVISIBLE);
        this.previewText.setVisibility(View.GONE);
        this.previewText.setTextColor(this.getResources().getColor(R.color.smoke_light));
        // Both slide animations are built once and serve as the preview text flipper's in and out
        // transitions.
        if (fadeInAnimation == null)
        {
            fadeInAnimation = AnimationFactory.slideIn(new LinearInterpolator());
            fadeInAnimation.setFillAfter(true);
        }
        if (fadeOutAnimation == null)
        {
            fadeOutAnimation = AnimationFactory.slideOut(new LinearInterpolator());
            fadeOutAnimation.setInterpolator(new LinearInterpolator());
            fadeOutAnimation.setDuration(350L);
        }
        this.previewTextFlipper.setInAnimation(fadeInAnimation);
        this.previewTextFlipper.setOutAnimation(fadeOutAnimation);
        // With "use_mlkit" off, a runnable starts on a new thread. With it on, the handler is
        // called directly with id -1, because EventBus registration happens only in onStart.
        // ImageScanner then scans the photo on the device, with MenuScanCallback receiving the
        // result.
        if (!this.preferenceStore.getBoolean("use_mlkit", false))
        {
            androidx.compose.ui.platform.DispatchRunnable runnable = new androidx.compose.ui.platform.DispatchRunnable(WineListScanActivity.this, 15);
            new Thread(runnable).start();
        }
        else
        {
            onEventMainThread(new MenuScanCreatedEvent(-1));
            ImageScanner.scan(this.getBaseContext(), Uri.fromFile(this.imageFile), new MenuScanCallback(this));
        }
        final int widthPixels = this.getResources().getDisplayMetrics().widthPixels;
        int heightPixels = this.getResources().getDisplayMetrics().heightPixels;
        final Resources resources = this.getResources();
        // getIdentifier returns 0 when the platform dimension is missing, and then nothing is
        // subtracted.
        final int direct = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (direct > 0)
        {
            heightPixels -= resources.getDimensionPixelSize(direct);
        }
        // The bottom bar takes the height left below a 3:4 preview
        final int bottomBarHeight = heightPixels - (int)((double)widthPixels * 1.3333333);
        ((RelativeLayout.LayoutParams) bottomBar.getLayoutParams()).height = bottomBarHeight;
        this.bottomBar.invalidate();
        // The preview goes in first as list position 0; the nearby header and footers join only
        // outside the about screen. All are added before setAdapter.
        this.listView.addHeaderView(this.previewLayout);
        if ( !this.isFromAboutScreen())
        {
            this.listView.addHeaderView(this.nearbyPlacesHeader);
            this.listView.addFooterView(this.notListedFooter);
            this.listView.addFooterView(this.showMoreFooter);
            this.listView.addFooterView(this.poweredByFooter);
        }
        RelativeLayout relativeLayout = this.previewLayout;
        // E.g. a 1080 × 2340 screen with a 63-pixel status bar leaves 2277. The 3:4 preview is
        // 1439 after truncation, so the bottom bar is 838 and the preview layout is 1439 less
        // ViewUtils.dipToPixelNew(this, 25).
        int i2 = (heightPixels - bottomBarHeight) - ((int)ViewUtils.dipToPixelNew(this, 25.0f));
        AbsListView.LayoutParams previewLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, i2);
        relativeLayout.setLayoutParams(previewLayoutParams);
        this.previewLayout.invalidate();
        this.listView.setAdapter(this.nearbyPlacesAdapter);
        // A 1-pixel height keeps the header and footers collapsed until startScanning or
        // updateNearbyPlacesView gives them wrap-content.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1);
        this.nearbyPlacesHeader.setLayoutParams(layoutParams);
        this.notListedFooter.setLayoutParams(layoutParams);
        this.showMoreFooter.setLayoutParams(layoutParams);
        this.poweredByFooter.setLayoutParams(layoutParams);
        // This load uses the saved position. Its callback runs on the main thread after onCreate
        // returns, so it already sees the awaitingLocation set just below when permission was
        // granted.
        loadNearbyPlaces(false);
        // 0 is PERMISSION_GRANTED; without it no helper exists and the list prompts the user to
        // enable location.
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0)
        {
            this.awaitingLocation = true;
            this.locationHelper = new LocationHelper(this, this);
        }
        this.rightActionAnimator.setDisplayedChild(2);
        this.cameraButtonFlipper.setDisplayedChild(1);
        android.support.v4.media.e_2.m(this.preferenceStore, "WINE_LIST_SCANNER_USED", true);
    }

    @Override
    public final void onDestroy()
    {
        // isAlive is cleared first so a delayed fetchResultAndShow stops. Errors from recycling
        // and from unregistering are logged, not thrown.
        this.isAlive = false;
        if (imageProcessor != null)
        {
            imageProcessor.clear();
            final BitmapCache imageProcessorHolder = imageProcessor;
            try
            {
                imageProcessorHolder.bitmap.recycle();
            }
            catch (final Exception e)
            {
                Log.e("o1", "Exception: ", e);
            }
        }
        try
        {
            if (this.locationProvidersReceiver != null)
            {
                this.unregisterReceiver(locationProvidersReceiver);
            }
        }
        catch (final Exception e)
        {
            Log.e("ScanningWineListImageActivity", "Exception", e);
        }
        super.onDestroy();
    }

    /**
     * Stores the finished scan. If the user already asked to scan, it updates the status and
     * clicks use for them. Otherwise it only sets scanRequested, so the user's first tap on use
     * goes straight to the results.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final ScanResultEvent event)
    {
        this.menuScan = event.menuScan;
        if (this.scanRequested)
        {
            this.updateScanStatus();
            this.useButton.performClick();
        }
        else
        {
            this.scanRequested = true;
        }
    }

    @Override
    public final boolean onKeyUp(final int keyCode, final KeyEvent event)
    {
        // Back, like cancel, deletes the server scan and returns RESULT_CANCELED,
        // but without logging.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            this.deleteMenuScan();
            this.setResult(RESULT_CANCELED);
            this.supportFinishAfterTransition();
            // Returning true stops the default back handling.
            return true;
        }
        else
        {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public final void onPause()
    {
        // Stops the pending timer step of the progress schedule.
        if (this.retryTimer != null)
        {
            this.retryTimer.cancel();
        }
        super.onPause();
    }

    /**
     * Matches request code 20 from the nearby prompt and checks the permission itself rather than
     * the result array. When it is granted, a location is awaited and the helper is created.
     */
    @Override
    public final void onRequestPermissionsResult(final int requestCode, final String[] strings, final int[] numbers)
    {
        super.onRequestPermissionsResult(requestCode, strings, numbers);
        if (requestCode == 20 && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == android.content.pm.PackageManager.PERMISSION_GRANTED)
        {
            this.awaitingLocation = true;
            this.locationHelper = new LocationHelper(this, this);
        }
    }

    /**
     * Fades the top status bar in as the preview header scrolls away, only while the progress
     * flipper is visible; otherwise the bar is fully transparent. With frame height h, |top| of at
     * least 75% of h gives 1, 70% gives 0.7, 60% 0.6, 50% 0.5, 40% 0.4, 20% 0.3, 10% 0.1, and
     * anything less 0. E.g. h 1000 and top -650 give 0.6; once the header is past, alpha is 1.
     */
    @Override
    @SuppressLint("NewApi")
    public final void onScroll(final AbsListView absListView, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount)
    {
        if (this.topStatusBarLayout != null)
        {
            if (this.previewTextFlipper != null && this.previewTextFlipper.getVisibility() == View.VISIBLE)
            {
                float alpha = 0.0f;
                if (firstVisibleItem == 0)
                {
                    final int h = this.scanFrameImage.getHeight();
                    if (h > 0)
                    {
                        // With first visible position 0 this is child 0, the preview header, whose
                        // negative top is how far it has scrolled.
                        final int firstVisiblePosition = this.listView.getFirstVisiblePosition();
                        final View childAt = this.listView.getChildAt(firstVisiblePosition);
                        final int top = childAt == null ? 0 : childAt.getTop();
                        if (java.lang.Math.abs(top) >= (float)h * 0.75f)
                        {
                            alpha = 1.0f;
                        }
                        else if (java.lang.Math.abs(top) >= (float)h * 0.7f)
                        {
                            alpha = 0.7f;
                        }
                        else if (java.lang.Math.abs(top) >= (float)h * 0.6f)
                        {
                            alpha = 0.6f;
                        }
                        else if (java.lang.Math.abs(top) >= (float)h * 0.5f)
                        {
                            alpha = 0.5f;
                        }
                        else if (java.lang.Math.abs(top) >= (float)h * 0.4f)
                        {
                            alpha = 0.4f;
                        }
                        else if ((java.lang.Math.abs(top) >= (float)h * 0.3f) || (java.lang.Math.abs(top) >= (float)h * 0.2f))
                        {
                            alpha = 0.3f;
                        }
                        else if (java.lang.Math.abs(top) >= (float)h * 0.1f)
                        {
                            alpha = 0.1f;
                        }
                    }
                }
                else
                {
                    alpha = 1.0f;
                }
                this.topStatusBarLayout.setAlpha(alpha);
                return;
            }
            else
            {
                this.topStatusBarLayout.setAlpha(0.0f);
            }
        }
    }

    @Override
    public final void onStart()
    {
        super.onStart();
        // Handlers receive events only between onStart and onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop()
    {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Creates a fresh scan object carrying only the new id, dropping any earlier one. After a scan
     * request that is not pending, it shows progress and forces a nearby-places reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final MenuScanCreatedEvent event)
    {
        (this.menuScan = new MenuScanFull()).setId(event.menuScanId);
        if (this.scanRequested)
        {
            if (!this.resultPending)
            {
                this.showScanningProgress();
                this.loadNearbyPlaces(true);
            }
        }
    }

    /**
     * The MapEventListener callbacks do nothing here.
     */
    @Override
    public final void onMapReady()
    {
    }

    @Override
    public final void onMapIdle()
    {
    }

    @Override
    public final void onMapClick(final double latitude, final double longitude)
    {
    }

    @Override
    public final void onMapError()
    {
    }

    @Override
    public final void onMapMoveStarted()
    {
    }

    @Override
    public final void onMapMoveEnded()
    {
    }

    @Override
    public final void onMapZoomChanged()
    {
    }

    @Override
    public final void onScrollStateChanged(final AbsListView absListView, final int n)
    {
    }

    /**
     * Consumes every touch event delivered to this listener.
     */
    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent)
    {
        return true;
    }

    @Override
    public final void onMapLoaded()
    {
    }

    /**
     * Reacts to location provider changes. When a helper exists and gps or network is on, it marks
     * a location as awaited and asks for updates, so the next fix loads nearby places through
     * onLocationChanged.
     */
    public final class LocationProvidersReceiver extends BroadcastReceiver
    {
        @Override
        public final void onReceive(final Context context, final Intent intent)
        {
            if (locationHelper != null && (locationHelper.getLocationManager().isProviderEnabled("gps")
                    || locationHelper.getLocationManager().isProviderEnabled("network")))
            {
                awaitingLocation = true;
                locationHelper.requestUpdates();
            }
        }
    }
}
