/*
 * Binds a list of vintages to perfect-bottle wine cards. Each row shows the bottle image, winery
 * and wine names, rating and rating count. When a supported market price exists, it also shows a
 * buy button with the price and any pre-discount price. Names, image and statistics come from the
 * VintageBackend in the list. Price data comes from the Vintage loaded from AppDatabase by the
 * same id on each bind.
 */
package app.adapters;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.StatisticsStatus;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.marketsection.R;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.views.TextUtils;

import java.util.Currency;
import java.util.List;

import app.promo.PromoDataSource;

import app.ui2.BandSource;
import app.ui2.DiscountBadgeHelper;
import app.ui2.PriceAvailabilityRepository;
import app.ui2.VintageUtils;

import app.listeners2.WineViewHolder;

import app.feed.BandFragment;
import app.adapters.VintageClickListener;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.settings.AppSettings;

import app.database.AppDatabase;

public final class VintageListAdapter extends RecyclerView.Adapter {
   public final FragmentActivity activity;
   public final BandSource callback;
   public final PromoDataSource dataSource;
   /**
    * When true, each bind first attaches a discount badge showing "?".
    */
   public final boolean showPlaceholder;
   public final List<VintageBackend> vintages;

   public VintageListAdapter(FragmentActivity activity, List vintages, boolean showPlaceholder, BandSource callback, PromoDataSource dataSource) {
      this.activity = activity;
      this.vintages = vintages;
      this.showPlaceholder = showPlaceholder;
      this.callback = callback;
      this.dataSource = dataSource;
   }

