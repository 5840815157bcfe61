/*
 * Same rule as the call-to-action footer: the root view is visible only in the ALTERNATE_VIEW
 * state, and any tap on it runs onAction.
 */
package com.soltator.views;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.views.databinding.AlternativeWineTextFooterBottomSheetBinding;

import api.Tracker;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The footer with a line of text: tapping it runs the action, which opens the alternatives.
 */
public final class ShopAlternativeTextFooter extends BaseShopAlternative<BaseShopAlternative.ViewState, AlternativeWineTextFooterBottomSheetBinding> {
    public final Vintage vintage;
    public final Tracker tracker;
    public final LifecycleOwner lifecycleOwner;
    public final Function0<Unit> onAction;

    public ShopAlternativeTextFooter(AlternativeWineTextFooterBottomSheetBinding binding, ViewState viewState, Vintage vintage, Tracker tracker, LifecycleOwner lifecycleOwner, Function0<Unit> onAction) {
        super(binding, viewState);
        this.vintage = vintage;
        this.tracker = tracker;
        this.lifecycleOwner = lifecycleOwner;
        this.onAction = onAction;
    }

    @Override
    public void onViewCreated() {
        // A null viewState hides the footer rather than failing.
        boolean show = viewState != null && viewState.uiState == UIState.ALTERNATE_VIEW;
        binding.getRoot().setVisibility(show ? View.VISIBLE : View.GONE);
        // The listener is set even when the root is GONE; onAction must be non-null, since the
        // lambda calls it without a check.
        binding.getRoot().setOnClickListener(v -> onAction.invoke());
    }
}
