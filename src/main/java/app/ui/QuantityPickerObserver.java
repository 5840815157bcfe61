/*
 * LiveData observer for the quantity picker sheet, with the branch chosen by a code given at
 * construction. Code 0 takes merchant price availability and picks a checkout price, then selects
 * it and enables add-to-cart, or dismisses the sheet if there is none. Code 1 takes a subtotal,
 * looks up the bottle volume, updates the subtotal, re-requests the price for a nonzero quantity,
 * builds the bottle size picker and tracks a buy-button analytics event. Any other code handles a
 * load state and rolls the quantity back when loading fails.
 */
package app.ui;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Observer;

import com.soltator.databasemanager.othermodels.CheckoutPrice;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Volume;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment2;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.MerchantWithCheckoutPrices;
import com.soltator.jsonModels.Subtotal;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Iterator;

import app.ui2.MerchantUtils;
import app.ui2.PriceAvailabilityRepository;
import app.ui2.VintageUtils;
import app.events.AnalyticsEventMessage;
import org.greenrobot.eventbus.EventBus;
import app.analytics.Analytics;
import app.database.AppDatabase;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.Property;
import app.userlist.LoadState;

public final class QuantityPickerObserver implements Observer {
	public final int kind;
	public final QuantityPickerBottomSheetDialogFragment2 sheet;

	public QuantityPickerObserver(QuantityPickerBottomSheetDialogFragment2 sheet, int kind) {
		this.kind = kind;
		this.sheet = sheet;
	}

