/*
 * Handles the reply to an address-format request for a club subscription management screen. When a
 * body arrives, it hides the activity's progress bar, tracks an analytics event and builds a
 * BinderActions adapter from the format, club and subscription info, then installs that adapter on
 * the activity's recycler view. If the subscription's previous box has a purchase order ID, it
 * fetches that order asynchronously and copies its items into the adapter's preview and mixed-case
 * box binders. When that box is SHIPPED, it also requests the order's shipments. All UI state is
 * reached through the activity held by activityHolder, and the order callback reads the adapter
 * stored on that activity.
 */
package com.soltator.marketsection.activities;

import android.text.TextUtils;
import android.util.Log;

import app.adapters.BinderActions;

import app.soldalin.MixedCaseBoxBinder;
import app.soldalin.PreviewBoxBinder;

import com.soltator.jsonModels.BoxStatus;
import com.soltator.jsonModels.PurchaseItem;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.restmanager.jsonModels.MixedCaseItem;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.views.MixedCaseBottlesView;

import java.util.ArrayList;

import app.ui2.VintageUtils;

import app.util.NetworkUtils;

import app.analytics.Analytics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.deeplink.ShipmentsCallback;

public final class AddressFormatCallback implements Callback<AddressFormat>
{
  public final OuterActivityCallback activityHolder;
  public final IxdaTix club;
  public final IxdaTixSubscriptionInfo info;

  public AddressFormatCallback(OuterActivityCallback activityHolder,
      IxdaTix club, IxdaTixSubscriptionInfo info)
  {
    this.activityHolder = activityHolder;
    this.club = club;
    this.info = info;
  }

