/*
 * Drives a club box preview for the "wine_club_id" extra in two phases. onCreate builds
 * PreviewBinding in code, creates the view model, observes its LiveData and requests the club
 * list; the club arriving in previewSource reaches onClubLoaded, which clamps currentIndex and
 * pushes the chosen option into viewModel.options through updatePreview. The box arriving in
 * preview reaches onPreviewLoaded, which keeps it as a MixedCase and calls setMode(1) to draw
 * bottles and price. Two delayed tasks run on view handlers meanwhile: showPage posts one every
 * 4000 ms and showStep one every 2000 ms; onDestroy cancels both. Subclasses supply the analytics
 * events, failure text, price display and primary action.
 */
package com.soltator.marketsection.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.BaseActivity;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixOptions;
import com.soltator.marketsection.R;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;
import com.soltator.views.FancyPriceView;
import com.soltator.views.MixedCaseBottlesView;
import com.soltator.views.databinding.ProgressBarFullscreenBinding;
import com.soltator.views.databinding.ShipToWhiteBinding;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.analytics.Analytics;
import app.checkout.AcquisitionTracker;
import app.checkout.ActionClickListener;
import app.checkout.TaggedClickListener;
import app.deeplink.IxdaTixPreviewImageUpdater;
import app.deeplink.IxdaTixPreviewObserver;
import app.deeplink.IxdaTixPreviewScrollTask;
import app.ixdatix.IxdaTixPreviewViewModel;
import app.ixdatix.PreviewClubCallback;
import app.promo.MixedCaseMapper;
import app.session.UserSession;
import app.ui.layout.FancyPriceBinding;
import app.util.TextHelpers;
import runnables.IndexedRunnable;

/**
 * Preview of a wine club's box for the "wine_club_id" extra: loads the club, lets the user pick a
 * price option (currentIndex), shows the box for it and continues with the primary button. The
 * signup and the subscription management screens fill in the hooks.
 */
public abstract class IxdaTixPreviewBaseActivity extends BaseActivity {
    public static final int UNUSED_INDEX = 0;
    // Delay between two loading steps and two pages
    public static final long STEP_DELAY_MS = 2000L;

    /** A picture shown, with its caption, while the box preview loads. */
    public static final class PreviewStep {
        public final int imageResId;
        public final int textResId;

        public PreviewStep(int imageResId, int textResId) {
            this.imageResId = imageResId;
            this.textResId = textResId;
        }
    }

    /** A line of the club's terms, shown in turn under the preview. */
    public static final class Page {
        public final int textResId;

        public Page(int textResId) {
            this.textResId = textResId;
        }
    }

    // Named by the click handlers only (inferred): they hold no entries
    public static final class PreviewItem {
    }

    public static final class Step {
    }

    /**
     * Three loading steps; the first two share a caption and differ only in picture. showStep
     * picks one modulo the list size.
     */
    public static final List<PreviewStep> PREVIEW_STEPS = Arrays.asList(
            new PreviewStep(R.drawable.ic_corkscrew_16dp, R.string.finding_similar_wines),
            new PreviewStep(R.drawable.ic_handpicked_16dp, R.string.finding_similar_wines),
            new PreviewStep(R.drawable.ic_winner_16dp, R.string.preview));
    /**
     * Two terms lines; showPage formats each with the club's bottle count.
     */
    public static final List<Page> PAGES = Arrays.asList(
            new Page(R.string.wine_club_preview_weekly_bottles),
            new Page(R.string.wine_club_preview_cancel_anytime));
    public static final List<PreviewItem> PREVIEW_ITEMS = Collections.emptyList();
    public static final List<Step> STEPS = Collections.emptyList();

    /** The screen's views; the management screen calls it previewBinding. */
    public static final class PreviewBinding {
        public final CoordinatorLayout coordinatorLayout;
        public final ConstraintLayout content;
        public final ImageView imageView;
        public final TextView textView;
        public final TextView pageView;
        public final Group contentGroup;
        public final Group optionsGroup;
        public final FancyPriceView priceView;
        public final FancyPriceBinding fancyPrice;
        public final ShipToWhiteBinding shipTo;
        public final ProgressBarFullscreenBinding progressOverlay;
        public final ProgressBarFullscreenBinding progressBarFullscreen;
        public final Button continueButton;
        public final Button confirmButton;
        public final Button updateButton;
        // The club's FAQ topics, which the signup preview lists
        public final RecyclerView faqList;

