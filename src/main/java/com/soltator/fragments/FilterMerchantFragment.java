/*
 * Shows the merchant facet of the current search as a scrolling list and lets the user narrow the
 * results to one merchant. refreshMerchants takes the facet from filterCallbacks and stores it on
 * both the fragment and the adapter. Merchant ids are sent in batches to the view model's executor
 * so merchant details can load, and the merchantsLiveData observer passes those details to the
 * adapter. Until a row's details arrive, it shows a shimmer and a placeholder image. onCreateView
 * needs viewModel to be set already, which onCreated does. It also builds binding and the adapter
 * before calling refreshMerchants, which uses both.
 */
package com.soltator.fragments;

import androidx.viewbinding.ViewBindings;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.Facet;
import com.soltator.views.ShimmerView;
import com.soltator.views.WrapContentFrameLayout;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import bindings.ListItemModel;
import app.binding2.ViewGroupBinding;
import app.ui2.CartRepository;
import app.ui2.ViewModelHelper;
import app.decoration.DividerDecoration;
import app.filters.FilterType;
import app.views.ViewInflater;
import listeners.IdMapper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import runnables.SwitchRunnable;
import app.runnables2.DispatchRunnable2;

import soltator.web.app.R;

/**
 * It observes the host activity's lifecycle only so that it can create the view model once.
 */
public class FilterMerchantFragment extends FilterTypeFragment implements LifecycleObserver {
    public static final int INITIAL_OFFSET = 0;
    /**
     * Set in onCreated. It holds the executor that loads merchant details and the live data that
     * delivers them.
     */
    public MerchantFilterHolder viewModel;
    public ViewGroupBinding binding;
    /**
     * Built in onCreateView. refreshMerchants dereferences it, so it must exist before that call.
     */
    public MerchantAdapter merchantAdapter;
    /**
     * The last non-empty merchant facet found by refreshMerchants. The scroll listener cuts its
     * ids into pages.
     */
    public Facet facet;

