package app.adapters;
import app.bridge.RatingListener;

import android.os.Looper;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.Analytics;
import app.soldalin.BandAdapter;
import app.listeners2.RefreshRunnable;
import app.market.cards.BazookaBand;
import app.market.cards.BestFromWishListCard;
import app.market.cards.BestSoltatorDealCard;
import app.market.cards.BestsellersBand;
import app.market.cards.CampaignCouponBazookaBinder;
import app.market.cards.CellarBandCard;
import app.market.cards.ComputationalTopListsCard;
import app.market.cards.EditorialArticleCard;
import app.market.cards.ExploreSomethingNewCard;
import app.market.cards.FavoriteRegionalStyleCard;
import app.market.cards.FriendsFavouritesBinder;
import app.market.cards.GrapeTasteBinder;
import app.market.cards.HandpickedOffersBinder;
import app.market.cards.LastCardBinder;
import app.market.cards.LoadingBinder;
import app.market.cards.MerchWineBandCard;
import app.market.cards.MerchandizingMixedCaseAdapter;
import app.market.cards.MixedCasesBanner;
import app.market.cards.MlRecommendationCard;
import app.market.cards.NumberOneWineCard;
import app.market.cards.OffersSubscribeBinder;
import app.market.cards.PreferenceListBinder;
import app.market.cards.PriceAgentTopListBand;
import app.market.cards.ReferralBannerBinder;
import app.market.cards.RecommendedForYouBand;
import app.market.cards.RegionCard;
import app.market.cards.ShopTitleBinder;
import app.market.cards.ShoppingCartFragment;
import app.market.cards.SimilarWinesRatedBand;
import app.market.cards.SimilarWinesScannedBand;
import app.market.cards.StyleCard;
import app.market.cards.SuperCardBase;
import app.market.cards.TakeoverExploreBinder;
import app.market.cards.TasteBinder;
import app.market.cards.ThanksForFeedbackAdapter;
import app.market.cards.TopBand;
import app.market.cards.TopListCard;
import app.market.cards.UserPreferenceFragment;
import app.market.cards.VintageListBand;
import app.market.cards.IxdaTixBand;
import app.market.cards.WishlistBandBinder;
import app.market.cards.WorthTastingAgainBand;
import app.market.cards.WorthTastingAgainBinder;
import app.ui2.AnalysisContext;
import app.ui2.SubscriptionTrackingEvents;

import app.bands.BandType;
import callbacks.SectionProvider;

import dagger.hilt.EntryPoints;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.SmartOrder;
import com.soltator.databasemanager.vivinomodels.SmartOrderDao;
import com.soltator.databasemanager.vivinomodels.WineBandInteraction;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.jsonModels.MerchandizingConfig;

import api.AppComponent;
import app.database.AppDatabase;
import concurrency.ExecutorHolder;
import handlers.MainHandler;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import ordering.InteractionComparator;
import app.context.BandContext;
import app.base.BaseBandAdapter;
import sorting.PriorityComparator;
import app.types.HeaderTypes;

/**
 * Adapter that lays out the market feed sections.
 */
public final class CartFragment extends BandContext implements SectionProvider {

    public static final int DEFAULT_INDEX = 0;

    /**
     * The ordered ArrayList of band types. Bands with type present in this list will be ordered in the same order as
     * they appear in the list.
     */
    public ArrayList<BandType> sectionOrder;

    /**
     * This is the RecyclerView handled by the adapter.
     */
    public RecyclerView recyclerView;

    /**
     * This executor handles background tasks.
     */
    public ExecutorHolder executor;

    /**
     * Keeps track of a potential add more from merchant fold
     */
    public boolean hasPendingAdd;

    /**
     * Handler bound to the main looper.
     */
    public final MainHandler handler = new MainHandler(Looper.getMainLooper());

    /**
     * Configuration used to read feature values.
     */
    public AnalysisContext config;

    /**
     * Represents the list sections have been displayed in the adapter's recycler view.
     */
    public final ArrayList<BandType> sections = new ArrayList<>(20);

    /**
     * The band type placed first, if any.
     */
    public BandType feedType;

    /**
     * These six supercards are also the fixed set, and the fixed search order, used by
     * findItemPosition.
     */
    public final BestSoltatorDealCard cellarBand;

    public final NumberOneWineCard wishListBand;

    public final TopListCard recommendedBand;

    public final MlRecommendationCard topBand;

    public final FavoriteRegionalStyleCard dealBand;

