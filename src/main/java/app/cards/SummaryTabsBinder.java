/*
 * Drives a tabbed summary card whose horizontal list shows three sub-adapters (deals, critics and
 * facts), chained in one SectionAdapter in that order. refreshData copies the lists from a
 * SummaryData into the sub-adapters and enables only those with content. onBindViewHolder shows
 * one chip per section that has content and hides the chip group when fewer than two remain.
 * selectTab checks a chip and scrolls the list to the matching section. The card's views are
 * looked up by id at creation and wrapped in a FilterSheetBinding, and the list in every created
 * holder uses the same chained adapter.
 */
package app.cards;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.soltator.databasemanager.vivinomodels.Award;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineCriticReview;
import com.soltator.databasemanager.vivinomodels.WineFacts;

import java.util.ArrayList;
import java.util.List;

import app.binding.FilterSheetBinding;
import app.feed.SectionedAdapter;
import app.listeners2.ActionClickListener3;
import app.sections.SectionAdapter;
import app.snackbar.ClickActionListener;
import app.summary.CriticsAdapter;
import app.summary.CriticsListAdapter;
import app.summary.DealsAdapter;
import app.summary.DealsListAdapter;
import app.summary.FactsAdapter;
import app.ui2.DealsCard;
import app.util.EnumHelpers;

import soltator.web.app.R;
import androidx.recyclerview.widget.PagerSnapHelper;

public final class SummaryTabsBinder extends BaseItemAdapter {

    public final FragmentActivity activity;

    public final CriticsAdapter criticsAdapter;

    public final DealsAdapter dealsAdapter;

    public final FactsAdapter factsAdapter;

    /**
     * One chained adapter is shared by every card this binder creates, and the order in which
     * sub-adapters are added fixes the scroll order of their sections.
     */
    public SectionAdapter concatAdapter;
    // data required to render the UI
    public SummaryData data;
    // If this is `true`, a tab is selected automatically when binding.
    public boolean autoSelectTab = true;

    /**
     * The sub-adapters must be added before refreshData runs, since it writes into them and flips
     * their enabled flags; summaryData and each of its lists must be non-null because the checks
     * call isEmpty on them directly.
     */
    public SummaryTabsBinder(SectionedAdapter sectionAdapter, FragmentActivity activity, SummaryData summaryData) {

        super(sectionAdapter);

        concatAdapter = new SectionAdapter();

        this.activity = activity;
        this.data = summaryData;

        dealsAdapter = new DealsAdapter(activity, concatAdapter);
        criticsAdapter = new CriticsAdapter(activity, concatAdapter);
        factsAdapter = new FactsAdapter(activity, concatAdapter);

        concatAdapter.addAdapter(dealsAdapter);
        concatAdapter.addAdapter(criticsAdapter);
        concatAdapter.addAdapter(factsAdapter);

        refreshData();
    }

    /**
     * Picks the first section with content in the priority critics, deals, facts, which differs
     * from the list order deals, critics, facts. For example, deals and facts without critics or
     * awards selects deals. With no content at all, no chip is checked and the list is not
     * scrolled.
     */
    public void selectTab(ChipsViewHolder holder) {

        if(hasCriticsOrAwards()) {
            selectCriticsTab(holder);
        } else if(!data.deals.isEmpty()) {
            selectDealsTab(holder);
        } else if(hasFacts()) {
            selectFactsTab(holder);
        }
    }

    /**
     * Checks the chipSelected chip and scrolls to the position concatAdapter reports for the first
     * critics item; the deals and facts methods do the same with their own chip and sub-adapter.
     */
    public void selectCriticsTab(ChipsViewHolder holder) {
        ((Chip)holder.binding.chipSelected).setChecked(true);
        ((RecyclerView)holder.binding.listView).scrollToPosition(concatAdapter.positionOf(criticsAdapter, 0));
    }

    public void selectFactsTab(ChipsViewHolder holder) {
        ((Chip)holder.binding.chipDone).setChecked(true);
        ((RecyclerView)holder.binding.listView).scrollToPosition(concatAdapter.positionOf(factsAdapter, 0));
    }

    public void selectDealsTab(ChipsViewHolder holder) {
        ((Chip)holder.binding.chipAll).setChecked(true);
        ((RecyclerView)holder.binding.listView).scrollToPosition(concatAdapter.positionOf(dealsAdapter, 0));
    }

