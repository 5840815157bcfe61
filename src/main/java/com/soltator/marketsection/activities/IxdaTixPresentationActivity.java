/*
 * Shows a club's presentation as a vertical list of pages with a "next" button, and reports which
 * pages the user sees. onCreate inflates and binds the layout, then either closes the screen when
 * the intent has no club id or reads the club from the extras. It then wires the button and a
 * scroll listener to the list, sets the adapter and a divider, and observes a load-state view
 * model. The remaining public methods take adapter positions. They measure or redraw bound rows
 * and send analytics for a page. Except for shouldRefreshSection, they need the adapter that
 * onCreate sets.
 */
package com.soltator.marketsection.activities;

import androidx.viewbinding.ViewBindings;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.CallbackObserver;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.WineClubAdapter;
import app.analytics.Analytics;
import app.analytics.Analytics.AnalyticsEvent;
import app.ui.layout.GameScreenBinding;
import app.cards.DispatchClickListener;
import decorations.BackdropDivider;
import app.camera.ClickDispatcher;
import ui.listeners.ViewClickHandler;
import market.MarketManager;
import app.ixdatix.LoadStateViewModel;
import app.deeplink.FixedScrollLayoutManager;
import app.deeplink.IxdaTixPresentationScrollListener;

import com.soltator.activities.BaseActivity;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.marketsection.R;
import com.soltator.views.KenBurnsButton;
import com.soltator.views.ViewUtils;

import androidx.core.content.ContextCompat;

import java.io.Serializable;
import java.util.ArrayList;

public class IxdaTixPresentationActivity extends BaseActivity {
    public static final int MIXED_CASE = 0;

    /**
     * Assigned only on the onCreate path where the intent carries "wine_club_id", so it stays null
     * when the screen closes early.
     */
    public WineClubAdapter adapter;
    /**
     * Read from the intent only after its presence is checked, so the 0L default in onCreate is
     * never what gets stored.
     */
    public long clubId;
    public IxdaTix ixdaTix;
    public GameScreenBinding binding;
    public final ArrayList items = new ArrayList<>();
    // The list positions already reported as shown, so each is tracked once
    public final java.util.Set<Integer> shownPositions = new java.util.HashSet<>();

    /** A section needs redrawing when its row is bound, so it shows data from before the load. */
    public final boolean shouldRefreshSection(int position) {
        // False until the adapter exists, and false for rows not currently laid out, because
        // findViewHolderForAdapterPosition returns null for them.
        return adapter != null && ((RecyclerView) binding.gameView).findViewHolderForAdapterPosition(position) != null;
    }

    public final void refreshSection(int position) {
        adapter.notifyItemChanged(position);
    }

