/*
 * Footer whose root view is shown only when the view state is ALTERNATE_VIEW, and which forwards
 * every tap on that root to onAction.
 */
package com.soltator.views;

import android.view.View;

import com.soltator.views.databinding.AlternativeWineCtaFooterBottomSheetBinding;

import api.Tracker;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The footer with a call-to-action: tapping it runs the action, which opens the alternatives.
 */
public final class ShopAlternativeCTAFooter extends BaseShopAlternative<BaseShopAlternative.ViewState, AlternativeWineCtaFooterBottomSheetBinding> {
    public final long vintageId;
    public final Tracker tracker;
    public final Function0<Unit> onAction;

    public ShopAlternativeCTAFooter(AlternativeWineCtaFooterBottomSheetBinding binding, ViewState viewState, long vintageId, Tracker tracker, Function0<Unit> onAction) {
        super(binding, viewState);
        this.vintageId = vintageId;
        this.tracker = tracker;
        this.onAction = onAction;
    }

    /**
     * A null viewState counts as not ALTERNATE_VIEW and hides the footer.
     */
    @Override
    public void onViewCreated() {
        // Only an answer with alternatives shows the footer.
        boolean show = viewState != null && viewState.uiState == UIState.ALTERNATE_VIEW;
        binding.getRoot().setVisibility(show ? View.VISIBLE : View.GONE);
        // The tap listener is set whatever the visibility; onAction must be non-null, as the
        // lambda calls it with no check.
        binding.getRoot().setOnClickListener(v -> onAction.invoke());
    }
}