    /**
     * Synchronized so that two refreshes cannot interleave their writes into the sub-adapters. A
     * list adapter is updated only once it exists; before that, the sub-adapter just keeps the
     * data. After replacing data, call this again and rebind so the chips follow.
     */
    public synchronized void refreshData() {
        // Set data on deals
        if(!data.deals.isEmpty()) {
            DealsAdapter adapter = dealsAdapter;
            // The deals sub-adapter and its list adapter end up holding the same list object as
            // data.deals, not a copy.
            List<DealsCard.DealItem> list = adapter.deals = data.deals;
            DealsListAdapter listAdapter = adapter.listAdapter;
            if(listAdapter != null) {
                listAdapter.items = list;
                adapter.refreshItems();
            }
            dealsAdapter.enabled = true;
        } else {
            dealsAdapter.enabled = false;
        }
        // Set data on critics
        if(hasCriticsOrAwards()) {
            CriticsAdapter adapter = criticsAdapter;
            adapter.criticReviews = data.criticReviews;
            adapter.awards = data.awards;
            CriticsListAdapter listAdapter = adapter.listAdapter;
            if(listAdapter != null) {
                // Unlike deals, critics rows are rebuilt from reviews and awards together by
                // buildItems.
                listAdapter.items = adapter.buildItems();
                adapter.refreshItems();
            }
            criticsAdapter.enabled = true;
        } else {
            criticsAdapter.enabled = false;
        }
        // Set data on facts
        if(hasFacts()) {
            FactsAdapter adapter = factsAdapter;
            Vintage vintage = data.vintage;
            adapter.vintage = vintage;
            adapter.userVintage = data.userVintage;
            adapter.factRows = data.facts;
            // A missing vintage, or a vintage without wine facts, gets a new empty WineFacts, so a
            // non-null value is assigned here; refreshRows runs whether or not a list adapter
            // exists.
            adapter.wineFacts = vintage != null && vintage.getWineFacts() != null ? vintage.getWineFacts() : new WineFacts();
            adapter.refreshRows();
            factsAdapter.enabled = true;
        } else {
            factsAdapter.enabled = false;
        }
    }

    /**
     * True when either list has an entry; both the critics chip and the critics section's enabled
     * flag use this, so the two stay in step.
     */
    public boolean hasCriticsOrAwards() {
        return !data.criticReviews.isEmpty() || !data.awards.isEmpty();
    }