    public final boolean hasSpaceBelow(int viewPosition) {
        RecyclerView.ViewHolder holder = ((RecyclerView) binding.gameView).findViewHolderForAdapterPosition(viewPosition);
        if (holder != null) {
            int[] location = new int[2];
            holder.itemView.getLocationOnScreen(location);
            // Compares the list height minus the row's top (in pixels) with 150dp converted to
            // pixels; e.g. a 1000 px list, a row top at 900 and density 2.0 give 100 < 300, so
            // false.
            return ((RecyclerView) binding.gameView).getHeight() - holder.itemView.getTop() >=
                    TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 150.0F, getResources().getDisplayMetrics()
                    );
        }
        // An unbound row counts as having no space, so shouldSkip never skips an off-screen
        // position.
        return false;
    }

    public final void trackSignupShow(int scrollTo) {
        // Alternating key/value pairs ("Club ID", "Type", "Page") that track takes as a flat
        // Serializable array.
        final ArrayList params = new ArrayList<>();
        params.add("Club ID");
        params.add(Long.valueOf(clubId));
        params.add("Type");
        params.add("Signup");
        params.add("Page");
        // The page name comes from the adapter for that position, so the adapter must already be
        // set.
        params.add(adapter.getPageName(scrollTo));
        if (scrollTo == 2) {
            this.adapter.getClass();
        }
        Analytics.getInstance().track(AnalyticsEvent.WINE_CLUB_SIGNUP_SHOW, (Serializable[]) params.toArray(new Serializable[0]));
    }

    /**
     * Whether "next" passes over the item at this position: it does when that item, not the
     * last, already shows in full (see hasSpaceBelow).
     */
    public final boolean shouldSkip(int position) {
        // The last position is never skipped: with 5 items, position 4 fails the first test
        // whatever its space.
        return position < adapter.getItemCount() - 1 && hasSpaceBelow(position);
    }

    /** Reports that the list item at this position was shown, as its page of the presentation. */
    public final void trackItemShown(int position) {
        trackSignupShow(position);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Set right after super so the closing transition uses the slide-down pair instead of the
        // default animation.
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent; the binding's root becomes the content view only once every
        // required child is found.
        View root = getLayoutInflater().inflate(R.layout.activity_wine_club_presentation, null, false);
        // Bind the required views; the id of the first missing one is reported below
        int viewId = R.id.next;
        KenBurnsButton actionButton = (KenBurnsButton) ViewBindings.findChildViewById(root, viewId);
        if (actionButton != null) {
            viewId = R.id.presentation;
            // viewId is advanced before each lookup, so on failure it names exactly the view that
            // was missing.
            RecyclerView presentation = (RecyclerView) ViewBindings.findChildViewById(root, viewId);
            if (presentation != null) {
                viewId = R.id.toolbar;
                Toolbar boundToolbar = (Toolbar) ViewBindings.findChildViewById(root, viewId);
                if (boundToolbar != null) {
                    this.binding = new GameScreenBinding((ConstraintLayout) root, actionButton, presentation, boundToolbar, 0);
                    setContentView(this.binding.getConstraintLayout());
                    if (getIntent() != null) {
                        if (getIntent().hasExtra("wine_club_id")) {
                            // viewId still holds R.id.toolbar here, so this fetches the same
                            // toolbar from the now-set content view.
                            Toolbar toolbar = findViewById(viewId);
                            setSupportActionBar(toolbar);
                            ActionBar bar = getSupportActionBar();
                            if (bar != null) {
                                // Enables the up arrow that onOptionsItemSelected handles as
                                // android.R.id.home.
                                bar.setDisplayHomeAsUpEnabled(true);
                                ViewUtils.setActionBarTypeface(this);
                                bar.setDisplayUseLogoEnabled(false);
                            }
                            this.clubId = getIntent().getLongExtra("wine_club_id", 0L);
                            // getExtras() is non-null here, because hasExtra has just returned
                            // true.
                            this.ixdaTix = (IxdaTix) getIntent().getExtras().getSerializable("wine_club");
                            // The list's layout manager must be a LinearLayoutManager, or this
                            // cast throws ClassCastException.
                            LinearLayoutManager layout = (LinearLayoutManager) ((RecyclerView) binding.gameView).getLayoutManager();
                            final FixedScrollLayoutManager fixedLayout = new FixedScrollLayoutManager(this);
                            ((KenBurnsButton) this.binding.actionButton).setOnClickListener(
                                    new DispatchClickListener(3, this, layout, fixedLayout));
                            ((RecyclerView) this.binding.gameView).addOnScrollListener(
                                    new IxdaTixPresentationScrollListener(this, layout)
                            );
                            this.adapter = new WineClubAdapter(this.ixdaTix,
                                    new ViewClickHandler(this, 21),
                                    new ClickDispatcher(this, 27)
                            );
                            ((RecyclerView) this.binding.gameView).setAdapter(this.adapter);
                            BackdropDivider sd = new BackdropDivider(this);
                            sd.setDivider(
                                    ContextCompat.getDrawable(this, R.drawable.smoke_bright_backdrop_divider)
                            );
                            ((RecyclerView) this.binding.gameView).addItemDecoration(sd);
                            MarketManager.getInstance().getClass();
                            // Scoped to this activity, so the same model instance survives
                            // configuration changes.
                            LoadStateViewModel model = new ViewModelProvider(this).get(LoadStateViewModel.class);
                            // Observing with this activity as owner ties the callback to its
                            // lifecycle.
                            model.loadState.observe(this, new CallbackObserver(this, 29));
                            return;
                        }
                    }
                    // Reached when there is no intent or it lacks the club id; the screen closes
                    // without an adapter or listeners.
                    supportFinishAfterTransition();
                    return;
                }
            }
        }
        String resourceName = root.getResources().getResourceName(viewId);
        // Reached only when a required child view is absent from the inflated layout.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                supportFinishAfterTransition();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
