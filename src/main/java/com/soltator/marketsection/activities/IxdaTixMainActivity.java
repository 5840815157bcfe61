/*
 * Shows the club signup landing page with a looping background video, a button that opens the club
 * presentation, and a second button labelled from R.string.see_your_first_box. onCreate binds the
 * views, then takes the club id either from a deep link path or from the "wine_club_id" extra, and
 * finishes when no id is found. It observes the view model's club and subscription data, wires the
 * buttons, starts the video once its surface exists, and records the visit in analytics and in
 * preferences. The presentation is started for a result, and an OK result moves on to the preview
 * screen.
 */
package com.soltator.marketsection.activities;

import androidx.viewbinding.ViewBindings;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.CallbackObserver;

import app.analytics.Analytics.AnalyticsEvent;

import app.checkout.AcquisitionTracker;

import com.soltator.SingleClickListener;
import com.soltator.activities.BaseActivity;
import com.soltator.jsonModels.AcquisitionSource;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.marketsection.R;

import app.deeplink.IxdaTixVideoPreparedListener;

import helpers.TextRecognitionClient;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.ui.layout.OfflineScreenBinding2;

import ui.listeners.ViewClickHandler;

import app.observers.ViewUpdateObserver;

import app.session.UserSession;

import app.ui2.ViewModelHelper;

import video.VideoProxy;

import app.ixdatix.IxdaTixViewModel;

public class IxdaTixMainActivity extends BaseActivity {
    public static final int UNUSED_INDEX = 0;

