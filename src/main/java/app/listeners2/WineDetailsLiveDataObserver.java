/*
 * LiveData observer for the review host screen whose mode selects how an emitted value is applied.
 * Depending on mode it stores the last loaded id, opens an editorial take-over, or indexes vintage
 * prices and adds the years section. Other modes bind a winery sponsorship, launch a picked
 * vintage's details, load country data, or show the median price. Each mode casts the value to its
 * own type, so each instance must observe LiveData of that type.
 */
package app.listeners2;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;

import com.soltator.activities.EditorialTakeOverActivity;
import com.soltator.activities.ReviewHostActivity;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.CountryManager;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.WineIndexCheckoutPricesAndAvailability;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.WinerySponsorshipBackend;
import com.soltator.restmanager.vivinomodels.ContentWidget;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import app.analytics.Analytics.AnalyticsEvent;
import app.ui2.BandSource;
import app.ui2.NetworkResult;
import app.ui2.VintageDetailsIntentBuilder;
import soltator.web.app.R;
import app.cards.CountryBinder;
import app.cards.WinerySponsorshipBinder;
import app.database.AppDatabase;

/**
 * The type field fixes the behaviour of each instance: values 0 to 5 have their own branches, and
 * any other value handles a PriceAvailability.
 */
public final class WineDetailsLiveDataObserver implements Observer {
    public final int type;
    public final ReviewHostActivity activity;

    public WineDetailsLiveDataObserver(ReviewHostActivity reviewHostActivity, int type) {
        this.type = type;
        activity = reviewHostActivity;
    }