	@Override
	public final void onChanged(Object obj) {
		switch (this.kind) {
			case 0: {
				QuantityPickerBottomSheetDialogFragment2 sheet = this.sheet;
				MerchantCheckoutPricesAndAvailability availability = (MerchantCheckoutPricesAndAvailability) obj;
				if (availability != null && availability.merchants_with_prices != null) {
					// Results from the "WE results" source scan every merchant for the lowest
					// price; all other sources take the first price found.
					if ("WE results".equals(sheet.source)) {
						Handler handler = PriceAvailabilityRepository.handler;
						// Pick the cheapest price among merchants with status 3
						CheckoutPriceBackend cheapest = new CheckoutPriceBackend();
						// This starting amount is above any expected price, so the first
						// qualifying price replaces it. If no merchant qualifies, checkoutPrice is
						// left as it was.
						cheapest.amount = 2.1474836E9f;
						for (MerchantWithCheckoutPrices merchantPrices : availability.merchants_with_prices) {
							// A merchant with a null or empty price list is skipped before the
							// inner loop.
							if (merchantPrices.merchant.getStatus() == 3 && merchantPrices.prices != null && !merchantPrices.prices.isEmpty()) {
								for (CheckoutPriceBackend candidate : merchantPrices.prices) {
									// Strict less-than keeps the first of equal prices; for
									// example, prices 12.5, 9.0 and 9.0 pick the first 9.0.
									if (candidate.amount < cheapest.amount) {
										cheapest = candidate;
									}
								}
							}
						}
						if (cheapest.amount < 2.1474836E9f) {
							sheet.checkoutPrice = cheapest;
						}
					} else {
						// Take the first price of the first merchant that has any
						Iterator<MerchantWithCheckoutPrices> iterator = availability.merchants_with_prices.iterator();
						while (true) {
							if (!iterator.hasNext()) {
								break;
							}
							MerchantWithCheckoutPrices merchantPrices = iterator.next();
							if (merchantPrices.prices != null && !merchantPrices.prices.isEmpty()) {
								// Only the first merchant with prices is used. Its id fills
								// sheet.merchantId only when none is set yet, and the merchant is
								// passed to MerchantUtils.store.
								sheet.checkoutPrice = merchantPrices.prices.get(0);
								if (sheet.merchantId == null) {
									sheet.merchantId = merchantPrices.merchant.getId();
								}
								MerchantUtils.store(merchantPrices.merchant);
								break;
							}
						}
					}
				}
				// This is also reached when the availability or its merchant list is null, so a
				// sheet that has no earlier price is dismissed.
				CheckoutPrice checkoutPrice = sheet.checkoutPrice;
				if (checkoutPrice == null) {
					sheet.dismiss();
				} else {
					sheet.selectPrice(checkoutPrice.id);
					sheet.binding.addToCart.setEnabled(true);
				}
				return;
			}
			case 1: {
				QuantityPickerBottomSheetDialogFragment2 sheet = this.sheet;
				Subtotal subtotal = (Subtotal) obj;
				// A bottle type id with no stored volume dismisses the sheet, but the analytics
				// tracking below still runs.
				Volume volume = AppDatabase.getVolumeDao().load(subtotal.bottleTypeId);
				sheet.volume = volume;
				if (volume == null) {
					Log.w("QuantityPickerBottomSheetDialogFragment", "volume is null");
					sheet.dismiss();
				} else {
					sheet.binding.bottleType.setText(volume.getName());
					// The quantity is read before updateSubtotal and written back afterwards, so
					// previousQuantity holds whatever updateSubtotal left in sheet.quantity. A
					// nonzero quantity also re-requests the price and fades in the progress bar.
					int quantity = sheet.quantity;
					sheet.updateSubtotal(subtotal);
					if (quantity != 0) {
						sheet.previousQuantity = Integer.valueOf(sheet.quantity);
						sheet.quantity = quantity;
						sheet.presenter.requestPrice(subtotal.requestedPriceId, quantity, QuantityPickerBottomSheetDialogFragment2.getPriceSource());
						sheet.binding.progressBar.animate().alpha(1.0f);
					}
					if (!subtotal.otherSizes.isEmpty()) {
						sheet.binding.volumeGroup.setVisibility(View.VISIBLE);
						sheet.binding.bottleType.setOnClickListener(new WineListClickListener(sheet, 1));
						// Each array has one slot for the current size plus one per other size.
						// Sizes with no stored volume are skipped and both arrays are trimmed to
						// the filled count. For example, two other sizes with one missing its
						// volume leave index at 2, so the picker shows two names with a maximum
						// value of 1.
						String[] names = new String[subtotal.otherSizes.size() + 1];
						CheckoutPriceBackend[] prices = new CheckoutPriceBackend[subtotal.otherSizes.size() + 1];
						names[0] = sheet.volume.getName();
						prices[0] = sheet.checkoutPrice;
						int index = 1;
						for (CheckoutPriceBackend otherSize : subtotal.otherSizes) {
							Volume otherVolume = AppDatabase.getVolumeDao().load(otherSize.bottle_type_id);
							if (otherVolume != null) {
								names[index] = otherVolume.getName();
								prices[index] = otherSize;
								index++;
							}
						}
						names = Arrays.copyOf(names, index);
						prices = Arrays.copyOf(prices, index);
						sheet.binding.bottleTypes.setDisplayedValues(names);
						sheet.binding.bottleTypes.setMinValue(0);
						sheet.binding.bottleTypes.setMaxValue(names.length - 1);
						// The prices and names arrays run in parallel, so picker index i maps to
						// prices[i].
						sheet.binding.bottleTypes.setOnValueChangedListener(new BottleTypePickerListener(sheet, prices, names, subtotal));
						sheet.binding.bottleTypes.setOnClickListener(new DialogClickListener(sheet, 2));
					}
				}
				// Analytics runs on every subtotal change, whether or not a volume was found, and
				// needs only the vintage to be stored locally.
				long vintageId = sheet.vintageId;
				Long merchantId = sheet.merchantId;
				CheckoutPrice checkoutPrice = sheet.checkoutPrice;
				String source = sheet.source;
				Vintage vintage = AppDatabase.getVintageDao().load(vintageId);
				if (vintage != null) {
					String name = vintage.getLocal_wine().getName();
					String wineryName = vintage.getLocal_wine().getLocal_winery() != null ? vintage.getLocal_wine().getLocal_winery().getName() : "";
					String vintageName = vintage.getName();
					// A missing winery, statistics, region, style or median price leaves an empty
					// string or zero instead of skipping the event.
					Float averageRating = 0.0f;
					Integer ratingsCount = 0;
					if (vintage.getLocal_statistics() != null) {
						averageRating = vintage.getLocal_statistics().getRatings_average();
						ratingsCount = vintage.getLocal_statistics().getRatings_count();
					}
					PriceAvailability priceAvailability = vintage.getPriceAvailability();
					String averagePrice;
					String currencyCode;
					if (priceAvailability != null && priceAvailability.getCurrency() != null
							&& priceAvailability.getMedian() != null) {
						averagePrice = android.support.v4.media.b_2.e(priceAvailability.getMedian().getAmount(), priceAvailability.getCurrency());
						currencyCode = priceAvailability.getCurrency().getCurrencyCode();
					} else {
						averagePrice = "";
						currencyCode = "";
					}
					String typeId = "" + vintage.getLocal_wine().getType_id();
					// Latest review of this vintage
					QueryBuilder queryBuilder = AppDatabase.getReviewDao().queryBuilder();
					WhereCondition.PropertyCondition vintageCondition = android.support.v4.media.c_2.e(vintage, ReviewDao.Properties.VintageId);
					WhereCondition[] moreConditions = new WhereCondition[0];
					queryBuilder.where(vintageCondition, moreConditions);
					Review review = (Review) android.support.v4.media.d_2.k(queryBuilder, " DESC", new Property[]{ReviewDao.Properties.Created_at}, 1);
					// With no review found, the user rating is reported as 0.
					float rating = review != null ? review.getRating() : 0.0f;
					String region = vintage.getLocal_wine().getLocal_region() != null ? vintage.getLocal_wine().getLocal_region().getName() : "";
					String country = VintageUtils.getCountry(vintage);
					String wineStyle = vintage.getLocal_wine().getWineStyle() != null ? vintage.getLocal_wine().getWineStyle().getName() : "";
					long retailerId = 0L;
					String retailerName;
					if (merchantId != null) {
						// Any exception while loading or reading the merchant leaves the retailer
						// id at 0 and the name empty.
						try {
							Merchant merchant = AppDatabase.getMerchantDao().load(merchantId);
							retailerId = merchant.getId();
							retailerName = merchant.getName();
						} catch (Exception e) {
							retailerName = "";
						}
					} else {
						retailerName = "";
					}
					double retailerPrice = 0.0d;
					String retailerCurrency = "";
					// A null checkout price or currency is caught and logged, which reports price
					// 0 and an empty currency.
					try {
						retailerPrice = checkoutPrice.amount;
						retailerCurrency = checkoutPrice.currency.getCurrencyCode();
					} catch (Exception e) {
						Log.e("QuantityPickerBottomSheetDialogFragment", "Exception", e);
					}
					// Keys and values alternate in this array; merchantId is passed unchanged and
					// may be null.
					Serializable[] serializables = {"wine_name", name, "winery_name", wineryName, "vintage_name", vintageName,
							"avg_rate", averageRating, "avg_price", averagePrice, "currency", currencyCode, "total_rating", ratingsCount,
							"type", typeId, "user_rate", rating, "region", region, "country", country, "winestyle", wineStyle,
							"retailer_id", retailerId, "retailer_name", retailerName, "retailer_price", retailerPrice,
							"retailer_price_currency", retailerCurrency, "Source", source, "Merchant id", merchantId};
					Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_BUTTON_BUY, serializables);
					// Besides the analytics call, an event message is posted on the default
					// EventBus for other subscribers.
					EventBus.getDefault().post(new AnalyticsEventMessage("Event occurrences Wine - Button -  Buy"));
				}
				// The plus button is re-enabled at the end of every subtotal update, including
				// after a dismiss.
				sheet.binding.plus.setEnabled(true);
				return;
			}
			default: {
				QuantityPickerBottomSheetDialogFragment2 sheet = this.sheet;
				LoadState loadState = (LoadState) obj;
				// Only a FAILED state acts: the progress bar fades out and the quantity returns to
				// the value saved in the subtotal branch, if there is one.
				if (LoadState.FAILED.equals(loadState)) {
					sheet.binding.progressBar.animate().alpha(0.0f);
					Integer previousQuantity = sheet.previousQuantity;
					if (previousQuantity != null) {
						sheet.quantity = previousQuantity.intValue();
					}
				}
				return;
			}
		}
	}
}
