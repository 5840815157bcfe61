package com.soltator.marketsection.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewpager.widget.ViewPager;

import com.soltator.activities.BaseActivity;
import com.soltator.jsonModels.address.PaymentMethod;
import com.soltator.restmanager.jsonModels.MixedCase;

import java.util.ArrayList;
import java.util.List;

import app.checkout.flow.CheckoutFlow;
import app.deeplink.BitmapLoadCallback;

/**
 * Shows one mixed case: the "mixed_case" extra when given, else the case fetched for the deep
 * link. The subclass supplies the layout, its views and the binding.
 */
public abstract class BaseMixedCaseActivity extends BaseActivity {
    public static final int DEFAULT_ID = 0;
    public static final int REQUEST_CODE = 0;

    public MixedCase mixedCase;
    public String source;
    // The band the case was opened from ("source" extra); also the add-to-cart source
    public String bandIdentifier;
    public String sessionId;
    public final String defaultSessionId = "Mixed-case";
    public View rootView;
    public ParallaxViewPager pager;
    // The pager shows the background image too
    public ParallaxViewPager parallaxImage;
    public ContentLoadingProgressBar loadingView;
    // Picasso keeps its targets weakly, so the background loads are held here
    public final List<BitmapLoadCallback> backgroundViews = new ArrayList<>();
    // Runs on the main thread once the case's wines were added to the cart
    public final DelayedAction delayedAction = new DelayedAction();

    public abstract int getLayoutResId();

    public abstract int getNavigationIconResId();

    public abstract void bindViews();

    public abstract void bindMixedCase(Bundle arguments);

    /** Loads the case of the deep link and binds it. */
    public abstract void fetchMixedCase();

    public abstract void processMixedCaseAsync(CheckoutFlow checkoutFlow, boolean isGooglePayAvailable);

    /** The Google Pay button: adds the case to the cart like the checkout button (flow chosen later). */
    public void startCheckout(PaymentMethod method, boolean isGooglePayAvailable) {
        processMixedCaseAsync(null, isGooglePayAvailable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(getNavigationIconResId());
        }
        rootView = findViewById(android.R.id.content);
        ViewGroup content = (ViewGroup) ((ViewGroup) rootView).getChildAt(0);
        pager = new ParallaxViewPager(this);
        pager.setId(View.generateViewId());
        parallaxImage = pager;
        // The layout holds the footer only; the pager fills the space above it
        content.addView(pager, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        loadingView = new ContentLoadingProgressBar(this);
        loadingView.setVisibility(View.GONE);
        content.addView(loadingView, 0);
        bindViews();

        bandIdentifier = getIntent().getStringExtra("source");
        sessionId = bandIdentifier;
        mixedCase = (MixedCase) getIntent().getSerializableExtra("mixed_case");
        if (mixedCase != null) {
            bindMixedCase(getIntent().getExtras());
        } else {
            fetchMixedCase();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The step after the background add-to-cart work: the progress is taken away (inferred). */
    public final class DelayedAction {
        public void execute() {
            loadingView.hide();
        }
    }

    /** The case's wine pager; a background image set with setParallax shows behind the pages. */
    public static class ParallaxViewPager extends ViewPager {
        public ParallaxViewPager(Context context) {
            super(context);
        }

        public void setParallax(Bitmap bitmap) {
            setBackground(bitmap != null ? new BitmapDrawable(getResources(), bitmap) : null);
        }
    }
}