    public final WorthTastingAgainBinder priceBand;

    public final BestFromWishListCard editorsNotesBanner;

    /**
     * Banner for mixed cases
     */
    public final MixedCasesBanner mixedCasesBanner;

    /**
     * Banner for referral
     */
    public final ReferralBannerBinder referralBanner;

    /**
     * Banner for wine club
     */
    public final IxdaTixBand ixdaTixBanner;

    /**
     * The take over explore band.
     */
    public final TakeoverExploreBinder takeOverExploreBand;

    // This list holds campaigns that are ready to be inserted into the recycler view,
    // but are postponed by the loading section's presence.
    public final ArrayList<MerchandizingCampaign> pendingCampaigns = new ArrayList<>(10);

    /**
     * Initializes the adapter.
     *
     * @param context  The adapter's context.
     * @param feedType The band type to place first, or {@code null}.
     */
    public CartFragment(final FragmentActivity context, final BandType feedType) {
        super();
        // Adapter has stable ids
        setHasStableIds(true);
        // Reset the state shared by the supercards
        SuperCardBase.currentBand = null;
        // These caches are static and shared by every supercard, so they are emptied here to keep
        // cards from an earlier adapter instance out of this one.
        SuperCardBase.cardCache.clear();
        SuperCardBase.cardList.clear();
        // The config must be read before the editors-notes flag below and before
        // buildSectionOrder, because both depend on it.
        config = ((AppComponent) EntryPoints.get(CoreApplication.instance, AppComponent.class)).getAnalysisContext();
        executor = new ExecutorHolder(1);
        // Store the type to be ordered on top of others
        this.feedType = feedType;

        // Add the loading band
        final BandType loadingType = BandType.LOADING;
        // Each type must be registered before a section of that type is inserted, because
        // insertSection looks the band up by type. The loading band is inserted at the end of this
        // constructor.
        registerSection(loadingType, new LoadingBinder(this, this));
        /*
         * Register the wine club banner, so we can use it later.
         */
        ixdaTixBanner = new IxdaTixBand(this, context);
        registerSection(BandType.WINE_CLUB_BANNER, ixdaTixBanner);
        /*
         * Register the referral banner, so we can use it later.
         */
        referralBanner = new ReferralBannerBinder(this, context);
        registerSection(BandType.REFERRAL_BANNER, referralBanner);
        registerSection(BandType.BAZOOKA, new BazookaBand(this, context));
        registerSection(BandType.TOP_BAND, new TopBand(this, context));
        registerSection(BandType.MERCHANDIZING_MIXED_CASE, new MerchandizingMixedCaseAdapter(this, context));
        registerSection(BandType.SHOP_TITLE, new ShopTitleBinder(this));
        mixedCasesBanner = new MixedCasesBanner(this, context);
        registerSection(BandType.MIXED_CASES, mixedCasesBanner);
        mixedCasesBand = mixedCasesBanner;
        registerSection(BandType.EDITORIAL_ARTICLE, new EditorialArticleCard(this, context));
        registerSection(BandType.CAMPAIGN_COUPON_BAZOOKA, new CampaignCouponBazookaBinder(this));
        // This is true only for the exact value "off". A missing value or any other value leaves
        // the editors notes on, and calling equals on the literal keeps a null value from
        // throwing.
        final boolean noEditorsNotes = "off".equals(config.getString("editors_notes"));
        editorsNotesBanner = new BestFromWishListCard(this, context, noEditorsNotes);
        // The supercards register under the type they report themselves, not under a fixed
        // BandType.
        registerSection(editorsNotesBanner.getType(), editorsNotesBanner);
        /*
         * Register the supercards under their own types.
         */
        priceBand = new WorthTastingAgainBinder(this, context, noEditorsNotes);
        registerSection(priceBand.getType(), priceBand);
        dealBand = new FavoriteRegionalStyleCard(this, context, noEditorsNotes);
        registerSection(dealBand.getType(), dealBand);
        topBand = new MlRecommendationCard(this, context, noEditorsNotes);
        registerSection(topBand.getType(), topBand);
        cellarBand = new BestSoltatorDealCard(this, context, noEditorsNotes);
        registerSection(cellarBand.getType(), cellarBand);
        recommendedBand = new TopListCard(this, context, noEditorsNotes);
        registerSection(recommendedBand.getType(), recommendedBand);
        wishListBand = new NumberOneWineCard(this, context, noEditorsNotes);
        registerSection(wishListBand.getType(), wishListBand);
        /*
         * Register every other non-static bands.
         */
        registerSection(BandType.CELLAR, new CellarBandCard(this, context));
        registerSection(BandType.COMPUTATIONAL_TOP_LISTS, new ComputationalTopListsCard(this, context));
        registerSection(BandType.SIMILAR_WINES_FOR_THE_LAST_WINE_SCANNED, new SimilarWinesScannedBand(this, context));
        registerSection(BandType.RECOMMENDED_FOR_YOU, new RecommendedForYouBand(this, context));
        /*
         * The handpicked offers band.
         */
        registerSection(BandType.HANDPICKED_SOLTATOR_OFFERS, new HandpickedOffersBinder(this, context));
        /*
         * The wish list band.
         */
        registerSection(BandType.WINES_FROM_YOUR_WISH_LIST, new WishlistBandBinder(this, context));
        /*
         * The "similar wines already rated 4 stars" band.
         */
        registerSection(BandType.SIMILAR_WINES_FOR_THE_LAST_WINE_RATED_4_STARS, new SimilarWinesRatedBand(this, context));
        /*
         * The "worth tasting again band".
         */
        registerSection(BandType.WORTH_TASTING_AGAIN, new WorthTastingAgainBand(this, context));
        /*
         * The friends favourites
         */
        registerSection(BandType.FRIENDS_FAVORITES, new FriendsFavouritesBinder(this, context));
        /*
         * The bestsellers
         */
        registerSection(BandType.BESTSELLERS, new BestsellersBand(this, context));

        /*
         * Register the offers subscribe adapter
         */
        registerSection(BandType.OFFERS_SUBSCRIBE, new OffersSubscribeBinder(this));
        /*
         * Register the taste preference adapters under their own types
         */
        final TasteBinder styleBinder = new StyleCard(this, context);
        registerSection(styleBinder.getType(), styleBinder);
        final TasteBinder grapeBinder = new GrapeTasteBinder(this, context);
        registerSection(grapeBinder.getType(), grapeBinder);
        final TasteBinder regionBinder = new RegionCard(this, context);
        registerSection(regionBinder.getType(), regionBinder);
        /*
         * Register the preference list adapter
         */
        registerSection(BandType.PREFERENCE_LIST, new PreferenceListBinder(this, context));
        /*
         * Register the preference suggestions adapter
         */
        registerSection(BandType.PREFERENCE_SUGGESTIONS, new UserPreferenceFragment(this, context));
        Analytics.AnalyticsEvent launchEvent = Analytics.AnalyticsEvent.APP_LAUNCH;

        registerSection(BandType.EXPLORE_SOMETHING_NEW, new ExploreSomethingNewCard(this, context));

        registerSection(BandType.PRICE_AGENT_TOP_LIST, new PriceAgentTopListBand(this, context));
        /*
         * The last card of the feed.
         */
        registerSection(BandType.LAST_CARD, new LastCardBinder(this));
        /*
         * Register the take over explore band.
         */
        takeOverExploreBand = new TakeoverExploreBinder(this, context);
        registerSection(BandType.TAKE_OVER_EXPLORE, takeOverExploreBand);
        /*
         * Register the wine band card.
         */
        registerSection(BandType.EXPLORE, new MerchWineBandCard(this, context));
        /*
         * Register the vintage list section
         */
        registerSection(BandType.VINTAGE_LIST, new VintageListBand(this, context));
        /*
         * Display thanks for feedback message
         */
        registerSection(BandType.THANKS_FOR_YOUR_FEEDBACK, new ThanksForFeedbackAdapter(this));
        /*
         * Band to ask for adding more wines from merchant
         */
        registerSection(BandType.ADD_MORE_FROM_MERCHANT, new ShoppingCartFragment(this, context));

        // This will order band types the first time the adapter is created
        sectionOrder = buildSectionOrder(feedType);

        // Append the loading item
        synchronized (this) {
            // The item count is 0 here, so loading becomes the only item, and the last one.
            // getLoadingIndex and removeLoadingItem rely on loading staying last.
            insertSection(getItemCount(), loadingType, null);
        }
    }