   @Override
   public final int getItemCount() {
      // A null list counts as empty.
      return this.vintages != null?this.vintages.size():0;
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      WineViewHolder holder = (WineViewHolder)viewHolder;
      // Holders are recycled, so the optional views are hidden or reset before this row's data
      // decides what to show.
      holder.rankingRibbon.setVisibility(View.GONE);
      holder.beforePrice.setVisibility(View.INVISIBLE);
      holder.vintageRating.setVisibility(View.INVISIBLE);
      holder.starRating.setVisibility(View.INVISIBLE);
      holder.ratingCount.setVisibility(View.INVISIBLE);
      holder.buyButton.setVisibility(View.INVISIBLE);
      holder.availability.setVisibility(View.GONE);
      if(this.showPlaceholder) {
         DiscountBadgeHelper.Holder badge = DiscountBadgeHelper.attach(holder.discountBadgeContainer);
         badge.views.container.setVisibility(View.VISIBLE);
         badge.views.label.setText("?");
      }

      VintageBackend backend = this.vintages.get(position);
      // The lookup runs on the calling thread on each bind, and its result is dereferenced at
      // once, so each listed id must exist in the local database.
      Vintage vintage = AppDatabase.vintageDao().load(backend.getId());
      PriceAvailability priceAvailability = vintage.getPriceAvailability();
      Currency currency;
      // A currency is kept only when price data, its currency and its market price all exist and
      // the price type is one PriceAvailabilityRepository supports. A null currency later hides
      // the purchase views.
      if(priceAvailability != null && priceAvailability.getCurrency() != null && priceAvailability.getMarketPrice() != null && PriceAvailabilityRepository.supportedPriceTypes.contains(priceAvailability.getMarketPrice().getType())) {
         currency = priceAvailability.getCurrency();
      } else {
         currency = null;
      }

      DiscountBadgeHelper.detach(holder.discountBadgeContainer);
      holder.bottleImage.setImageDrawable(BandFragment.placeholderDrawable(holder.bottleImage.getContext()));
      // Cleared here and set again further down with this row's data.
      holder.itemView.setOnClickListener(null);
      Uri imageUri = VintageUtils.getImageUri(backend);
      if(imageUri != null) {
         RequestCreator request = Picasso.get().load(imageUri);
         request.fit();
         request.centerInside();
         request.placeholder(BandFragment.placeholderDrawable(holder.bottleImage.getContext()));
         request.into(holder.bottleImage, null);
      } else {
         holder.bottleImage.setImageDrawable(BandFragment.placeholderDrawable(holder.bottleImage.getContext()));
      }

      holder.wineryName.setText(VintageUtils.getWineryName(backend));
      holder.wineName.setText(VintageUtils.getWineName(backend));
      Statistics statistics = VintageUtils.getStatistics(backend);
      // A null or non-positive average keeps the stars and the number hidden. An average of 4.26
      // is shown as "4.3", formatted with the default locale.
      if(statistics.ratingsAverage != null && statistics.ratingsAverage.floatValue() > 0.0F) {
         holder.starRating.setVisibility(View.VISIBLE);
         holder.vintageRating.setVisibility(View.VISIBLE);
         holder.starRating.setRating(statistics.ratingsAverage.floatValue());
         holder.vintageRating.setText(String.format("%.1f", new Object[]{statistics.ratingsAverage}));
      }

      // BELOW_THRESHOLD takes precedence, showing the all-vintages text instead of a number.
      // Otherwise a positive count selects the plural form; in English, 1 picks the singular and
      // 250 the plural filled with "250".
      if(StatisticsStatus.BELOW_THRESHOLD.equals(statistics.status)) {
         holder.ratingCount.setVisibility(View.VISIBLE);
         holder.ratingCount.setText(R.string.all_vintages);
      } else if(statistics.ratingsCount != null && statistics.ratingsCount.intValue() > 0) {
         holder.ratingCount.setVisibility(View.VISIBLE);
         holder.ratingCount.setText(this.activity.getResources().getQuantityString(R.plurals.ratings_plural, statistics.ratingsCount.intValue(), new Object[]{Integer.toString(statistics.ratingsCount.intValue())}));
      }

      holder.itemView.setOnClickListener(new VintageClickListener(this, backend, holder, priceAvailability, 1));
      float amount;
      if(priceAvailability != null && priceAvailability.getMarketPrice() != null) {
         amount = priceAvailability.getMarketPrice().getAmount();
      } else {
         amount = 0.0F;
      }

      // A zero or missing market price leaves the buy button hidden.
      if(amount > 0.0F) {
         holder.buyButton.setPrice(amount, currency);
         holder.buyButton.setVisibility(View.VISIBLE);
         holder.buyButton.setOnClickListener(new com.stripe.android.view.ClickDispatcher(18, this, vintage));
         holder.buyButton.invalidate();
      }

      float discountedFrom;
      if(priceAvailability != null && priceAvailability.getMarketPrice() != null) {
         discountedFrom = priceAvailability.getMarketPrice().getDiscounted_from();
      } else {
         discountedFrom = 0.0F;
      }

      if(discountedFrom > 0.0F) {
         TextView beforePrice = holder.beforePrice;
         // OR-ing Paint.STRIKE_THRU_TEXT_FLAG (16) strikes through the earlier price and keeps the
         // other paint flags.
         beforePrice.setPaintFlags(beforePrice.getPaintFlags() | 16);
         // Formatted with the row's currency and the app's currency code setting.
         holder.beforePrice.setText(TextUtils.avgPriceFormatterWithZeroes(discountedFrom, currency, AppSettings.getInstance().getCurrencyCode()));
         holder.beforePrice.setVisibility(View.VISIBLE);
         DiscountBadgeHelper.bind(priceAvailability, holder.discountBadgeContainer);
      }

      // Runs last, so it overrides the price steps above. Without a supported currency the buy
      // button and the earlier price are hidden and the availability label is shown, even when an
      // amount was found.
      if(currency == null) {
         holder.availability.setVisibility(View.VISIBLE);
         holder.buyButton.setVisibility(View.INVISIBLE);
         holder.beforePrice.setVisibility(View.INVISIBLE);
      }

   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Every row uses the same card layout, so viewType is ignored.
      return new WineViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_perfect_bottle, parent, false));
   }
}