    /**
     * Facts count as present when FactsAdapter returns wine facts for the vintage or when the fact
     * rows are not empty.
     */
    public boolean hasFacts() {
        return FactsAdapter.getWineFacts(data.vintage) != null || !data.facts.isEmpty();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ChipsViewHolder viewHolder = (ChipsViewHolder) holder;

        // Counts the visible chips. With no deals but critics and facts present the count is 2 and
        // the group shows; with only facts it is 1 and the group hides, since a single chip has
        // nothing to switch between.
        int tabsCount = 0;
        if(!data.deals.isEmpty()) {
            ((Chip)viewHolder.binding.chipAll).setVisibility(View.VISIBLE);
            ++tabsCount;
        } else {
            ((Chip)viewHolder.binding.chipAll).setVisibility(View.GONE);
        }

        if(hasCriticsOrAwards()) {
            tabsCount++;
            ((Chip)viewHolder.binding.chipSelected).setVisibility(View.VISIBLE);
        } else {
            ((Chip)viewHolder.binding.chipSelected).setVisibility(View.GONE);
        }

        if(hasFacts()) {
            tabsCount++;
            ((Chip)viewHolder.binding.chipDone).setVisibility(View.VISIBLE);
        } else {
            ((Chip)viewHolder.binding.chipDone).setVisibility(View.GONE);
        }

        if(tabsCount <= 1) {
            ((ChipGroup)viewHolder.binding.chipGroup).setVisibility(View.GONE);
        } else {
            ((ChipGroup)viewHolder.binding.chipGroup).setVisibility(View.VISIBLE);
        }

        // With autoSelectTab false, a bind leaves the checked chip and the scroll position as they
        // are across rebinds.
        if(autoSelectTab) {
            selectTab(viewHolder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = EnumHelpers.inflateView(parent, R.layout.summary_tabs_binder, parent, false);
        // Look up each required child view; the first missing one is reported below
        int missingId = R.id.chip_group;
        ChipGroup chipGroup = (ChipGroup) ViewBindings.findChildViewById(view, R.id.chip_group);
        if(chipGroup != null) {
            missingId = R.id.critics;
            Chip critics = (Chip) ViewBindings.findChildViewById(view, R.id.critics);
            if(critics != null) {
                missingId = R.id.facts;
                Chip facts = (Chip) ViewBindings.findChildViewById(view, R.id.facts);
                if(facts != null) {
                    missingId = R.id.header;
                    TextView header = (TextView) ViewBindings.findChildViewById(view, R.id.header);
                    if(header != null) {
                        missingId = R.id.highlights;
                        Chip highlights = (Chip) ViewBindings.findChildViewById(view, R.id.highlights);
                        if(highlights != null) {
                            missingId = R.id.summary_data;
                            RecyclerView summaryList = (RecyclerView) ViewBindings.findChildViewById(view, R.id.summary_data);
                            if(summaryList != null) {
                                // The layout root must be a CardView, because it is cast here.
                                CardView container = (CardView) view;
                                FilterSheetBinding binding = new FilterSheetBinding(container, chipGroup, critics, facts, header, highlights, summaryList);
                                ChipsViewHolder chipsViewHolder = new ChipsViewHolder(binding);

                                ((RecyclerView)chipsViewHolder.binding.listView).setLayoutManager(new SummaryLayoutManager(activity));
                                ((RecyclerView)chipsViewHolder.binding.listView).setNestedScrollingEnabled(false);
                                ((RecyclerView)chipsViewHolder.binding.listView).setAdapter(concatAdapter);
                                ((RecyclerView)chipsViewHolder.binding.listView).addOnScrollListener(new TransitionScrollListener(parent));

                                // Selection at creation runs regardless of autoSelectTab, so a new
                                // card opens on the highest-priority section that has content.
                                selectTab(chipsViewHolder);

                                ((Chip)chipsViewHolder.binding.chipAll).setOnClickListener(new com.stripe.android.stripe3ds2.views.ClickDispatcher(10, this, chipsViewHolder));
                                ((Chip)chipsViewHolder.binding.chipSelected).setOnClickListener(new ActionClickListener3(13, this, chipsViewHolder));
                                ((Chip)chipsViewHolder.binding.chipDone).setOnClickListener(new ClickActionListener(13, this, chipsViewHolder));

                                return chipsViewHolder;
                            }
                        }
                    }
                }
            }
        }
        // For example, if chip_group and critics are found but facts is not, missingId still holds
        // R.id.facts, and its resource name goes into the message.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    public static final class ChipsViewHolder extends RecyclerView.ViewHolder {

        public final FilterSheetBinding binding;

        /**
         * Attaching here gives each card's list its own PagerSnapHelper when the holder is built,
         * so a fling settles on a single item.
         */
        public ChipsViewHolder(FilterSheetBinding binding) {
            super((CardView) binding.container);
            this.binding = binding;

            // Attach the RecyclerView helper to the summary list
            new PagerSnapHelper().attachToRecyclerView((RecyclerView) binding.listView);
        }
    }

    // POJO to pass around
    public static final class SummaryData {

        public final List<DealsCard.DealItem> deals;
        public final Vintage vintage;
        public final UserVintage userVintage;
        public final List<WineCriticReview> criticReviews;
        public final List<Award> awards;
        public final List<FactsAdapter.FactRow> facts;

        /**
         * Stores the given lists directly, without copying, so later changes to them appear on the
         * next refreshData. None of the lists may be null because of the binder's isEmpty checks;
         * vintage is null-checked in refreshData.
         */
        public SummaryData(Vintage vintage,
                           UserVintage userVintage,
                           ArrayList<DealsCard.DealItem> deals,
                           ArrayList<WineCriticReview> criticReviews,
                           ArrayList<Award> awards,
                           ArrayList<FactsAdapter.FactRow> facts) {

            this.vintage = vintage;
            this.userVintage = userVintage;
            this.deals = deals;
            this.criticReviews = criticReviews;
            this.awards = awards;
            this.facts = facts;
        }
    }
}
