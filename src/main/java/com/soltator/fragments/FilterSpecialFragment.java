/*
 * Shows two switches for special search filters and, under the wsa switch, a row of year chips,
 * keeping all of them in step with the search held by filterCallbacks. updateViews copies the
 * search's values into the views while their listeners are detached, then attaches the listeners
 * again. The year adapter writes a newly chosen year back into the search and posts a
 * SearchUpdated event on EventBus. The chip row always starts with an "all winners" chip ahead of
 * the fixed years, so chip positions are one higher than list indices.
 */
package com.soltator.fragments;

import androidx.viewbinding.ViewBindings;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;
import com.soltator.views.databinding.DividerBinding;

import java.util.Arrays;
import java.util.List;

import app.snackbar.ClickActionListener;
import bindings.FilterSpecialBinding;
import core.ExploreEvents;
import app.filters.FilterType;
import app.views.ViewInflater;
import app.listeners2.CheckedChangeListener;
import app.listeners2.CheckedChangeListener2;

import org.greenrobot.eventbus.EventBus;

import soltator.web.app.R;

public class FilterSpecialFragment extends FilterTypeFragment {
    public static final int INITIAL_OFFSET = 0;

    public WsaYearAdapter wsaYearAdapter;
    /**
     * Set in onCreateView and cleared in onDestroyView. updateViews may only run between those two
     * points.
     */
    public FilterSpecialBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_special, container, false);
        // id tracks the view being checked, so the exception at the end names whichever one is
        // missing.
        int id = R.id.divider;
        View divider = ViewBindings.findChildViewById(view, R.id.divider);
        if (divider != null) {
            // bind is called only to check the divider's own expected views, and the returned
            // binding is dropped.
            DividerBinding.bind(divider);
            id = R.id.natural_image;
            // Several views here are checked for presence but not kept.
            if ((ImageView) ViewBindings.findChildViewById(view, R.id.natural_image) != null) {
                id = R.id.natural_switch;
                SwitchCompat naturalSwitch = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.natural_switch);
                if (naturalSwitch != null) {
                    id = R.id.natural_wines;
                    if ((TextView) ViewBindings.findChildViewById(view, R.id.natural_wines) != null) {
                        id = R.id.wsa_barrier;
                        if ((Barrier) ViewBindings.findChildViewById(view, R.id.wsa_barrier) != null) {
                            id = R.id.wsa_image;
                            if ((ImageView) ViewBindings.findChildViewById(view, R.id.wsa_image) != null) {
                                id = R.id.wsa_recycler_view;
                                RecyclerView wsaRecyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.wsa_recycler_view);
                                if (wsaRecyclerView != null) {
                                    id = R.id.wsa_switch;
                                    SwitchCompat wsaSwitch = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.wsa_switch);
                                    if (wsaSwitch != null) {
                                        id = R.id.wsa_winner;
                                        if ((TextView) ViewBindings.findChildViewById(view, R.id.wsa_winner) != null) {
                                            ConstraintLayout layout = (ConstraintLayout) view;
                                            binding = new FilterSpecialBinding(layout, naturalSwitch, wsaRecyclerView, wsaSwitch);
                                            this.wsaYearAdapter = new WsaYearAdapter();
                                            // Runs after both binding and the adapter are set,
                                            // because updateViews uses both.
                                            updateViews();
                                            filterType = FilterType.SPECIAL;
                                            return layout;
                                        }
                                    }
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
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropped so the fragment does not hold on to the destroyed view hierarchy.
        binding = null;
    }

    @Override
    public final void refreshContent() {
        updateViews();
    }

    public final void updateViews() {
        // The listeners are cleared first so that the setChecked calls below show the search's
        // state without firing the change handlers.
        binding.wsaSwitch.setOnCheckedChangeListener(null);
        binding.naturalSwitch.setOnCheckedChangeListener(null);
        if (filterCallbacks != null) {
            // setWsaYear also writes the year into the search and posts an event, but only when
            // the year differs from the adapter's current one.
            wsaYearAdapter.setWsaYear(filterCallbacks.getSearch().getWsa_year());
            // Boolean.TRUE.equals treats a null flag as off.
            binding.wsaSwitch.setChecked(Boolean.TRUE.equals(filterCallbacks.getSearch().getWsa()));
            binding.naturalSwitch.setChecked(Boolean.TRUE.equals(filterCallbacks.getSearch().getNatural()));
            // The year row is visible only while the wsa flag is on.
            binding.wsaRecyclerView.setVisibility(Boolean.TRUE.equals(filterCallbacks.getSearch().getWsa()) ? View.VISIBLE : View.GONE);
        }
        // Setting the adapter again on every call rebinds all chips.
        binding.wsaRecyclerView.setAdapter(wsaYearAdapter);
        binding.wsaSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, 1));
        binding.naturalSwitch.setOnCheckedChangeListener(new CheckedChangeListener2(this, 2));
    }

    public static final class WsaYearViewHolder extends RecyclerView.ViewHolder {
        /**
         * The holder caches both views once, so binding does not look them up again.
         */
        public final View container;
        public final TextView title;

        public WsaYearViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            title = (TextView) itemView.findViewById(com.facebook.R.id.title);
        }
    }

    public final class WsaYearAdapter extends RecyclerView.Adapter {

        /**
         * A fixed-size list. Chip i, for i of 1 or more, shows years.get(i - 1).
         */
        public final List<Integer> years = Arrays.asList(2020, 2019, 2018, 2017, 2016);
        /**
         * null means "all winners", which is chip 0.
         */
        public Integer selectedYear;

        /**
         * Acts only on a real change: null to a year, a year to null, or one year to another. For
         * example, going from 2019 to null gives lastSelection = indexOf(2019) + 1 = 2, and then
         * chips 2 and 0 are redrawn. filterCallbacks must be non-null here, because the new year
         * goes into its search and the whole search is posted as SearchUpdated.
         */
        public final void setWsaYear(Integer year) {
            if ((year == null && selectedYear != null) ||
                    ((year != null && selectedYear == null) || (year != null && !year.equals(selectedYear)))) {
                // The old position is read before selectedYear changes, so both the old chip and
                // the new one get redrawn.
                final int lastSelection = getSelectedPosition();
                selectedYear = year;
                notifyItemChanged(lastSelection);
                notifyItemChanged(getSelectedPosition());
                WineExplorerSearch search = filterCallbacks.getSearch();
                search.setWsa_year(selectedYear);
                EventBus.getDefault().post(new ExploreEvents.SearchUpdated(search));
            }
        }

        /** Marks the year as chosen without touching the search; the caller redraws the list. */
        public final void setSelected(Integer year) {
            selectedYear = year;
        }

        /**
         * indexOf returns -1 for a year that is not in the list, so such a year maps to chip 0,
         * the same as null. 2016 maps to 5.
         */
        public final int getSelectedPosition() {
            return selectedYear == null ? 0 : years.indexOf(selectedYear) + 1;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = ViewInflater.inflateView(parent, R.layout.item_wsa_year, parent, false);
            final WsaYearViewHolder viewHolder = new WsaYearViewHolder(view);
            // The click handler is set once per created holder and is given the adapter and the
            // holder.
            viewHolder.itemView.setOnClickListener(new ClickActionListener(19, this, viewHolder));
            return viewHolder;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            final WsaYearViewHolder holder = (WsaYearViewHolder) viewHolder;
            if (position == 0) {
                holder.title.setText(R.string.all_winners);
            } else {
                holder.title.setText(String.valueOf(years.get(position - 1)));
            }
            // Both the colour and the background are chosen on every bind, because holders are
            // reused between positions.
            final int color = ContextCompat.getColor(holder.itemView.getContext(),
                    position == getSelectedPosition() ? R.color.glass_bright : R.color.smoke);
            holder.title.setTextColor(color);
            holder.container.setBackgroundResource(
                    position == getSelectedPosition() ? R.drawable.filter_chip_selected_background : R.drawable
                            .filter_chip_background);
        }

        @Override
        public final int getItemCount() {
            // The extra chip is for "all winners", so five years give six chips.
            return 1 + years.size();
        }

    }
}