    /**
     * Default list of preference bands.
     *
     * @return list representing the default order
     */
    public static ArrayList<BandType> getPreferenceSections() {
        // A new mutable list is built on every call, so callers can remove from or shuffle their
        // copy without affecting anyone else.
        return new ArrayList<>(Arrays.asList(
                BandType.SIMILAR_WINES_FOR_THE_LAST_WINE_SCANNED,
                BandType.COMPUTATIONAL_TOP_LISTS,
                BandType.WINES_FROM_YOUR_WISH_LIST,
                BandType.SIMILAR_WINES_FOR_THE_LAST_WINE_RATED_4_STARS,
                BandType.WORTH_TASTING_AGAIN,
                BandType.FRIENDS_FAVORITES,
                BandType.STYLE_TASTE_PREFERENCE,
                BandType.GRAPE_TASTE_PREFERENCE,
                BandType.REGION_TASTE_PREFERENCE,
                BandType.EXPLORE_SOMETHING_NEW,
                BandType.PRICE_AGENT_TOP_LIST,
                BandType.BESTSELLERS,
                BandType.EDITORIAL_TOP_LISTS,
                BandType.HANDPICKED_SOLTATOR_OFFERS));
    }

    /**
     * Returns the smallest index that represents the placement of a {@link BandType}
     *
     * @param ordered list of values to search in.
     * @return Smallest index or -1 if no such element exist
     */
    public static int minIndexOf(ArrayList<BandType> ordered) {
        // Only types returned by BandType.getAll() are counted, and indexOf counts the first
        // occurrence of each. For [A, B, C] with only B and C in that set, the result is 1. With
        // no match, or an empty list, the result is -1.
        ArrayList<Integer> indexes = new ArrayList<>();

        for (BandType band : BandType.getAll()) {
            int index = ordered.indexOf(band);
            if (index != -1) {
                indexes.add(index);
            }
        }

        return (!indexes.isEmpty()) ? Collections.min(indexes) : -1;
    }