    /**
     * Runs when the host activity reaches ON_CREATE, or as soon as it is registered if the
     * activity is already past that point, because a new lifecycle observer is first brought up to
     * the current state. It then removes itself so the view model is fetched only once per attach.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreated() {
        ViewModelHelper.getInstance();
        // The provider is scoped to this fragment, so the same holder comes back for as long as
        // the fragment's view model store lives.
        viewModel = new ViewModelProvider(this).get(MerchantFilterHolder.class);
        if (getActivity() != null && getActivity().getLifecycle() != null)
            getActivity().getLifecycle().removeObserver(this);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Registering at attach time lets onCreated run before onCreateView builds the view, which
        // needs viewModel.
        if (getActivity() != null && getActivity().getLifecycle() != null)
            getActivity().getLifecycle().addObserver(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.filter_merchant_fragment, container, false);
        // id always holds the view currently being looked up, so the exception at the end names
        // the first required view that was missing.
        int id = R.id.loading;
        ContentLoadingProgressBar loading = (ContentLoadingProgressBar) ViewBindings.findChildViewById(view, R.id.loading);
        if (loading != null) {
            id = R.id.no_merchants;
            TextView noMerchants = (TextView) ViewBindings.findChildViewById(view, R.id.no_merchants);
            if (noMerchants != null) {
                id = R.id.recycler_view;
                RecyclerView filterMerchantRecyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recycler_view);
                if (filterMerchantRecyclerView != null) {
                    // The loading bar, the empty-state text and the list become primaryView,
                    // secondaryView and tertiaryView, and the rest of the class casts them back to
                    // those types.
                    binding = new ViewGroupBinding((WrapContentFrameLayout) view, loading, noMerchants,
                            filterMerchantRecyclerView, 1);
                    // With no item animator, DiffUtil updates and rebinds as details arrive happen
                    // without animation.
                    filterMerchantRecyclerView.setItemAnimator(null);

                    merchantAdapter = new MerchantAdapter();
                    // Runs after the adapter exists but before it is attached to the list. If a
                    // facet is present, it sets the facet and starts the first detail load.
                    refreshMerchants();
                    final DividerDecoration decoration = new DividerDecoration(getContext());
                    decoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_1dp));
                    ((RecyclerView) binding.tertiaryView).addItemDecoration(decoration);
                    ((RecyclerView) binding.tertiaryView).setAdapter(merchantAdapter);

                    // When a facet is known, all of its ids go through IdMapper and are submitted
                    // to the view model's executor in one batch, together with a callback bound to
                    // this fragment.
                    if (facet != null) {
                        final List<String> ids = facet.ids;
                        if (ids != null) {
                            final MerchantFilterHolder viewModel = this.viewModel;
                            List merchantIds = (List) ids.stream().map(new IdMapper(1)).collect(Collectors.toList());
                            final com.facebook.appevents.ml.CallbackDispatcher callback = new com.facebook.appevents.ml.CallbackDispatcher(this, 24);
                            viewModel.executor.execute(new DispatchRunnable2(viewModel, merchantIds, callback, 5));
                        }
                    }

                    // The observer is tied to the view's lifecycle, so it stops when the view is
                    // destroyed and does not pile up when the view is recreated.
                    viewModel.merchantsLiveData.observe(getViewLifecycleOwner(),
                            new com.stripe.android.paymentsheet.ObserverDispatcher(merchantAdapter, 14));

                    ((RecyclerView) binding.tertiaryView).addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            // Assumes the list uses a LinearLayoutManager. Any other layout
                            // manager would throw ClassCastException here.
                            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                            final int itemCount = layoutManager.getItemCount();
                            final int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                            // Request the next page of merchant details whenever a page boundary becomes visible
                            if (lastVisibleItem % 10 == 0 && lastVisibleItem < itemCount) {
                                final MerchantFilterHolder viewModel = FilterMerchantFragment.this.viewModel;
                                // Worked example: with 35 rows and row 20 as the last visible one,
                                // ids 20 to 29 are requested, and row 30 later requests 30 to 34.
                                // When nothing is visible the position is -1, and -1 % 10 is -1 in
                                // Java, so nothing is requested.
                                final List paginatedMerchantIds = FilterMerchantFragment.getMerchantIdsPage(facet, lastVisibleItem);
                                viewModel.executor.execute(new SwitchRunnable(19, viewModel, paginatedMerchantIds));
                            }
                        }
                    });
                    // The filter type is recorded only after every required view was found.
                    filterType = FilterType.MERCHANT;
                    return (WrapContentFrameLayout) binding.root;
                }
            }
        }
        // Reached only when a required view is missing, and id names it.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void refreshMerchants() {
        // The filter host can call this at any time. While the fragment is not added, it leaves
        // the views as they were.
        if (!isAdded()) return;
        Facet merchantFacet = filterCallbacks.findFacet(FilterType.MERCHANT, false);
        // An empty id list is treated the same as having no facet and falls through to the empty
        // or loading state.
        if (merchantFacet != null && merchantFacet.ids != null && !merchantFacet.ids.isEmpty()) {
            facet = merchantFacet;
            final List<String> ids = facet.ids;
            if (ids != null) {
                final MerchantFilterHolder viewModel = this.viewModel;
                List merchantIds = (List) ids.stream().map(new IdMapper(1)).collect(Collectors.toList());
                final com.facebook.appevents.ml.CallbackDispatcher callback = new com.facebook.appevents.ml.CallbackDispatcher(this, 24);
                viewModel.executor.execute(new DispatchRunnable2(viewModel, merchantIds, callback, 5));
            }

            // The old facet is read before the swap so that DiffUtil can compare the old rows with
            // the new ones and send only the changes to the adapter.
            final Facet previousFacet = merchantAdapter.facet;
            final Facet newFacet = facet;
            merchantAdapter.facet = newFacet;
            DiffUtil.calculateDiff(new FacetDiffCallback(previousFacet, newFacet)).dispatchUpdatesTo(merchantAdapter);

            ((RecyclerView) binding.tertiaryView).getLayoutManager().scrollToPosition(0);
            ((RecyclerView) binding.tertiaryView).setVisibility(View.VISIBLE);
            ((TextView) binding.secondaryView).setVisibility(View.GONE);
            ((ContentLoadingProgressBar) binding.primaryView).hide();
        } else {
            // If there is no merchant facet while other filters are active, the empty-state text
            // shows. With no active filters, the loading bar shows instead.
            // ContentLoadingProgressBar's show and hide apply short delays to avoid flicker.
            if (filterCallbacks.hasActiveFilters()) {
                ((RecyclerView) binding.tertiaryView).setVisibility(View.GONE);
                ((TextView) binding.secondaryView).setVisibility(View.VISIBLE);
                ((ContentLoadingProgressBar) binding.primaryView).hide();
            } else {
                ((RecyclerView) binding.tertiaryView).setVisibility(View.GONE);
                ((TextView) binding.secondaryView).setVisibility(View.GONE);
                ((ContentLoadingProgressBar) binding.primaryView).show();
            }
        }
    }

    /**
     * pageNumber is a start index, not a page count. With 25 ids and pageNumber 20, it returns ids
     * 20 to 24, because the end is clamped to the list size. subList returns a view of facet.ids,
     * not a copy, and a start beyond the size throws IndexOutOfBoundsException.
     */
    public static List getMerchantIdsPage(Facet facet, int pageNumber) {
        if (facet != null && facet.ids != null && !facet.ids.isEmpty()) {
            List<String> ids = facet.ids;
            return ids.subList(pageNumber, Math.min(ids.size(), pageNumber + 10));
        }
        // With no facet or no ids, it returns an empty, immutable list.
        return Collections.emptyList();
    }