    /**
     * Club id read from the intent in onCreate. It is passed on to the presentation and preview
     * screens and sent with both analytics events here.
     */
    public long ixdaTixId;
    public OfflineScreenBinding2 binding;
    /**
     * Loaded club, or null. showClubPresentation prefers it over the "wine_club" extra.
     */
    public IxdaTix ixdaTix;
    /**
     * Background video player. It is created when the texture surface appears, released and set to
     * null when the surface is destroyed, and paused and started along with the activity.
     */
    public MediaPlayer mediaPlayer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_wine_club_main, null, false);
        // missingId tracks the id being looked up, so the final exception names the first absent
        // view. The background view is only checked and not kept.
        int missingId = R.id.background;
        if (ViewBindings.findChildViewById(view, missingId) != null) {
            missingId = R.id.delivery_and_skip_text;
            TextView deliveryAndSkipText = (TextView) ViewBindings.findChildViewById(view, missingId);
            if (deliveryAndSkipText != null) {
                missingId = R.id.discount_text;
                TextView discountText = (TextView) ViewBindings.findChildViewById(view, missingId);
                if (discountText != null) {
                    missingId = R.id.join_the_club;
                    Button joinTheClub = (Button) ViewBindings.findChildViewById(view, missingId);
                    if (joinTheClub != null) {
                        missingId = R.id.learn_more;
                        Button learnMore = (Button) ViewBindings.findChildViewById(view, missingId);
                        if (learnMore != null) {
                            missingId = R.id.logo;
                            ImageView logo = (ImageView) ViewBindings.findChildViewById(view, missingId);
                            if (logo != null) {
                                missingId = R.id.shipping_included_text;
                                TextView shippingIncludedText = (TextView) ViewBindings.findChildViewById(view, missingId);
                                if (shippingIncludedText != null) {
                                    missingId = R.id.video;
                                    TextureView video = (TextureView) ViewBindings.findChildViewById(view, missingId);
                                    if (video != null) {
                                        ConstraintLayout root = (ConstraintLayout) view;
                                        binding = new OfflineScreenBinding2(root, deliveryAndSkipText, discountText,
                                                joinTheClub, learnMore, logo, shippingIncludedText, video);
                                        setContentView(root);
                                        // Lay out content behind the status bar
                                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

                                        // A deep link carries the club id in its path. Without a
                                        // link, the id must already be an intent extra.
                                        Uri link = getIntent().getData();

                                        if (link != null) {
                                            // The whole path must match. "/wine_club/42/signup"
                                            // yields group "42", while "/wine_club/abc/signup"
                                            // matches but fails the digit check below and goes to
                                            // the main screen.
                                            Matcher matcher = Pattern.compile("\\/wine_club\\/(.*)\\/signup").matcher(link.getPath());
                                            if (!matcher.matches()) {
                                                supportFinishAfterTransition();
                                                openMainScreen();
                                            } else {
                                                String ixdaTixIdStr = matcher.group(1);
                                                if (!TextUtils.isEmpty(ixdaTixIdStr) && TextUtils.isDigitsOnly(ixdaTixIdStr)) {
                                                    // The link's acquisition_source query parameter is
                                                    // mapped to an AcquisitionSource, and its name is
                                                    // stored in the static AcquisitionTracker field
                                                    // before the id is parsed.
                                                    AcquisitionTracker.acquisitionSource = AcquisitionSource.getEnum(link.getQueryParameter("acquisition_source")).name();
                                                    try {
                                                        // Storing the parsed id as an extra lets the check
                                                        // below treat links and direct launches the same
                                                        // way. A digits-only value too long for a long, such
                                                        // as twenty nines, throws NumberFormatException and
                                                        // also leads to the main screen.
                                                        getIntent().putExtra("wine_club_id", Long.parseLong(ixdaTixIdStr));
                                                    } catch (NumberFormatException e) {
                                                        supportFinishAfterTransition();
                                                        openMainScreen();
                                                    }
                                                } else {
                                                    supportFinishAfterTransition();
                                                    openMainScreen();
                                                }
                                            }
                                        }

                                        // After a failed link no id extra was added, so this check
                                        // also ends onCreate unless the intent already carried
                                        // one.
                                        if (getIntent() == null || !getIntent().hasExtra("wine_club_id")) {
                                            supportFinishAfterTransition();
                                            return;
                                        }
                                        ixdaTixId = getIntent().getLongExtra("wine_club_id", 0);

                                        ViewModelHelper.getInstance();
                                        // ViewModelProvider scopes the view model to this
                                        // activity, so it outlives configuration changes.
                                        IxdaTixViewModel viewModel = new ViewModelProvider(this).get(IxdaTixViewModel.class);
                                        viewModel.ixdaTix.observe(this, new CallbackObserver(this, 28));
                                        viewModel.subscribed.observe(this, new ViewUpdateObserver(this, 23));

                                        // A campaign launch opens the presentation at once.
                                        // onActivityResult then finishes this screen when the
                                        // presentation does not return OK.
                                        if (getIntent().getBooleanExtra("show_usp_campaign", false)) {
                                            showClubPresentation();
                                        }
                                        // Allow the window to extend outside the screen
                                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                                                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

                                        ((Button) binding.progressBar).setOnClickListener(new SingleClickListener() {
                                            @Override
                                            public void onSingleClick(View v) {
                                                // The binding's progressBar field holds a Button
                                                // here. Tapping it opens the presentation and then
                                                // logs the "Next USP" action for this club.
                                                showClubPresentation();
                                                tracker.track(AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION, "Club ID", ixdaTixId, "Type", "Signup", "Page", "Main page", "Action", "Next USP");
                                            }
                                        });
                                        ((Button) binding.offlineBinding).setText(R.string.see_your_first_box);
                                        ((Button) binding.offlineBinding).setOnClickListener(new ViewClickHandler(this, 20));
                                        ((TextureView) binding.textureView).setSurfaceTextureListener(new VideoSurfaceListener() {
                                            @Override
                                            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                                                // The video is played from a proxy URL built by
                                                // TextRecognitionClient.getProxy for the remote
                                                // file. Any earlier player is released first, so
                                                // only one player holds the surface.
                                                try {
                                                    VideoProxy mGetProxy = TextRecognitionClient.getProxy(getBaseContext());
                                                    String proxyUrl = mGetProxy.getProxyUrl("https://images.wineapp.example/misc/club/signup/vwc_edit4.mp4");
                                                    if (mediaPlayer != null) {
                                                        mediaPlayer.release();
                                                    }
                                                    mediaPlayer = new MediaPlayer();
                                                    mediaPlayer.setDataSource(getBaseContext(), Uri.parse(proxyUrl));
                                                    mediaPlayer.setSurface(new Surface(surface));
                                                    mediaPlayer.setLooping(true);
                                                    // Preparation runs asynchronously, so this callback
                                                    // does not block. The prepared listener receives
                                                    // this surface listener, whose outer field gives it
                                                    // the activity.
                                                    mediaPlayer.prepareAsync();
                                                    mediaPlayer.setOnPreparedListener(new IxdaTixVideoPreparedListener(this));
                                                } catch (Exception e) {
                                                    Log.e("IxdaTixMainActivity", "Exception", e);
                                                }
                                            }

                                            @Override
                                            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

                                            }

                                            @Override
                                            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                                                // Setting the field to null after release keeps
                                                // onPause and onResume from using a released player.
                                                // Returning true lets the TextureView release the
                                                // surface texture itself.
                                                if (mediaPlayer != null) {
                                                    mediaPlayer.release();
                                                    mediaPlayer = null;
                                                }
                                                return true;
                                            }

                                            @Override
                                            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

                                            }
                                        });

                                        // The show event also sends UserSession.getCountry3()
                                        // under "Country".
                                        tracker.track(AnalyticsEvent.WINE_CLUB_SIGNUP_SHOW, "Country", UserSession.getCountry3(), "Club ID", ixdaTixId, "Type", "Signup", "Page", "Main page");
                                        // The landing time is stored in milliseconds since the
                                        // epoch under "WINE_CLUB_LANDED" in the inherited
                                        // preference store.
                                        preferenceStore.edit().putLong("WINE_CLUB_LANDED", System.currentTimeMillis()).apply();
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required view lookup returned null.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    /**
     * Opens the main activity by class name with show_tab set to 4. Every caller here finishes
     * this screen just before calling it.
     */
    public final void openMainScreen() {
        Intent mainIntent = new Intent();
        mainIntent.setClassName(this, "com.soltator.activities.MainActivity");
        mainIntent.putExtra("show_tab", 4);
        startActivity(mainIntent);
    }

    /** The club's presentation, as the club observer opens it when there is no club. */
    public final void openPresentation() {
        showClubPresentation();
    }

    public final void showClubPresentation() {
        // Needs a club, either the loaded ixdaTix field or a "wine_club" extra. The loaded one
        // wins, and with neither nothing opens.
        if (ixdaTix != null || getIntent().hasExtra("wine_club")) {
            // Request code 9753 ties the result back to onActivityResult, and the slide-up
            // transition plays as the presentation opens.
            Intent showBenefitsIntent = new Intent(this, IxdaTixPresentationActivity.class);
            showBenefitsIntent.putExtra("wine_club_id", ixdaTixId);
            showBenefitsIntent.putExtra("wine_club", ixdaTix == null ? (IxdaTix) getIntent().getExtras().getSerializable("wine_club") : ixdaTix);
            startActivityForResult(showBenefitsIntent, 9753);
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from the presentation opens the preview for the same club and finishes this
        // page, so it is removed from the back stack.
        if (9753 == requestCode && resultCode == RESULT_OK) {
            Intent showPreview = new Intent(this, IxdaTixPreviewActivity.class);
            showPreview.putExtra("wine_club_id", ixdaTixId);
            startActivity(showPreview);
            supportFinishAfterTransition();
        } else {
            // Any other result, including other request codes, finishes the page only when it was
            // launched as a campaign. A normal launch stays on the landing page.
            if (getIntent().getBooleanExtra("show_usp_campaign", false)) {
                supportFinishAfterTransition();
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The player is null before the surface first appears and after it is destroyed.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Resumes the looping video after onPause. Nothing happens until a player exists.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /** The background video's surface listener; the prepared player reaches the page through it. */
    public abstract class VideoSurfaceListener implements TextureView.SurfaceTextureListener {
        public final IxdaTixMainActivity outer = IxdaTixMainActivity.this;
    }
}