    /**
     * Returns the largest index that represents the placement of a {@link BandType}
     *
     * @param ordered list of values to search in.
     * @return biggest index or -1 if no such element exist
     */
    public static int maxIndexOf(ArrayList<BandType> ordered) {
        // The largest index among the first occurrences. For [A, B, C] with only B and C counted,
        // the result is 2. A later duplicate of a type does not move the result.
        ArrayList<Integer> indexes = new ArrayList<>();

        for (BandType band : BandType.getAll()) {
            int index = ordered.indexOf(band);
            if (index != -1) {
                indexes.add(index);
            }
        }

        return (!indexes.isEmpty()) ? Collections.max(indexes) : -1;
    }

    /**
     * Builds the list of sections order
     * @param featured_category featured type
     * @return list
     */
    public final ArrayList<BandType> buildSectionOrder(final BandType featured_category) {
        final ArrayList<BandType> items;
        final BandType last_card = BandType.LAST_CARD;
        final BandType soltatorOffers = BandType.HANDPICKED_SOLTATOR_OFFERS;
        final BandType subscription = BandType.OFFERS_SUBSCRIBE;
        // One branch builds the order from every BandType. The other builds it from the stored
        // SmartOrder rows.
        if (HeaderTypes.matches(1, SubscriptionTrackingEvents.getStatus(config))) {
            items = new ArrayList<BandType>(Arrays.asList(BandType.values()));
            // These types are kept out of the ordered list. Some of them are placed by other
            // paths: loading by the constructor, campaign types by insertCampaign, and the
            // add-more band by AddMoreInsertListener.
            items.remove(BandType.LOADING);
            items.remove(BandType.TOP_BAND);
            items.remove(BandType.EXPLORE);
            items.remove(BandType.BAZOOKA);
            items.remove(BandType.VINTAGE_LIST);
            items.remove(BandType.MERCHANDIZING_MIXED_CASE);
            items.remove(BandType.WINE_CLUB_BANNER);
            items.remove(BandType.REFERRAL_BANNER);
            items.remove(BandType.TAKE_OVER_EXPLORE);
            items.remove(BandType.ADD_MORE_FROM_MERCHANT);

            final ArrayList<BandType> specialBands = new ArrayList<BandType>();
            final List<WineBandInteraction> weightedInteractions = AppDatabase.getInstance().getWineBandInteractionDao().loadAll();
            final BandType bandType;
            if (!weightedInteractions.isEmpty()) {
                weightedInteractions.sort(new PriorityComparator(4));
                // Pick randomly among the interactions sharing the first weight
                final ArrayList<WineBandInteraction> topInteractions = new ArrayList<WineBandInteraction>();
                // The loop collects the leading run of equal weights and stops at the first
                // different weight. For sorted weights [5, 5, 3], one of the two 5s is picked at
                // random.
                for (WineBandInteraction interaction : weightedInteractions) {
                    if (!topInteractions.isEmpty() && topInteractions.get(0).getWeight() != interaction.getWeight()) {
                        break;
                    }
                    topInteractions.add(interaction);
                }
                Collections.shuffle(topInteractions);
                bandType = topInteractions.get(0).getViewType();
            } else {
                bandType = null;
            }
            // An interaction without a view type leaves no first special band.
            if (bandType != null) {
                specialBands.add(bandType);
            }
            // The second special band is a random preference section the user has not interacted
            // with. If every preference section has been interacted with, none is added.
            final ArrayList<BandType> feedsExcludingInteracted = getPreferenceSections();
            final List<WineBandInteraction> wineBandInteractions = AppDatabase.getInstance().getWineBandInteractionDao().loadAll();
            if (!wineBandInteractions.isEmpty()) {
                for (WineBandInteraction interaction : wineBandInteractions) {
                    feedsExcludingInteracted.remove(interaction.getViewType());
                }
            }
            BandType viewType = null;
            if (!feedsExcludingInteracted.isEmpty()) {
                Collections.shuffle(feedsExcludingInteracted);
                viewType = feedsExcludingInteracted.get(0);
            }
            if (viewType != null) {
                specialBands.add(viewType);
            }

            final ArrayList<BandType> followedViewTypes = new ArrayList<BandType>();
            final List<WineBandInteraction> interactions = AppDatabase.getInstance().getWineBandInteractionDao().loadAll();
            if (!interactions.isEmpty()) {
                Collections.sort(interactions, new InteractionComparator(3));
                final ArrayList<BandType> viewTypeList = new ArrayList<BandType>();
                // The other interacted types follow in InteractionComparator order. Null types and
                // types already chosen above are skipped.
                for (WineBandInteraction sub : interactions) {
                    if (sub.getViewType() != null) {
                        if (!specialBands.contains(sub.getViewType())) {
                            viewTypeList.add(sub.getViewType());
                        }
                    }
                }
                followedViewTypes.addAll(viewTypeList);
            }
            specialBands.addAll(followedViewTypes);

            final ArrayList<BandType> genericPreferenceList = getPreferenceSections();
            //remove duplicates
            genericPreferenceList.removeAll(specialBands);
            // Preference types with no interaction come after the interacted ones, so each
            // preference type appears once.
            specialBands.addAll(genericPreferenceList);
            // Removing and then appending moves the special bands to the end. For example, [X, P1,
            // Y] with specials [P2, P1] becomes [X, Y, P2, P1].
            items.removeAll(specialBands);
            items.addAll(specialBands);
            if (featured_category != null) {
                items.remove(featured_category);
                // The featured type goes to the front even if it was filtered out above.
                items.add(0, featured_category);
            }
            // The subscription band is removed first so that indexOf sees the list without it. It
            // then lands right after the handpicked offers, or at index 0 if the offers band is
            // absent.
            items.remove(subscription);
            items.add(items.indexOf(soltatorOffers) + 1, subscription);
            items.remove(last_card);
            // The last card is moved so that it is always the final entry.
            items.add(last_card);
        } else {

            items = new ArrayList<>();

            final QueryBuilder<SmartOrder> orderQueryBuilder = AppDatabase.getInstance().getSmartOrderDao().queryBuilder();
            orderQueryBuilder.orderDesc(SmartOrderDao.Properties.Weight, SmartOrderDao.Properties.InteractionDate);
            orderQueryBuilder.orderAsc(SmartOrderDao.Properties.Id);
            List<SmartOrder> smartOrders = orderQueryBuilder.list();
            if (smartOrders != null && !smartOrders.isEmpty()) {
                final SmartOrder smartOrder = smartOrders.get(0);
                final Date date = smartOrder.getInteractionDate();
                final long currentTime = new Date().getTime();
                // Integer division gives whole days since the last launch. For example, 7.9 days
                // gives 7.
                final long days = (currentTime - CoreApplication.lastLaunchTime) / 86400000L;
                // The top entry loses weight only if its last interaction came before the last
                // launch and at least 7 full days have passed since that launch.
                final boolean shouldReduce = date != null && date.getTime() < CoreApplication.lastLaunchTime && days >= 7;

                if (shouldReduce) {
                    smartOrder.setWeight(smartOrder.getWeight() - 1f);
                    // Resetting the date to now keeps the same entry from losing weight again
                    // until another launch gap qualifies. update() persists the change.
                    smartOrder.setInteractionDate(new Date());
                    smartOrder.update();
                    smartOrders.remove(smartOrder);
                    if (smartOrders.isEmpty()) {
                        smartOrders.add(smartOrder);
                    } else {
                        // The weakened entry moves to second place. For example, [A, B, C] becomes
                        // [B, A, C], whatever A's new weight is.
                        smartOrders.add(1, smartOrder);
                    }
                }
            }
            for (SmartOrder smartOrder : smartOrders) {
                items.add(smartOrder.getType());
            }
            // The shop title always leads this order. Only a featured type is placed before it.
            items.add(0, BandType.SHOP_TITLE);
            if (featured_category != null) {
                items.remove(featured_category);
                items.add(0, featured_category);
            }
            items.remove(subscription);
            // If the handpicked offers band is absent, indexOf returns -1 and the subscription
            // band goes to index 0.
            items.add(items.indexOf(soltatorOffers) + 1, subscription);
            items.add(last_card);
        }
        return items;
    }