        /**
         * Builds the whole view tree in code: a coordinator holding one vertical column, with the
         * progress overlay added last so it lies above the column.
         */
        public PreviewBinding(Context context, LayoutInflater inflater) {
            coordinatorLayout = new CoordinatorLayout(context);
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            coordinatorLayout.addView(column, new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            content = new ConstraintLayout(context);
            imageView = new ImageView(context);
            // Ids are generated because a Group refers to its views by id; without them
            // contentGroup could not show or hide the picture and caption together.
            imageView.setId(View.generateViewId());
            textView = new TextView(context);
            textView.setId(View.generateViewId());
            content.addView(imageView);
            content.addView(textView);
            contentGroup = new Group(context);
            contentGroup.setReferencedIds(new int[]{imageView.getId(), textView.getId()});
            content.addView(contentGroup);
            optionsGroup = new Group(context);
            content.addView(optionsGroup);
            column.addView(content);
            // The price options' group, which AcquisitionTracker.bindOptions fills
            column.addView(new RadioGroup(context));
            pageView = new TextView(context);
            column.addView(pageView);
            shipTo = ShipToWhiteBinding.inflate(inflater);
            column.addView(shipTo.getRoot());
            priceView = new FancyPriceView(context);
            column.addView(priceView);
            ConstraintLayout priceRoot = new ConstraintLayout(context);
            // The price binding gets fresh views; only its bottles view is placed in priceRoot,
            // which then goes into the column.
            fancyPrice = new FancyPriceBinding(priceRoot, new View(context), new MixedCaseBottlesView(context),
                    new FancyPriceView(context), new FancyPriceView(context), new FancyPriceView(context),
                    new TextView(context), new FancyPriceView(context), new TextView(context),
                    new FancyPriceView(context), new Group(context), new TextView(context), new Button(context));
            priceRoot.addView(fancyPrice.bottlesView, new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            column.addView(priceRoot);
            updateButton = new Button(context);
            updateButton.setText(R.string.preview);
            column.addView(updateButton);
            continueButton = new Button(context);
            column.addView(continueButton);
            // The management preview's contact button (ActionClickListener, tag 22)
            confirmButton = new Button(context);
            confirmButton.setText(R.string.contact_soltator);
            confirmButton.setVisibility(View.GONE);
            column.addView(confirmButton);
            faqList = new RecyclerView(context);
            faqList.setLayoutManager(new LinearLayoutManager(context));
            column.addView(faqList);
            progressOverlay = ProgressBarFullscreenBinding.inflate(inflater);
            // Both names point to the same overlay binding.
            progressBarFullscreen = progressOverlay;
            // The overlay starts hidden; onCreate shows it only when shouldShowProgress returns
            // true, and hideProgress hides it again.
            progressOverlay.getRoot().setVisibility(View.GONE);
            coordinatorLayout.addView(progressOverlay.getRoot());
        }
    }

    /**
     * binding and previewBinding hold the same object, assigned together in onCreate.
     */
    public PreviewBinding binding;
    public PreviewBinding previewBinding;
    /**
     * Likewise one view model under two names; both stay null when the club extra is missing.
     */
    public IxdaTixPreviewViewModel viewModel;
    public IxdaTixPreviewViewModel previewViewModel;
    public long clubId;
    public long ixdaTixId;
    public IxdaTix ixdaTix;
    public MixedCase mixedCase;
    // The chosen price option
    public int currentIndex;
    /**
     * Index into PAGES, so 0 or 1.
     */
    public int currentPage;
    /**
     * While false, showStep returns without posting anything; updatePreview and setMode(1) both
     * clear it.
     */
    public boolean started;
    public boolean loadFailed;
    public boolean errorShown;
    // The next loading step, while one is posted
    public Runnable pendingTask;

    public abstract Analytics.AnalyticsEvent getActionEvent();

    public abstract Analytics.AnalyticsEvent getShowEvent();

    public abstract String getFailureMessage();

    public abstract void showPrice();

    /**
     * True when there is no intent or it carries no "wine_club_id"; onCreate then stops before any
     * request.
     */
    public boolean hasMissingArguments() {
        return getIntent() == null || !getIntent().hasExtra("wine_club_id");
    }

    public int getTitleResId() {
        return R.string.preview;
    }

    public int getNewSelectionTitle() {
        return 0;
    }

    public int getContinueButtonText() {
        return getConfirmLabel();
    }

    public int getConfirmLabel() {
        return R.string.continue_button;
    }

    /**
     * A recreated screen takes "current_index" from its saved bundle; a new one asks
     * getSelectedOptionIndex, which gives 0 unless overridden. The value may exceed the option
     * count and is clamped once the club arrives.
     */
    public int getInitialIndex(Bundle savedInstanceState) {
        return savedInstanceState != null ? savedInstanceState.getInt("current_index") : getSelectedOptionIndex(getIntent().getExtras());
    }

    public int getSelectedOptionIndex(Bundle extras) {
        return 0;
    }

    // The management screen shows a close button instead of back (inferred)
    public boolean isBackNavigationAllowed() {
        return true;
    }

    public boolean isNewSignup() {
        return false;
    }

    public boolean shouldShowProgress() {
        return false;
    }

    public void onOptionsLoaded() {
    }

    public void onPriceSelected() {
    }

    public void showOptions() {
    }

    public void hideOptions() {
    }

    public void showConfirmButton() {
    }

    /**
     * Needs binding, so it is only valid after onCreate has built the views.
     */
    public void hideProgress() {
        binding.progressOverlay.getRoot().setVisibility(View.GONE);
    }

    // Each screen implements one of the two: signup goes on to the order summary, management
    // saves the changed box
    public void goToOrderSummary() {
    }

    public void submitSubscriptionChange() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = new PreviewBinding(this, getLayoutInflater());
        previewBinding = binding;
        setContentView(binding.coordinatorLayout);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            if (!isBackNavigationAllowed()) {
                actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
            }
        }
        // A nonzero new-selection title wins; the default 0 falls back to the preview title.
        int title = getNewSelectionTitle() != 0 ? getNewSelectionTitle() : getTitleResId();
        setTitle(title);
        if (hasMissingArguments()) {
            // viewModel stays null, which the subclasses take as the signal to close
            return;
        }
        // The 0 default is never used here, since hasMissingArguments already confirmed the extra.
        clubId = getIntent().getLongExtra("wine_club_id", 0L);
        ixdaTixId = clubId;
        currentIndex = getInitialIndex(savedInstanceState);
        // The view model reads its club and tracking event from the extras
        getIntent().putExtra("TRACKING_EVENT_ACTION", getActionEvent());
        // ViewModelProvider returns the same instance across configuration changes, so a rotated
        // screen keeps its loaded club and box.
        viewModel = new ViewModelProvider(this).get(IxdaTixPreviewViewModel.class);
        previewViewModel = viewModel;

