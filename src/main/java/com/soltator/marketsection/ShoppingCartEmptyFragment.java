package com.soltator.marketsection;

/**
 * The cart screen when the user has no cart: the overview's empty state, whose button leads to
 * the market.
 */
public class ShoppingCartEmptyFragment extends ShoppingCartsOverviewFragment {
}