    /**
     * Gets the loading section index.
     *
     * @return the index, or the item count if the loading section is absent.
     */
    public final synchronized int getLoadingIndex() {
        // Loading is only ever the last item. With no sections, get(-1) throws, the exception is
        // caught, and 0 is returned.
        try {
            final BandType loadingType = BandType.LOADING;
            final int pos = getItemCount() - 1;
            if (loadingType.equals(sections.get(pos))) {
                return getItemCount() - 1;
            }
        } catch (Exception exist) {
            // Nothing to do here
        }
        return getItemCount();
    }

    /**
     * Returns the position of a specific card in the current adapter hierarchy or <code>-1</code>.
     *
     * @param itemId card to find
     * @return the position or <code>-1</code> in case card is not found.
     */
    public final synchronized int findItemPosition(String itemId) {
        int abs;
        final ArrayList<SuperCardBase> bands = new ArrayList<SuperCardBase>(6);
        bands.add(priceBand);
        bands.add(dealBand);
        bands.add(topBand);
        bands.add(cellarBand);
        bands.add(recommendedBand);
        bands.add(wishListBand);
        // The supercards are checked in the fixed order above, and the first placed match wins.
        // positionInAdapter returning -1 means the card is not placed.
        for (SuperCardBase band : bands) {
            if (band != null) {
                int pos;
                final ArrayList cards;
                synchronized (band) {
                    cards = band.items;
                    pos = 0;
                }
                while (pos < cards.size()) {
                    final SuperCardBase.SuperCardData card = (SuperCardBase.SuperCardData) cards.get(pos);
                    if (card.cardId.equals(itemId)) {
                        abs = positionInAdapter(band, pos);
                        if (abs != -1) {
                            return abs;
                        }
                        // A matching card without a position moves the search to the next band
                        break;
                    }
                    ++pos;
                }
            }
        }
        return -1;
    }

