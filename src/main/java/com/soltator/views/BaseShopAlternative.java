package com.soltator.views;

import androidx.viewbinding.ViewBinding;

import java.util.Collections;
import java.util.List;

/**
 * A view on the wine page that offers alternatives when the wine is sold out. The view type says
 * which footer a market test variant shows; the view state carries what the shop answered.
 */
public abstract class BaseShopAlternative<S extends BaseShopAlternative.ViewState, B extends ViewBinding> {

    /** The footer kinds, by the "buying_alternatives" variant name that selects them. */
    public enum ViewType {
        TWEAK_CTA_FOOTER("tweak_cta_footer"),
        TWEAK_TEXT_FOOTER("tweak_text_footer");

        public final String type;

        ViewType(String type) {
            this.type = type;
        }
    }

    public enum UIState {
        ALTERNATE_VIEW,
        ERROR
    }

    /** What the shop answered: the state, and the price, stock and shipping of the offer when there is one. */
    public static class ViewState {
        public final UIState uiState;
        public final Object price;
        public final Object stock;
        public final Object shipping;
        // Filled by the code that matches alternative vintages; empty until then.
        public List<?> matchedVintages = Collections.emptyList();

        public ViewState(UIState uiState, Object price, Object stock, Object shipping) {
            this.uiState = uiState;
            this.price = price;
            this.stock = stock;
            this.shipping = shipping;
        }

        public UIState getUiState() {
            return uiState;
        }

        public Object getPrice() {
            return price;
        }

        public Object getStock() {
            return stock;
        }

        public Object getShipping() {
            return shipping;
        }

        public List<?> getMatchedVintages() {
            return matchedVintages;
        }
    }

    public final B binding;
    public final S viewState;

    protected BaseShopAlternative(B binding, S viewState) {
        this.binding = binding;
        this.viewState = viewState;
    }

    /** Called once the view is in place, to show it and hook up its clicks. */
    public abstract void onViewCreated();
}
