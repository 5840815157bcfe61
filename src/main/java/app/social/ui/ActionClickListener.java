/*
 * Handles clicks for several kinds of action through one set of untyped fields, with `kind`
 * choosing the branch. Kind 0 builds a follow callback from two toggles, a user id and a Facebook
 * friend, and passes it to FragmentNavigator.run. Kind 1 logs an explainer-button event and closes
 * the explainer activity with its exit transition. Kind 2 and every other value open
 * SignalsActivity for a vintage, animate the wine image across, and notify the host if it
 * implements DrinkingWindowAction. Callers must store objects of the types each branch casts to,
 * or onClick throws ClassCastException.
 */
package app.social.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ToggleButton;

import androidx.fragment.app.FragmentActivity;

import actions.DrinkingWindowAction;

import app.analytics.Analytics;

import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.SignalsActivity;
import com.soltator.marketsection.activities.TasteProfileSearchSignalExplainerActivity;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import app.explore.ExploreFilterType;

import app.adapters.IxdaTixListFragment;

import holders.StatisticsViewHolder;

import java.io.Serializable;

import app.ui2.FragmentNavigator;

import app.market.cards.SuperCardBase;
import androidx.core.app.ActivityOptionsCompat;
import androidx.collection.LongSparseArray;

public final class ActionClickListener implements View.OnClickListener {
  /**
   * Slots whose meaning depends on kind. For kind 0, target is the pressed toggle and value is the
   * other toggle. For kind 1 they are the activity and the analytics event. For kind 2 they are
   * the fragment and the vintage. Otherwise they are the card and its SuperCardData.
   */
  public final Object target, value; 
  /**
   * Holds the user id for kind 0, the source label for kind 1, the UUID for kind 2 and a
   * VintageBackend for the default branch.
   */
  public final Serializable payload; 
  public final Object extra; 
  /**
   * Picks the onClick branch. Values 0, 1 and 2 have their own cases and any other value falls
   * through to default.
   */
  public final int kind;

  @Override
  public void onClick(View v) {
    switch (kind) {
    case 0: {
      ToggleButton toggle = (ToggleButton) target;
      Long userId = (Long) payload;
      UsersFbFriends friend = (UsersFbFriends) extra;
      ToggleButton otherToggle = (ToggleButton) value;
      FragmentNavigator.run(v.getContext(), new com.facebook.login.SuccessCallback(toggle, userId, friend, otherToggle));
      return;
    }
    case 1: {
      TasteProfileSearchSignalExplainerActivity activity = (TasteProfileSearchSignalExplainerActivity) target;
      Analytics.AnalyticsEvent event = (Analytics.AnalyticsEvent) value;
      String source = (String) payload;
      ExploreFilterType type = (ExploreFilterType) extra;
      // Onboarding events get a fixed Type label and no Tab or Page properties. Every other event
      // reports the caller's source, the filter type's label and the Explainer page.
      if (Analytics.AnalyticsEvent.MARKET_ONBOARDING_ACTION.equals(event)) {
        activity.analytics.trackEvent(event, //Analytics
            "Type", "Search, signal explainer",
            "Action", "Button");
      } else {
        activity.analytics.trackEvent(event, //Analytics
            "Type", source,
            "Action", "Button",
            "Tab", type.label,
            "Page", "Explainer");
      }
      // Runs after tracking in both paths, so the event is sent before the activity closes.
      activity.supportFinishAfterTransition();
      return;
    }
    case 2: {
      IxdaTixListFragment fragment = (IxdaTixListFragment) target;
      Vintage vintage = (Vintage) value;
      String uuid = (String) payload;
      StatisticsViewHolder holder = (StatisticsViewHolder) extra;
      Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, //Analytics
          "Band type", "Supercard",
          "Action", "Signal-request");
      Intent intent = new Intent(fragment.activity, SignalsActivity.class);
      intent.putExtra("VINTAGE_ID", vintage.getId());
      intent.putExtra("wine_id", vintage.getWine_id());
      LongSparseArray<PriceAvailabilityResponse.Price> priceLiveTitle = fragment.prices;
      // price_id is added only when the fragment's price map exists and holds this vintage id, so
      // SignalsActivity may receive the intent without it.
      if (priceLiveTitle != null && priceLiveTitle.containsKey(vintage.getId())) {
        intent.putExtra("price_id", fragment.prices.get(vintage.getId(), null).id);
      }
      intent.putExtra("UUID", uuid);
      intent.putExtra("BAND_TYPE", "Supercard");
      FragmentActivity activity0 = (FragmentActivity) fragment.activity;
      // The holder's wine image becomes the shared element under the shared_element_wineimage
      // name, so it animates into SignalsActivity.
      ActivityOptionsCompat options0 = ActivityOptionsCompat.makeSceneTransitionAnimation(activity0, holder.wineImage, activity0.getString(R.string.shared_element_wineimage));
      // Uses request code 9001, the same code as the default branch, so one result handler in the
      // host can serve both.
      fragment.activity.startActivityForResult(intent, 9001, options0.toBundle());
      FragmentActivity activity1 = (FragmentActivity) fragment.activity;
      // Only hosts that implement DrinkingWindowAction are told the activity started. Other hosts
      // just return.
      if (activity1 instanceof DrinkingWindowAction) {
        ((DrinkingWindowAction) activity1).onSignalsActivityStarted();
        return;
      }
      return;
    }
    // Reached for every kind other than 0, 1 and 2. It sends "Today-supercard" as the band type
    // and passes the whole card data instead of the wine and price ids.
    default: {
      SuperCardBase base1 = (SuperCardBase) target;
      SuperCardBase.SuperCardData superCardData = (SuperCardBase.SuperCardData) value;
      // The payload must be a VintageBackend at runtime, even though only the Vintage getId is
      // read.
      Vintage vintage = (VintageBackend) payload;
      ImageView view = (ImageView) extra;
      Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "Today-supercard", "Action", "Signal-request"); //Analytics
      Intent intent2 = new Intent(base1.activity, SignalsActivity.class);
      intent2.putExtra("super_card_model", superCardData);
      intent2.putExtra("BAND_TYPE", "Today-supercard");
      intent2.putExtra("VINTAGE_ID", vintage.getId());
      FragmentActivity activity2 = base1.activity;
      ActivityOptionsCompat options1 = ActivityOptionsCompat.makeSceneTransitionAnimation(activity2, view, activity2.getString(R.string.shared_element_wineimage));
      base1.activity.startActivityForResult(intent2, 9001, options1.toBundle());
      FragmentActivity activity3 = base1.activity;
      if (activity3 instanceof DrinkingWindowAction) {
        ((DrinkingWindowAction) activity3).onSignalsActivityStarted();
        return;
      }
      return;
    }
  }
}

/**
 * Kind 0 constructor. The other toggle goes in value and the friend in extra, matching the casts
 * in case 0.
 */
public ActionClickListener(ToggleButton toggle, Long userId, UsersFbFriends friend, ToggleButton otherToggle) {
    this.kind = 0;
    this.target = toggle;
    this.value = otherToggle;
    this.payload = userId;
    this.extra = friend;
  }

/**
 * General constructor. Value and payload must be Serializable here, although the value field
 * itself is typed Object.
 */
public ActionClickListener(Object target, Serializable value, Serializable payload, Object extra, int kind) {
    this.kind = kind;
    this.target = target;
    this.value = value;
    this.payload = payload;
    this.extra = extra;
  }
}