    @Override
    public final void onChanged(Object entry) {
        int type = this.type;
        switch (type) {
            case 0:
                // Mode 0 only remembers the id; nothing is redrawn.
                activity.lastLoadedId = (Long) entry;
                return;
            case 1:
                {
                    NetworkResult networkResult = (NetworkResult) entry;
                    // Error and loading results are ignored. Only a successful widget of the
                    // editorial take-over campaign type opens the take-over screen.
                    if (networkResult instanceof NetworkResult.Success) {
                        ContentWidget contentWidget = (ContentWidget) ((NetworkResult.Success) networkResult).getBody();
                        ContentWidget.CampaignType takeOver = ContentWidget.CampaignType.editorial_card_take_over;
                        if (contentWidget.type == takeOver) {
                            Intent intent = new Intent(activity, EditorialTakeOverActivity.class);
                            intent.putExtra("content_widget", contentWidget);
                            activity.startActivity(intent);
                            // The campaign is marked as seen right after the launch, and
                            // onCampaignShown receives the same widget.
                            activity.contentRepository.markCampaignSeen(takeOver, contentWidget);
                            activity.onCampaignShown(contentWidget);
                        }
                    }
                    return;
                }
            case 2:
                {
                    WineIndexCheckoutPricesAndAvailability availability = (WineIndexCheckoutPricesAndAvailability) entry;
                    // prices of the wine's vintages, keyed by vintage id
                    HashMap map = new HashMap<>();
                    if (availability != null) {
                        List<MerchantCheckoutPricesAndAvailability> vintages = availability.vintages;
                        if (vintages != null) {
                            for (MerchantCheckoutPricesAndAvailability vintagePrice : vintages) {
                                PriceAvailabilityBackend vintageAvailability = vintagePrice.availability;
                                if (vintageAvailability != null) {
                                    PriceAvailabilityBackend.MyVintage vintage = vintageAvailability.vintage;
                                    if (vintage != null) {
                                        // Each stored entry is stamped with the parent market
                                        // before being keyed. Entries without availability or
                                        // vintage are skipped, and a repeated vintage id keeps the
                                        // last entry.
                                        vintagePrice.market = availability.market;
                                        map.put(vintage.id, vintagePrice);
                                    }
                                }
                            }
                        }
                    }
                    // The new map always replaces the old one, so a null availability or an empty
                    // vintages list clears earlier prices.
                    activity.pricesByVintageId = map;
                    if (availability != null) {
                        List<MerchantCheckoutPricesAndAvailability> vintages = availability.vintages;
                        if (vintages != null) {
                            // The count includes entries skipped above, so it can exceed the map
                            // size. Three entries, one of them without a vintage, give a count of
                            // 3 and a map of 2.
                            activity.vintagePriceCount = vintages.size();
                        }
                    }
                    HashMap prices = activity.pricesByVintageId;
                    // This block only ever sets hasOtherVintagePrices to true, so once it is true
                    // the scan is skipped on later emissions.
                    if (prices != null && !prices.isEmpty() && !activity.hasOtherVintagePrices) {
                        for (Long id : (Set<Long>) activity.pricesByVintageId.keySet()) {
                            long otherId = id;
                            // The screen's own vintageId is excluded, so only prices of other
                            // vintages count.
                            if (otherId == activity.vintageId || !activity.pricesByVintageId.containsKey(otherId)) {
                                continue;
                            }
                            PriceAvailabilityBackend otherAvailability = ((MerchantCheckoutPricesAndAvailability) activity.pricesByVintageId.get(otherId)).availability;
                            // An entry counts only when its availability has both a vintage and a
                            // price. With keys {10, 11} and vintageId 10, the flag is set only if
                            // entry 11 has a price.
                            if (otherAvailability != null && otherAvailability.vintage != null && otherAvailability.price != null) {
                                activity.hasOtherVintagePrices = true;
                            }
                        }
                    }
                    // The prices section is refreshed on every emission, whether or not any price
                    // was found.
                    activity.refreshSection(activity.pricesSection);
                    if (activity.contentRepository.getUserId() > 0L) {
                        Vintage vintage = activity.vintage;
                        // With a positive user id, the years section is added and refreshed unless
                        // the vintage is loaded with an empty year; a null vintage still adds it.
                        if (!(vintage != null && TextUtils.isEmpty(vintage.getYear()))) {
                            activity.addSection(activity.vintageYearsSection);
                            activity.refreshSection(activity.vintageYearsSection);
                        }
                    }
                    return;
                }
            case 3:
                {
                    WinerySponsorshipBackend backend = (WinerySponsorshipBackend) entry;
                    WinerySponsorshipBinder winerySponsorshipBinder = activity.winerySponsorshipSection;
                    long j = activity.vintageId;
                    // Failures here are swallowed. If the winery lookup throws, sponsorship is
                    // already set but winery and vintageId keep their old values, and the section
                    // is still added.
                    try {
                        winerySponsorshipBinder.sponsorship = backend;
                        winerySponsorshipBinder.winery = AppDatabase.getWineryDao().load(Long.valueOf(backend.wineryId));
                        winerySponsorshipBinder.vintageId = j;
                    } catch (Exception e) {
                    }
                    activity.addSection(activity.winerySponsorshipSection);
                    // The show event carries both the winery id and this screen's vintage id.
                    activity.analytics.track(AnalyticsEvent.WINE_MEET_WINERY_SHOW, "winery_id", backend.wineryId, "vintage_id", activity.vintageId);
                    return;
                }
            case 4:
                {
                    NetworkResult networkResult = (NetworkResult) entry;
                    // The progress indicator is hidden for any result; only a success launches the
                    // details screen for the returned vintage.
                    activity.binding.progress.hide();
                    if (networkResult instanceof NetworkResult.Success) {
                        Vintage vintage = (VintageBackend) ((NetworkResult.Success) networkResult).getBody();
                        VintageDetailsIntentBuilder vintageDetailsIntentBuilder = new VintageDetailsIntentBuilder(activity);
                        vintageDetailsIntentBuilder.setVintageId(vintage.getId());
                        // The launch is tagged with the pick-the-year source.
                        vintageDetailsIntentBuilder.fromScreen = BandSource.PICK_THE_YEAR;
                        vintageDetailsIntentBuilder.launch();
                    }
                    return;
                }
            case 5:
                {
                    NetworkResult networkResult = (NetworkResult) entry;
                    if (networkResult instanceof NetworkResult.Success) {
                        // The loaded CountryManager is stored on the activity even when no country
                        // section exists.
                        CountryManager manager = activity.countryManager = (CountryManager) ((NetworkResult.Success) networkResult).getBody();
                        CountryBinder countrySection = activity.countrySection;
                        if (countrySection != null) {
                            // countriesLoaded is set and the manager assigned before the section
                            // is refreshed, so the refresh sees both.
                            countrySection.countriesLoaded.set(true);
                            countrySection.countryManager = manager;
                            activity.refreshSection(activity.countrySection);
                        }
                    }
                    return;
                }
            default:
                {
                    // Any mode outside 0 to 5 handles a PriceAvailability. Without a median
                    // nothing changes, and the price views keep their previous visibility.
                    PriceAvailability availability = (PriceAvailability) entry;
                    ReviewHostActivity reviewHostActivity = activity;
                    if (availability.getMedian() != null) {
                        reviewHostActivity.binding.priceView.setVisibility(View.VISIBLE);
                        reviewHostActivity.binding.priceSourceText.setVisibility(View.VISIBLE);
                        reviewHostActivity.binding.priceView.setPrice(availability);
                        // A user-type median gets the in-app price caption in the ruby_bold color
                        // and a VintageUserPriceClickListener. A market-type median only gets an
                        // ExplainPriceClickListener, and any other type sets no click listener.
                        if (PriceAvailabilityType.user.equals(availability.getMedian().getType())) {
                            reviewHostActivity.binding.priceSourceText.setText(R.string.based_on_prices_from_soltator);
                            reviewHostActivity.binding.priceSourceText.setTextColor(reviewHostActivity.getResources().getColor(R.color.ruby_bold, reviewHostActivity.getTheme()));
                            reviewHostActivity.binding.priceView.setOnClickListener(new VintageUserPriceClickListener(reviewHostActivity));
                        } else if (PriceAvailabilityType.market.equals(availability.getMedian().getType())) {
                            reviewHostActivity.binding.priceView.setOnClickListener(new ExplainPriceClickListener(reviewHostActivity));
                        }
                    }
                    return;
                }
        }
    }
}
