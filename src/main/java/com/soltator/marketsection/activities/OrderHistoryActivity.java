/*
 * Loads the user's purchase orders into a view model and swaps the content area between an
 * overview fragment and an empty fragment. onCreate registers observers on the view model's
 * status, emptyTag and selectedOrderId, then calls loadOrder, which hands the REST reply to an
 * OrdersCallback built on that view model. The status observer shows progress, or an error whose
 * retry calls loadOrder again. The emptyTag observer replaces R.id.content and remembers the new
 * fragment in currentFragment, which onOrderUpdated and showDetails need to reach the overview's
 * views.
 */
package com.soltator.marketsection.activities;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.marketsection.OrderHistoryEmptyFragment;
import com.soltator.marketsection.OrderHistoryOverviewFragment;
import com.soltator.marketsection.R;
import com.soltator.marketsection.dialogfragments.OrderHistoryReorderFailedDialogFragment;
import com.soltator.views.ViewUtils;

import app.ui2.ViewModelHelper;

import app.session.UserSession;

import orders.OrderUpdateRunnable;

import app.ixdatix.OrderHistoryViewModel;
import app.ixdatix.OrdersCallback;

import app.userlist.LoadState;

/**
 * The Activity of the Order History section.
 */
public class OrderHistoryActivity extends OrderHistoryParent {
	
	/**
	 * Null until the first emptyTag arrives; after that, it holds the fragment last placed in
	 * R.id.content.
	 */
	public Fragment currentFragment;
	public OrderHistoryViewModel viewModel;
	// The emptyTag values (the name of the fragment to show): orders were loaded, or there are none
	public static final String VALID = "OrderHistoryOverviewFragment";
	public static final String CART_EMPTY = "OrderHistoryEmptyFragment";

	/**
	 * Gets the layout ID from R.layout.
	 * @return The layout ID.
	 */
	@Override
	public final int getLayoutId() {
		return R.layout.activity_order_history;
	}
	
	@Override
	public final void loadOrder() {
		OrderHistoryViewModel viewModel = this.viewModel;
		// Prevents a second request while one is running; RUNNING is posted before the call, so
		// the observer shows progress.
		if (viewModel.status.getValue() != LoadState.RUNNING) {
			viewModel.status.postValue(LoadState.RUNNING);
			
			UserSession.getInstance().getRestInterface().getPurchaseOrders(CoreApplication.getCurrentUserId(), 0, 20)
					.enqueue(new OrdersCallback(viewModel));
		}
	}
	
	@Override
	public final void onReorderFailed(String purchaseId) {
		// Progress is hidden before the dialog opens; the dialog receives the id under
		// "purchase_id".
		hideProgress();
		Bundle bundle = new Bundle();
		bundle.putString("purchase_id", purchaseId);
		OrderHistoryReorderFailedDialogFragment fragment = new OrderHistoryReorderFailedDialogFragment();
		fragment.setArguments(bundle);
		fragment.show(getSupportFragmentManager(), "OrderHistoryActivity");
	}

	@Override
	public final void onOrderUpdated(PurchaseOrder order) {
		// Acts only while the overview is shown; the runnable is posted onto the fragment's
		// content view so it runs on the UI thread.
		if (currentFragment instanceof OrderHistoryOverviewFragment) {
			OrderHistoryOverviewFragment fragment = (OrderHistoryOverviewFragment) currentFragment;
			fragment.contentView.post(new OrderUpdateRunnable(fragment, order));
		}
	}
	
	/** The order's shipments were stored: its row in the overview is drawn again to show them. */
	public final void showDetails(String orderId) {
		if (currentFragment instanceof OrderHistoryOverviewFragment && ((OrderHistoryOverviewFragment) currentFragment).orderAdapter != null) {
			app.adapters.OrderHistoryAdapter adapter = ((OrderHistoryOverviewFragment) currentFragment).orderAdapter;
			// Refreshes every row whose id matches, not just the first one.
			for (int i = 0; i < adapter.orders.size(); i++) {
				if (adapter.orders.get(i).id != null && adapter.orders.get(i).id.equals(orderId)) {
					adapter.notifyItemChanged(i);
				}
			}
		}
	}

	/** A new fragment was put in the content area: the menu is built again for it. */
	public final void onFragmentChanged() {
		invalidateOptionsMenu();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setTitle(getString(R.string.order_history));
		}
		
		ViewUtils.setActionBarTypeface(this);
		ViewModelHelper.getInstance();
		// Scoped to this activity, so the view model and its loaded state survive configuration
		// changes.
		OrderHistoryViewModel viewModel = new ViewModelProvider(this).get(OrderHistoryViewModel.class);
		this.viewModel = viewModel;
		viewModel.status.observe(this, loadState -> {
			// Every state change hides progress first; only FAILED and RUNNING then show
			// something.
			hideProgress();
			if (loadState == LoadState.FAILED) {
				showError(getString(R.string.something_went_wrong), true, this::loadOrder);
			} else if (loadState == LoadState.RUNNING) {
				showProgress();
			}
		});
		viewModel.emptyTag.observe(this, emptyTag -> {
			Fragment fragment;
			switch (emptyTag) {
				case VALID: fragment = currentFragment = OrderHistoryOverviewFragment.createInstance(); break;
				// Any tag other than VALID falls through to the empty fragment.
				case CART_EMPTY: default: fragment = currentFragment = OrderHistoryEmptyFragment.createInstance(); break;
			}
			
			getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
		});
		viewModel.selectedOrderId.observe(this, this::showDetails);
		// Called after the observers are registered, so the RUNNING status it posts is seen.
		loadOrder();
	}
}
