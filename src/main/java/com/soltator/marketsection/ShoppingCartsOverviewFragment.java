/*
 * Shows the carts held by CartRepository in a list, over which a centered button appears only
 * while there are none. onCreateView builds the views in code and loads the carts; refreshCart
 * saves one changed cart and reloads the whole list from the repository; updateEmptyState keeps
 * the button in line with the list. The carts list is one final object given to the adapter and
 * refilled in place.
 */
package com.soltator.marketsection;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.restmanager.vivinomodels.CartBackend;

import java.util.ArrayList;

import app.adapters.ShoppingCartsAdapter;
import app.camera.ClickDispatcher;
import app.ui2.CartRepository;
import app.ui2.RemoteConfigHelper;

/**
 * The user's carts, one row each (ShoppingCartsAdapter), shown when there is more than one cart.
 * Without carts a button leads to the market (ClickDispatcher case 19).
 */
public class ShoppingCartsOverviewFragment extends Fragment implements ShoppingCartsAdapter.CartOverviewHost {
    public static final int DEFAULT_MODE = 0;
    /**
     * Results for this request code redraw the rows, whatever the result code.
     */
    public static final int REQUEST_ICE_PACK_INFO = 1006;

    public final ArrayList<CartBackend> carts = new ArrayList<>();
    public ShoppingCartsAdapter adapter;
    public RecyclerView recyclerView;
    public View loadingView;
    public Button browseMarketButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(requireContext());
        recyclerView = new RecyclerView(requireContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        root.addView(recyclerView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        browseMarketButton = new Button(requireContext());
        browseMarketButton.setText(R.string.shop_the_worlds_largest);
        browseMarketButton.setOnClickListener(new ClickDispatcher(this, 19));
        root.addView(browseMarketButton, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Added last, so it draws above the list and the button; it starts hidden.
        loadingView = new ProgressBar(requireContext());
        loadingView.setVisibility(View.GONE);
        root.addView(loadingView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Cleared first because the field outlives the view: a recreated view would otherwise list
        // each cart twice.
        carts.clear();
        carts.addAll(CartRepository.getCarts());
        adapter = new ShoppingCartsAdapter(requireActivity(), carts, this, RemoteConfigHelper.getInstance());
        recyclerView.setAdapter(adapter);
        updateEmptyState();
        return root;
    }

    /** Keeps the updated cart in the store and redraws the list. */
    public void refreshCart(CartBackend cart) {
        // A null cart changes nothing, not even the stored carts.
        if (cart == null) {
            return;
        }
        CartRepository.saveCart(cart);
        carts.clear();
        carts.addAll(CartRepository.getCarts());
        // The adapter is null until the view is created, so a refresh before then only updates the
        // store and the list.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateEmptyState();
    }

    public void updateEmptyState() {
        // The button exists only after onCreateView; before then this does nothing.
        if (browseMarketButton != null) {
            browseMarketButton.setVisibility(carts.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ICE_PACK_INFO && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