  @Override
  public void onResponse(Call<AddressFormat> call, Response<AddressFormat> response)
  {
    // The bar is hidden before the null check, so it also disappears when there is no body, which
    // Retrofit returns as null for a non-2xx status.
    activityHolder.activity.progressBar.hide();
    AddressFormat addressFormat = response.body();
    if (addressFormat != null)
    {
      // Each status is sent as its tracking name, or as null when the status or its box is absent,
      // so a subscription without a previous or next box still gets tracked.
      Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_SHOW,
          "Club ID", club.id,
          "Subscription status", info.status != null ? info.status.getTrackingName() : null,
          "Previous box status",
          info.boxPrevious != null && info.boxPrevious.status != null ? info.boxPrevious.status.getTrackingName() : null,
          "Next box status",
          info.boxNext != null && info.boxNext.status != null ? info.boxNext.status.getTrackingName() : null,
          "Type", "Subscription management");
      // The adapter is stored on the activity as optionsDialog because the order callback below
      // fetches its box binders from there after the request completes.
      activityHolder.activity.optionsDialog = new BinderActions(activityHolder.activity,
              addressFormat, club, info,
              activityHolder.activity);
      activityHolder.activity.recyclerView.setAdapter(activityHolder.activity.optionsDialog);

      // Both the order lookup and the shipment lookup depend on the previous box having a purchase
      // order ID; without one, only the adapter is shown.
      if (info.boxPrevious != null && info.boxPrevious.purchaseOrderId != null)
      {
        activityHolder.activity.api.getPurchaseOrder(info.boxPrevious.purchaseOrderId)
                .enqueue(new Callback<PurchaseOrder>()
                {
                  @Override
                  public void onResponse(Call<PurchaseOrder> call, Response<PurchaseOrder> response)
                  {
                    // A non-2xx reply leaves both binders untouched.
                    if (response.isSuccessful())
                    {
                      PurchaseOrder order = response.body();

                      for (PurchaseItem i : order.items)
                      {
                        VintageUtils.setVintage(i.vintage, false);
                      }

                      // Fill both box binders with the wines of the previous box's order
                      BinderActions binderActions = activityHolder.activity.optionsDialog;
                      PreviewBoxBinder previewBoxBinder = binderActions.previewBoxBinder;
                      if (previewBoxBinder != null)
                      {
                        // The contents list is replaced rather than appended to, so a second
                        // response does not duplicate bottles.
                        previewBoxBinder.mixedCase.contents = new ArrayList<>();

                        for (PurchaseItem i : order.items)
                        {
                          MixedContent mixedContent = new MixedContent();
                          MixedCaseItem mixedCaseItem = new MixedCaseItem();
                          mixedContent.item = mixedCaseItem;
                          mixedCaseItem.vintage = i.vintage;
                          mixedCaseItem.price = new PriceAvailabilityResponse.Price();

                          // The price is converted to float, and every item gets the order-level
                          // currency code.
                          mixedContent.item.price.amount = i.unit_price.floatValue();
                          mixedContent.item.price.currency = order.currency_code;
                          mixedContent.quantity = i.bottleCount;
                          previewBoxBinder.mixedCase.contents.add(mixedContent);
                        }

                        // Only an order totalling exactly 12 units shows twelve bottles; any other
                        // total, such as 6 or 9, is shown as SIX.
                        previewBoxBinder.bottleQuantity = order.items_units_sum == 12 ?
                                MixedCaseBottlesView.BottleQuantity.TWELVE :
                                MixedCaseBottlesView.BottleQuantity.SIX;

                        previewBoxBinder.showBottles = true;
                        previewBoxBinder.refresh();
                      }

                      // This binder gets its own MixedContent objects built from the same items,
                      // so the two binders never share entries.
                      MixedCaseBoxBinder mixedCaseBoxBinder = binderActions.mixedCaseBoxBinder;
                      mixedCaseBoxBinder.mixedCase.contents = new ArrayList<>();

                      for (PurchaseItem i : order.items)
                      {
                        MixedContent mixedContent = new MixedContent();
                        MixedCaseItem mixedCaseItem = new MixedCaseItem();
                        mixedContent.item = mixedCaseItem;
                        mixedCaseItem.vintage = i.vintage;
                        mixedCaseItem.price = new PriceAvailabilityResponse.Price();
                        mixedContent.item.price.amount = i.unit_price.floatValue();
                        mixedContent.item.price.currency = order.currency_code;
                        mixedContent.quantity = i.bottleCount;
                        mixedCaseBoxBinder.mixedCase.contents.add(mixedContent);
                      }

                      mixedCaseBoxBinder.bottleQuantity = order.items_units_sum == 12 ?
                              MixedCaseBottlesView.BottleQuantity.TWELVE :
                              MixedCaseBottlesView.BottleQuantity.SIX;

                      // The status is read through the binder's own subscriptionInfo. Contents are
                      // stored either way, but bottles are only revealed for a DELIVERED or
                      // SHIPPED previous box.
                      if (BoxStatus.DELIVERED.equals(mixedCaseBoxBinder.subscriptionInfo.boxPrevious.status) ||
                              BoxStatus.SHIPPED.equals(mixedCaseBoxBinder.subscriptionInfo.boxPrevious.status))
                      {
                        mixedCaseBoxBinder.showBottles = true;
                        mixedCaseBoxBinder.refresh();
                        mixedCaseBoxBinder.label = order.id;
                      }
                    }
                  }

                  // A failed order request is ignored, and the binders keep whatever they held
                  // before.
                  @Override
                  public void onFailure(Call<PurchaseOrder> call, Throwable t)
                  {
                  }
                });

        // This request is enqueued without waiting for the order request above, so the two replies
        // may arrive in either order.
        if (BoxStatus.SHIPPED.equals(info.boxPrevious.status))
        {
          IxdaTixSubscriptionManagementActivity2 activity = activityHolder.activity;
          String orderId = info.boxPrevious.purchaseOrderId;

          // Nothing is requested for an empty order ID or while offline. The reply is handled by a
          // ShipmentsCallback bound to the activity.
          if (!TextUtils.isEmpty(orderId) && NetworkUtils.isConnected())
          {
            activity.api.getPurchaseOrderShipments(orderId)
                    .enqueue(new ShipmentsCallback(activity));
          }
        }
      }
    }
  }

  @Override public void onFailure(Call<AddressFormat> call, Throwable t)
  {
    // On a transport failure the bar is still hidden, and the error only goes to the log.
    activityHolder.activity.progressBar.hide();
    Log.e("IxdaTixSubscriptionManagementActivity", "onError get address format");
  }
}