    /**
     * Holds the row binding so its views are looked up only once per holder.
     */
    public static final class MerchantViewHolder extends RecyclerView.ViewHolder {
        public final ListItemModel binding;

        public MerchantViewHolder(ListItemModel binding) {
            super(binding.root);
            this.binding = binding;
        }
    }

    /**
     * Rows follow facet.ids and facet.results by position, so the two lists must stay parallel,
     * and merchantsById adds details once they are loaded. It is an inner class because it reads
     * the fragment's resources and filterCallbacks.
     */
    public final class MerchantAdapter extends RecyclerView.Adapter {
        public Facet facet;
        /**
         * Keyed by the merchant id parsed from facet.ids. A missing key draws the row in its
         * loading state.
         */
        public Map<Long, Merchant> merchantsById = new HashMap<>();

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = ViewInflater.inflateView(parent, R.layout.item_filter_merchant, parent, false);
            // Uses the same id tracking as onCreateView. The barrier is only checked for presence
            // and is not kept.
            int id = R.id.merchant_image_end_barrier;
            if ((Barrier) ViewBindings.findChildViewById(view, R.id.merchant_image_end_barrier) != null) {
                id = R.id.merchant_location_with_facet_count;
                TextView location = (TextView) ViewBindings.findChildViewById(view, R.id.merchant_location_with_facet_count);
                if (location != null) {
                    id = R.id.merchant_logo;
                    ShapeableImageView logo = (ShapeableImageView) ViewBindings.findChildViewById(view, R.id.merchant_logo);
                    if (logo != null) {
                        id = R.id.merchant_name;
                        TextView name = (TextView) ViewBindings.findChildViewById(view, R.id.merchant_name);
                        if (name != null) {
                            id = R.id.merchant_shimmer;
                            ShimmerView merchantShimmer = (ShimmerView) ViewBindings.findChildViewById(view, R.id.merchant_shimmer);
                            if (merchantShimmer != null) {
                                id = com.facebook.R.id.progress_bar;
                                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, com.facebook.R.id.progress_bar);
                                if (progressBar != null) {
                                    id = R.id.wines_in_cart;
                                    TextView winesInCart = (TextView) ViewBindings.findChildViewById(view, R.id.wines_in_cart);
                                    if (winesInCart != null) {
                                        final ListItemModel binding = new ListItemModel((ConstraintLayout) view, location,
                                                logo, name, merchantShimmer, progressBar, winesInCart);
                                        final MerchantViewHolder viewHolder = new MerchantViewHolder(binding);
                                        // The click handler is set once per created holder and is
                                        // given both the adapter and the holder, so it is not
                                        // reset on each bind.
                                        viewHolder.itemView.setOnClickListener(
                                                new com.stripe.android.stripe3ds2.views.ClickDispatcher(19, this, viewHolder));
                                        return viewHolder;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            final MerchantViewHolder holder = (MerchantViewHolder) viewHolder;
            // Ids are held as decimal strings. A non-numeric id throws NumberFormatException.
            final long key = Long.parseLong(facet.ids.get(position));
            // found is unboxed for the plural counts below, so a null entry in results would throw
            // NullPointerException.
            final Integer found = facet.results.get(position);
            final Merchant merchant = merchantsById.get(key);
            final ShapeableImageView img = holder.binding.merchantLogo;
            // The row's progress bar takes the logo's place while the merchant's details are still
            // loading.
            final View shimmer = holder.binding.progressBar;

            if (merchant != null) {
                shimmer.setVisibility(View.GONE);
                img.setVisibility(View.VISIBLE);
                // Picasso loads the small square image variation. The placeholder shows while it
                // loads and on error, and fit with centerCrop waits for the view's measured size
                // and crops the image to fill it.
                if (merchant.getWineImage() != null && merchant.getWineImage().getVariation_small_square() != null) {
                    final String url = merchant.getWineImage().getVariation_small_square().toString();
                    final RequestCreator imageRequest = Picasso.get().load(url);
                    imageRequest.placeholder(R.drawable.thumbnail_placeholder_square);
                    imageRequest.error(R.drawable.thumbnail_placeholder_square);
                    imageRequest.fit();
                    imageRequest.centerCrop();
                    imageRequest.into(img, null);
                } else {
                    img.setImageResource(R.drawable.thumbnail_placeholder_square);
                }
            } else {
                // The image is reset because holders are recycled and could otherwise still show
                // another merchant's logo.
                img.setImageResource(R.drawable.thumbnail_placeholder_square);
                img.setVisibility(View.GONE);
                shimmer.setVisibility(View.VISIBLE);
            }

            if (merchant != null) {
                holder.binding.merchantShimmer.setVisibility(View.GONE);
                holder.binding.merchantName.setVisibility(View.VISIBLE);
                holder.binding.merchantName.setText(merchant.getName());

                // Without a state, the line shows only the count. For example, a count of 3
                // selects the plural form for 3 and fills in 3. With a state, the state is passed
                // ahead of the count.
                if (TextUtils.isEmpty(merchant.getState())) {
                    holder.binding.merchantLocation.setText(getResources().getQuantityString(R.plurals.merchant_facet_count, found, found));
                } else {
                    holder.binding.merchantLocation.setText(getResources().getQuantityString(R.plurals.merchant_location_with_facet_count, found, merchant.getState(), found));
                }
            } else {
                // The name gets a generic label but is set INVISIBLE rather than GONE, so the row
                // keeps its height while the shimmer shows.
                holder.binding.merchantName.setText(R.string.merchant);
                holder.binding.merchantName.setVisibility(View.INVISIBLE);
                holder.binding.merchantLocation.setText(getResources().getQuantityString(R.plurals.merchant_facet_count, found, found));
                holder.binding.merchantShimmer.setVisibility(View.VISIBLE);
            }

            // The cart is looked up by the same merchant id. The badge shows only when the cart
            // has at least one bottle.
            final CartBackend cart = CartRepository.getCart(key);
            if (cart != null && cart.total_bottle_count > 0) {
                holder.binding.winesInCart.setText(getResources().getQuantityString(R.plurals.wines_in_cart, cart.total_bottle_count, cart.total_bottle_count));
                holder.binding.winesInCart.setVisibility(View.VISIBLE);
            } else {
                holder.binding.winesInCart.setVisibility(View.GONE);
            }
        }

        @Override
        public final int getItemCount() {
            // Returns 0 until refreshMerchants assigns a facet with ids.
            return facet != null && facet.ids != null ? facet.ids.size() : 0;
        }

        /** A merchant row is chosen: the results are narrowed to that merchant. */
        public final void select(int position) {
            Facet chosen = new Facet();
            chosen.name = facet.name;
            // position indexes ids and results together. The new facet holds only that one entry,
            // as immutable one-item lists that keep the original facet's name.
            chosen.ids = Collections.singletonList(facet.ids.get(position));
            chosen.results = Collections.singletonList(facet.results.get(position));
            // The host receives the narrowed merchant facet, and refresh is then called to apply
            // it.
            filterCallbacks.addFacet(FilterType.MERCHANT, chosen);
            filterCallbacks.refresh();
        }
    }

}
