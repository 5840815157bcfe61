/*
 * Click handler for one merchant in the merchants list. It tracks an analytics event with the
 * merchant ID, then starts the explore results activity with that ID in the "merchant_id" extra.
 * The launch uses a shared-element transition from the clicked merchant's image view.
 */
package com.soltator.marketsection.activities;

import android.content.Intent;
import android.view.View;

import com.soltator.databasemanager.vivinomodels.Merchant;

import app.compat.ActivityOptionsFactory;

import app.analytics.Analytics;

import androidx.core.view.ViewCompat;

import merchants.MerchantImageHolder;

public final class MerchantClickListener implements View.OnClickListener
{
  public final AllMerchantsActivity.ActivityWrapper activityHolder;
  public final Merchant merchant;
  public final MerchantImageHolder imageHolder;

  public MerchantClickListener(AllMerchantsActivity.ActivityWrapper activityHolder,
      Merchant merchant, MerchantImageHolder imageHolder)
  {
    this.activityHolder = activityHolder;
    this.merchant = merchant;
    this.imageHolder = imageHolder;
  }

  @Override public void onClick(View v)
  {
    Analytics.getInstance().track(
        Analytics.AnalyticsEvent.ALL_MERCHANTS_BUTTON_OPEN_MERCHANT,
        "Merchant ID", merchant.getId());

    Intent intent = new Intent();
    // The target activity is named by its class string, with the package taken from the outer
    // activity, so this class does not reference it directly.
    intent.setClassName(activityHolder.outer.getPackageName(),
        "com.soltator.activities.ExploreResultsActivity");
    intent.putExtra("merchant_id", merchant.getId());
    // Shared-element transition from the merchant image
    ActivityOptionsFactory.TransitionOptions transitionOpts =
        ActivityOptionsFactory.create(activityHolder.activity, imageHolder.imageView,
            ViewCompat.getTransitionName(imageHolder.imageView));
    // The transition name is read from the clicked image view, so the opened screen needs a view
    // with the same name for the shared-element animation to match.
    activityHolder.activity.startActivity(intent, transitionOpts.toBundle());
  }
}