    /**
     * Places loaded campaigns in the adapter.
     *
     * @param campaigns the campaigns.
     */
    public final synchronized void placeCampaigns(final ArrayList<MerchandizingCampaign> campaigns) {
        // An explicit Iterator lets placed campaigns be removed as the loop goes. Campaigns that
        // cannot be placed stay in the caller's list.
        Iterator<MerchandizingCampaign> i = campaigns.iterator();
        while (i.hasNext()) {
            final MerchandizingCampaign campaign = i.next();
            final MerchandizingConfig.Section section;
            // Only in this status branch does the campaign's own section apply. Otherwise every
            // campaign goes to TOP.
            if (HeaderTypes.matches(1, SubscriptionTrackingEvents.getStatus(config))) {
                section = campaign.config.location != null ? campaign.config.location.getSection() : null;
            } else {
                section = MerchandizingConfig.Section.TOP;
            }

            // A campaign without a location is never placed, even when the section is forced to
            // TOP, and it stays in the list.
            if (campaign.config.location == null || section == null) {
                continue;
            }

            switch (section) {
                case TOP:
                    // Insert campaign on top as long as it's above the loading item
                    if (campaign.config.location.index <= getLoadingIndex()) {
                        insertCampaign(campaign.config.location.index, campaign);
                        i.remove();
                    }
                    break;
                case ABOVE_SUPERCARDS:
                    int index = sections.indexOf(BandType.SHOP_TITLE);
                    if (index != -1) {
                        // Insert the campaign at the shop title's position
                        index = Math.max(index, Math.min(index, campaign.config.location.index));
                        insertCampaign(index, campaign);
                        i.remove();
                    }
                    break;
                case IN_SUPERCARDS:
                    index = minIndexOf(sections);
                    if (index != -1) {
                        // Offset from the first supercard, capped right after the last one
                        index = Math.min(index + campaign.config.location.index, maxIndexOf(sections) + 1);
                        insertCampaign(index, campaign);
                        i.remove();
                    }
                    break;
                case BELOW_SUPERCARDS:
                    index = maxIndexOf(sections);
                    if (index != -1) {
                        // With the last supercard at 8, a location of 0 gives 9. A campaign is
                        // placed only if the index is within the item count; otherwise it stays in
                        // the list.
                        index = index + campaign.config.location.index + 1;
                        if (index <= getItemCount()) {
                            insertCampaign(index, campaign);
                            i.remove();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Schedules a refresh for the specified band if its above the loading index.
     *
     * @param bandIsRefreshing {@code true} if card is already refreshing.
     * @param band             the band to refresh.
     * @param index            the band's item index.
     */
    public final synchronized void scheduleRefresh(final boolean bandIsRefreshing, final BandAdapter band,
                                                   final int index) {
        // Index 0 is never refreshed, and neither is anything below the loading item.
        if (!bandIsRefreshing && index > 0 && index <= getLoadingIndex()) {
            executor.execute(new RefreshRunnable(this, index, 2, band));
        }
    }

    /**
     * Maps a view type to its {@link BandType}; view types are the {@link BandType} ordinals.
     */
    @Override
    public final Enum getEnumType(final int position) {
        // An ordinal outside BandType.values() throws ArrayIndexOutOfBoundsException.
        return BandType.values()[position];
    }

    /**
     * Return the section type at the provided index.
     */
    @Override
    public final Enum getSectionAt(final int position) {
        synchronized (this) {
            return sections.get(position);
        }
    }

    /**
     * This returns the number of sections displayed in the adapter's recycler view.
     */
    @Override
    public final synchronized int getItemCount() {
        return sections.size();
    }

    /**
     * Stable id combining the view type and the item's offset.
     */
    @Override
    public final synchronized long getItemId(final int position) {
        // For view type 7 and offset 3, the id is 703. Ids stay distinct only while offsets are
        // below 100; offset 100 of type 7 would collide with offset 0 of type 8.
        return getItemViewType(position) * 100 + getItemOffset(position);
    }

    /**
     * Keeps a reference to the adapter's recycler view.
     */
    @Override
    public final void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        // Save adapter's recycler view
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onError() {
    }

    @Override
    public final void onSuccess() {
        // The referral banner is asked once a feed (its shown flag is cleared when the feed starts over)
        if (!referralBanner.shown) {
            loadBanner(referralBanner);
        }
        executor.execute(new RatingListener(this, 0));
    }

    /**
     * Removes the loading item and places pending campaigns once no sections are left to order.
     */
    public final void removeLoadingItem() {
        // While types are still waiting to be ordered, the loading item stays and is only redrawn.
        // Once none remain, it is removed and held campaigns are appended.
        if (!sectionOrder.isEmpty()) {
            try {
                notifyItemChanged(getItemCount() - 1);
            } catch (final Exception ignored) {
                // Nothing to do here
            }
        } else {
            // This assumes loading is the last item.
            final int position = getItemCount() - 1;
            synchronized (this) {
                try {
                    sections.remove(position);
                } catch (final Exception ignored) {
                    // Nothing to do here
                }
            }
            // Notify the removal
            notifyItemRemoved(position);
            // Add campaigns put on hold
            flushPendingCampaigns(pendingCampaigns);
        }
    }

    /**
     * Inserts a section at the specified index.
     *
     * @param position adapter index
     * @param type     section type
     * @param data     section data
     * @param <T>      the provided data's class
     */
    public final synchronized <T> void insertSection(final int position, final BandType type, final T data) {
        // Add the section's type
        sections.add(position, type);
        // Save the section's data
        final BandAdapter band = (BandAdapter) getBand(type);
        synchronized (band) {
            band.items.add(data);
        }
    }

    /**
     * Appends the campaigns that were held back while the loading section was visible.
     *
     * @param campaigns the campaigns to be placed.
     */
    public final synchronized void flushPendingCampaigns(final List<MerchandizingCampaign> campaigns) {
        if (!campaigns.isEmpty()) {
            // Append every pending campaign at the end of the adapter
            for (MerchandizingCampaign campaign : campaigns) {
                // Each campaign goes to the current end, so the held campaigns keep their list
                // order after everything else.
                insertCampaign(getItemCount(), campaign);
            }

            // All pending campaigns are placed now
            campaigns.clear();
        }
    }

    /**
     * Inserts a campaign into the adapter and notifies of adapter modification.
     *
     * @param position the index to insert at.
     * @param campaign the campaign to be inserted.
     */
    public final void insertCampaign(final int position, final MerchandizingCampaign campaign) {

        // Determine section based on type
        if (campaign.getType() != null) {

            // Add section and content to the adapter
            switch (campaign.getType()) {
                case BAZOOKA:
                    insertSection(position, BandType.BAZOOKA, campaign);
                    break;
                case ARTICLE:
                    insertSection(position, BandType.EDITORIAL_ARTICLE, campaign);
                    break;
                case EXPLORE_BAND:
                    insertSection(position, BandType.EXPLORE, campaign);
                    break;
                case CASE:
                    insertSection(position, BandType.MERCHANDIZING_MIXED_CASE, campaign);
                    break;
                case VINTAGES_LIST_BAND:
                    insertSection(position, BandType.VINTAGE_LIST, campaign);
                    break;
                case CAMPAIGN_COUPON_BAZOOKA:
                    insertSection(position, BandType.CAMPAIGN_COUPON_BAZOOKA, campaign);
                    break;
                default:
                    // Nothing to do here
                    break;
            }

            // Let the adapter know
            notifyItemInserted(position);
        }
    }

    /**
     * Removes every section and the data held by each band.
     */
    public final synchronized void clearSections() {
        // No change notification is sent here.
        sections.clear();
        for (BaseBandAdapter band : (Collection<BaseBandAdapter>) bands.values()) {
            final BandAdapter bandAdapter = (BandAdapter) band;
            synchronized (bandAdapter) {
                bandAdapter.items.clear();
            }
        }
    }

    // Names under which other callers reach the members above.
    public static final int DEFAULT_FLAG = 0;

    /** The section types on display, in order (the same list as sections). */
    public final ArrayList<BandType> items = sections;

    public final MixedCasesBanner mixedCasesBand;

    /** Starts the feed over: every section is dropped, the order is rebuilt and loading shows again. */
    public final synchronized void reload() {
        clearSections();
        sectionOrder = buildSectionOrder(feedType);
        insertSection(getItemCount(), BandType.LOADING, null);
    }

    public final synchronized void clearItems() {
        clearSections();
    }

    public final synchronized <T> void addBand(final int position, final BandType type, final T data) {
        insertSection(position, type, data);
    }

    public final synchronized <T> void addItem(final int position, final BandType type, final T data) {
        insertSection(position, type, data);
    }

    public final BaseBandAdapter getBandAdapter(final BandType type) {
        return getBand(type);
    }

    /**
     * Shows a banner band at its configured position once it is visible (inferred from the
     * callers): it is placed once, and only above the loading item.
     */
    public final synchronized void updateBand(final boolean visible, final BandAdapter band, final int position) {
        final BandType type = band.getBandCategory();
        if (visible && position >= 0 && position <= getLoadingIndex() && !sections.contains(type)) {
            insertSection(position, type, null);
            notifyItemInserted(position);
        }
    }

    /**
     * Loads an explore query into the take-over band, off the main thread; the band is put on top
     * when it has results (see PostingCallback).
     */
    public final void addExploreBand(final Uri uri, final String headline, final String subheadline) {
        try {
            takeOverExploreBand.loadExplore(uri, headline, subheadline, new PostingCallback(this));
        } catch (IOException e) {
            Log.w("CartFragment", "explore band", e);
        }
    }

    /**
     * Asks a banner band off the main thread whether it has something to show; once it has, the
     * band is visible and updateBand places it as the next bands come in.
     */
    public final void loadBanner(final BandAdapter banner) {
        executor.execute(() -> {
            try {
                banner.fetchContent(new app.callbacks.ResultCallback() {
                    @Override
                    public void onResult(Object... results) {
                        banner.visible = true;
                    }

                    @Override
                    public void onError() {
                    }
                });
            } catch (IOException e) {
                Log.w("CartFragment", "banner", e);
            }
        });
    }
}