        // The label defaults to getConfirmLabel, so subclasses can override either method.
        binding.continueButton.setText(getContinueButtonText());
        binding.continueButton.setOnClickListener(new ActionClickListener(this, 23));
        binding.updateButton.setOnClickListener(new app.clicks.ActionClickListener(this, 25));
        binding.pageView.setOnClickListener(new TaggedClickListener(this, 21));
        if (shouldShowProgress()) {
            binding.progressOverlay.getRoot().setVisibility(View.VISIBLE);
        }
        viewModel.requestState.observe(this, new IxdaTixPreviewObserver(this, 1));
        viewModel.previewSource.observe(this, new Observer<IxdaTix>() {
            @Override
            public void onChanged(IxdaTix club) {
                onClubLoaded(club);
            }
        });
        viewModel.preview.observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object preview) {
                onPreviewLoaded(preview);
            }
        });
        // The club list is requested for the user's state and the tracked source; the callback is
        // given the view model and its previewSource LiveData.
        TextHelpers.getSoltatorGoRestInterface().getWineClubs(UserSession.getStateCode(), AcquisitionTracker.source)
                .enqueue(new PreviewClubCallback(viewModel, viewModel.previewSource));
        // The first page shows before any club has arrived, so ixdaTix is still null at this
        // point.
        showPage(0);
    }

    /** The club arrived: its options are shown and the preview of the chosen one is requested. */
    public void onClubLoaded(IxdaTix club) {
        // Kept even when null, then the page is redrawn so its text uses the loaded club's bottle
        // count.
        ixdaTix = club;
        showPage(currentPage);
        hideProgress();
        if (club == null || club.options == null || club.options.isEmpty()) {
            hideOptions();
            return;
        }
        // A saved index of 3 with a two-option club becomes 0, so updatePreview never reads past
        // the list.
        if (currentIndex >= club.options.size()) {
            currentIndex = 0;
        }
        // The option hooks run before the preview request, letting subclasses prepare the options
        // view first.
        onOptionsLoaded();
        showOptions();
        updatePreview();
    }

    /** Requests the box of the chosen price option. */
    public void updatePreview() {
        if (viewModel == null || ixdaTix == null || ixdaTix.options == null || ixdaTix.options.isEmpty()) {
            return;
        }
        started = false;
        // Safe only because onClubLoaded clamped currentIndex to the option count.
        viewModel.options.setValue((IxdaTixOptions) ixdaTix.options.get(currentIndex));
    }

    public void onPreviewLoaded(Object preview) {
        // A MixedCase is kept as it is; anything that is neither type leaves the screen unchanged.
        if (preview instanceof MixedCase) {
            mixedCase = (MixedCase) preview;
        } else if (preview instanceof MixedCaseWithCosts) {
            // Only contents and totalPrice are copied from the costed box; bindBox reads no other
            // fields.
            MixedCase box = new MixedCase();
            box.contents = ((MixedCaseWithCosts) preview).contents;
            box.totalPrice = ((MixedCaseWithCosts) preview).totalPrice;
            mixedCase = box;
        } else {
            return;
        }
        setMode(1);
    }

    /** 0: the loading steps show; 1: the loaded box with its price and button. */
    public void setMode(int mode) {
        if (mode == 1) {
            // The loading steps stop; a new request may start them again
            started = false;
            pendingTask = null;
            // The loading picture and caption hide, then box, price and button are drawn before
            // the overlay goes away.
            binding.contentGroup.setVisibility(View.GONE);
            bindBox();
            showPrice();
            showConfirmButton();
            hideProgress();
        } else {
            // Any mode other than 1 brings the loading picture and caption back.
            binding.contentGroup.setVisibility(View.VISIBLE);
        }
    }

    /** The loaded box: its bottles, drawn as a case of the chosen option's size, and its price. */
    public void bindBox() {
        // The option is null when no club, no options or an out-of-range index exist, and the
        // defaults below apply.
        IxdaTixOptions option = ixdaTix != null && ixdaTix.options != null && currentIndex < ixdaTix.options.size()
                ? ixdaTix.options.get(currentIndex) : null;
        binding.fancyPrice.rootView.setVisibility(View.VISIBLE);
        // Only an option with bottleCount 12 draws a twelve-bottle case; 6, any other count or a
        // null option draws six.
        binding.fancyPrice.bottlesView.setBottles(MixedCaseMapper.toBottles(mixedCase), option != null && option.bottleCount == 12
                ? MixedCaseBottlesView.BottleQuantity.TWELVE : MixedCaseBottlesView.BottleQuantity.SIX);
        // mixedCase must already be set, as onPreviewLoaded does before setMode(1).
        binding.priceView.setPrice(mixedCase.totalPrice, option != null ? option.currencyCode : null);
    }

    /** Shows loading step position, moved on by offset ticks; repeats until the box is loaded. */
    public void showStep(int position, int offset) {
        // After a failure no further step is posted; the failure text replaces the caption only
        // once errorShown is set.
        if (loadFailed) {
            if (errorShown) {
                binding.textView.setText(getFailureMessage());
            }
            return;
        }
        if (!started) {
            return;
        }
        // Position and offset are summed, then wrapped: position 1 with offset 2 gives 3 % 3 = 0,
        // the first step.
        PreviewStep step = PREVIEW_STEPS.get((position + offset) % PREVIEW_STEPS.size());
        // Posting to the image view applies the picture on the UI thread after the current
        // message.
        binding.imageView.post(new IxdaTixPreviewImageUpdater(this, step.imageResId, true, getString(step.textResId)));
        // Kept so onDestroy can cancel the step posted for 2000 ms later.
        pendingTask = new IxdaTixPreviewScrollTask(this, position, offset);
        binding.imageView.postDelayed(pendingTask, STEP_DELAY_MS);
    }

    /** Shows one of the terms pages; the next follows after a delay. */
    public void showPage(int page) {
        currentPage = page;
        // PAGES.get(page) means page must be 0 or 1; advance keeps it there.
        binding.pageView.setText(getString(PAGES.get(page).textResId, AcquisitionTracker.getBottleCount(ixdaTix)));
        // Cancels the previous page task first, so only one is ever pending; pages follow every
        // 4000 ms.
        binding.pageView.removeCallbacks(pageTask);
        pageTask = new IndexedRunnable(page, 2, this);
        binding.pageView.postDelayed(pageTask, STEP_DELAY_MS * 2);
    }

    public Runnable pageTask;

    /** A tap on the terms moves on to the next page. */
    public void advance() {
        // With two pages the text alternates: 0 goes to 1, 1 wraps back to 0.
        showPage(currentPage < PAGES.size() - 1 ? currentPage + 1 : 0);
    }

    public void onPrimaryAction() {
        // Nothing happens until a box has loaded.
        if (mixedCase == null) {
            return;
        }
        // Both hooks are called in this order; their defaults do nothing.
        goToOrderSummary();
        submitSubscriptionChange();
    }

    @Override
    protected void onDestroy() {
        if (binding != null) {
            // Cancels both pending tasks so neither runs against views of a destroyed screen.
            binding.pageView.removeCallbacks(pageTask);
            binding.imageView.removeCallbacks(pendingTask);
        }
        super.onDestroy();
    }
}
