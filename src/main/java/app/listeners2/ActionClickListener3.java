/*
 * Handles taps for many unrelated screens through one View.OnClickListener that switches on an
 * integer action type. The owner and payload are untyped, and each case casts them to the exact
 * classes it expects, so the action type given at construction must match the objects passed with
 * it, or onClick throws ClassCastException. Depending on the case, a tap starts another activity,
 * records an analytics event, changes adapter or view state, queries the local database, or hands
 * work to a background task or a queued REST call. Any action type without its own case reaches
 * the default branch, which opens a banner link.
 */
package app.listeners2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.CoreApplication;
import com.soltator.activities.AddPriceActivity;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.activities.MyLogRelatedWines;
import com.soltator.activities.ProfileOnboardingActivity;
import com.soltator.activities.ShowImageActivity;
import com.soltator.activities.VintageListTypes;
import com.soltator.activities.WineListResultActivity;
import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.othermodels.ActivityVerb;
import com.soltator.databasemanager.othermodels.CarrierService;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.fragments.InputZipCodeBottomSheetDialogFragment;
import com.soltator.fragments.takeover.BaseFragment;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.jsonModels.Banner;
import com.soltator.jsonModels.GroupedActivities;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.jsonModels.SignalInput;
import com.soltator.jsonModels.SignalType;
import com.soltator.jsonModels.UGCReportType;
import com.soltator.jsonModels.WebContent;
import com.soltator.jsonModels.address.Field;
import com.soltator.marketsection.activities.RegionPageDetailActivity;
import com.soltator.marketsection.activities.UGCReportTypeWithBottomSheetBehaviour;
import com.soltator.marketsection.fragments.MixedCaseFragment;
import com.soltator.models.BannerGrid;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.restmanager.vivinomodels.RegionBackend;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;
import com.soltator.restmanager.vivinomodels.WineStyleBackend;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.analytics.Analytics;
import app.auth.AuthManager;
import banners.BannerGridAdapter;
import binder.ExpandableElementAdapter;
import app.cards.CurrentUserReviewAdapter;
import app.cards.DrinkingWindowHost;
import cards.MerchantListBinder;
import app.cards.RecommendedVintagesAdapter;
import app.cards.ReviewTabsAdapter;
import app.cards.SummaryTabsBinder;
import app.database.AppDatabase;
import app.feed.OnboardingItemList;
import app.feed.OverrideTweaksAdapter;
import feed.UserVintageListAdapter;
import files.FileUtils;
import app.ui2.BandSource;
import helpers.BannerHelper;
import helpers.ButtonState;
import app.ui2.ShareEventBuilder;
import app.ui2.TweaksOverrideStore;
import app.ui2.UpdateCartsTask;
import app.ui2.UpdateUserSettingsTask;
import app.ui2.VintageDetailsIntentBuilder;
import app.util.NetworkUtils;
import app.adapters.OrderHistoryAdapter;
import app.adapters.VintageAdapter;
import app.pricing.PriceRangeProvider;
import promotions.PromotionalOfferViewBinder;
import regions.RegionsAdapter;
import app.deeplink.ReportCallback;
import app.soldalin.ReportTypeBinder;
import rest.RestClient;
import app.sections.SectionAdapter;
import shipping.CarrierAdapter;
import activity.feed.ActivityFeedAdapter;
import timeline.GroupedActivityAdapter;
import activity.feed.StoryAdapter;

import soltator.web.app.R;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.Property;

/**
 * Immutable after construction, so one instance always performs the same action on the same owner
 * and payload, however many times it is clicked.
 */
public final class ActionClickListener3 implements View.OnClickListener {

  /**
   * Selects the branch in onClick; values 0 to 27 have their own cases and every other value falls
   * to the default banner-link branch.
   */
  public final int actionType;
  /**
   * The object that owns the clicked view, such as an activity, adapter, binder or view holder;
   * its required class depends on actionType.
   */
  public final Object owner;
  /**
   * Extra data for the action, such as a menu item, view holder, model object or view; its
   * required class also depends on actionType.
   */
  public final Object payload;

  /**
   * No checks are done here; a wrong owner or payload type only fails later, as a
   * ClassCastException when the view is clicked.
   */
  public ActionClickListener3(int actionType, Object owner, Object payload) {
    this.actionType = actionType;
    this.owner = owner;
    this.payload = payload;
  }

  /**
   * Every case ends with return or falls out of the switch, so exactly one action runs per click.
   */
  @Override
  public final void onClick(View v) {
    switch (actionType) {
      case 0: {
        BaseNavigationActivity host = (BaseNavigationActivity) owner;
        MenuItem item = (MenuItem) payload;
        // Hides the notifications badge before forwarding, so the badge is cleared even if the
        // menu handling opens another screen.
        host.notificationsActionView.findViewById(R.id.badge).setVisibility(View.GONE);
        host.onOptionsItemSelected(item);
        return;
      }
      case 1: {
        SelectStateActivity.StateAdapter binder = (SelectStateActivity.StateAdapter) owner;
        SelectStateActivity.StateAdapter.StateViewHolder selectedHolder = (SelectStateActivity.StateAdapter.StateViewHolder) payload;
        // The row is looked up by its current adapter position, so the item that is tapped now is
        // the one used, not the one the row was first bound to.
        Map<String, String> zipToState = binder.items.get(selectedHolder.getAdapterPosition());
        File cacheDir = binder.outer.getApplicationContext().getCacheDir();
        // The whole cache directory is deleted on every state tap, before either update task below
        // is started.
        FileUtils.deleteRecursively(cacheDir);
        // only the first entry of the selected item is applied
        Iterator<String> iterator = zipToState.keySet().iterator();
        // An empty map leaves the cache deleted but starts no update and shows no progress.
        if (iterator.hasNext()) {
          String zipCode = iterator.next();
          // When no country code is set, or it differs from the saved "pref_key_country"
          // preference, the carts are updated for the new state; only when the codes match are the
          // user settings updated instead.
          if (binder.outer.countryCode == null || !binder.outer.countryCode.equals(binder.outer.preferences.getString("pref_key_country", null))) {
            binder.outer.showProgress();
            SelectStateActivity activity = binder.outer;
            // Each tap gets a new single-thread executor; shutdown right after execute still lets
            // the submitted task run to the end, and it frees the thread afterwards.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new UpdateCartsTask(activity, new StateCartsCallback(binder, zipCode), activity.countryCode, "state", zipCode));
            executor.shutdown();
          } else {
            binder.outer.showProgress();
            SelectStateActivity activity = binder.outer;
            ExecutorService executor = Executors.newSingleThreadExecutor();
            // Unlike the cart task, this task also gets the map value stored under the chosen key.
            executor.execute(new UpdateUserSettingsTask(activity, new StateSettingsCallback(binder, zipCode), "state", zipCode, activity.countryCode, zipToState.get(zipCode)));
            executor.shutdown();
          }
        }
        return;
      }
      case 2: {
        ShowImageActivity showImageActivity = (ShowImageActivity) owner;
        ShowImageActivity.ImageItem data = (ShowImageActivity.ImageItem) payload;
        // The vintage from the price availability takes priority over the scanned one. For
        // example, with a price vintage of 42 and a scanned vintage of 7, vintageId becomes 42
        // while scannedVintageId stays 7.
        long a = data.priceAvailability != null && data.priceAvailability.vintage != null ? data.priceAvailability.vintage.id : data.vintageId;
        ShareEventBuilder builder = new ShareEventBuilder(showImageActivity);
        builder.source = data.source;
        builder.imageUrl = data.imageUrl;
        builder.vintageId = a;
        builder.scannedVintageId = data.vintageId;
        builder.labelId = data.labelId;
        builder.showPrices = data.showPrices;
        builder.fromScan = data.fromScan;
        builder.send();
        return;
      }
      case 3: {
        WineListResultActivity activity = (WineListResultActivity) owner;
        TextView wineNameLabel = (TextView) payload;
        // A label showing exactly four lines is expanded to unlimited lines, and its container
        // height is set to -2, which is WRAP_CONTENT. Any other max-lines value makes the label
        // stop taking clicks and hands the tap to the show-more button.
        if (wineNameLabel.getMaxLines() == 4) {
          wineNameLabel.setMaxLines(Integer.MAX_VALUE);
          activity.descriptionLayout.getLayoutParams().height = -2;
        } else {
          wineNameLabel.setClickable(false);
          activity.showMoreButton.performClick();
        }
        return;
      }
      case 4: {
        OverrideTweaksAdapter.KeyViewHolder holder = (OverrideTweaksAdapter.KeyViewHolder) owner;
        OverrideTweaksAdapter adapter = (OverrideTweaksAdapter) payload;
        // The binding-adapter position indexes filteredKeys, so it must match the list this
        // adapter is bound to.
        int absoluteAdapterPosition = holder.getBindingAdapterPosition();
        TweaksOverrideStore tweaksOverrideStore = adapter.overrides;
        String str = adapter.filteredKeys.get(absoluteAdapterPosition);
        // The whole override map is loaded, one key is removed and the map is saved back. Removing
        // a key that is not present changes nothing, but the map is still saved.
        Map<String, String> tweaksData = tweaksOverrideStore.getOverrides();
        tweaksData.remove(str);
        tweaksOverrideStore.saveOverrides(tweaksData);
        // The row is refreshed with notifyItemChanged rather than removed, so it stays in the
        // list.
        adapter.notifyItemChanged(absoluteAdapterPosition);
        return;
      }
      case 5: {
        OnboardingItemList onboardingItemList = (OnboardingItemList) owner;
        OnboardingItemList.ItemViewHolder holder = (OnboardingItemList.ItemViewHolder) payload;
        int position = holder.getAdapterPosition();
        Intent openProfileOnboarding = new Intent(onboardingItemList.activity, ProfileOnboardingActivity.class);
        // The tapped row's position is passed as the initial page of the onboarding screen, so
        // rows and pages must be in the same order.
        openProfileOnboarding.putExtra("initial page", position);
        openProfileOnboarding.putExtra("onboarding type", onboardingItemList.onboardingType);
        onboardingItemList.activity.startActivity(openProfileOnboarding);
        // Must come right after startActivity so that the custom enter and exit animations replace
        // the default transition.
        onboardingItemList.activity.overridePendingTransition(R.anim.in_from_bottom, R.anim.steady_animation);
        OnboardingItemList.OnboardingItem onboardingItem = onboardingItemList.items.get(position);
        Analytics.getInstance()
            .track(Analytics.AnalyticsEvent.PROFILE_ONBOARDING_ACTION,
                "Type", onboardingItemList.onboardingType != null ? onboardingItemList.onboardingType.title + " expanded" : "",
                "Action", "Item list tap",
                "Item", onboardingItem.name);
        return;
      }
      case 6: {
        SectionAdapter sectionAdapter = (SectionAdapter) owner;
        ExpandableElementAdapter expandableElementAdapter = (ExpandableElementAdapter) payload;
        // getAndSet(false) returns true only the first time, so section 0 is refreshed on the
        // first expand only.
        if (sectionAdapter.firstExpand.getAndSet(false)) {
          sectionAdapter.notifySection(0);
        }
        expandableElementAdapter.expanded = true;
        // Rows from position 3 onward are announced as inserted. For example, a full count of 10
        // inserts 7 items starting at position 3.
        expandableElementAdapter.notifyItemsInserted(3, expandableElementAdapter.getFullCount() - 3);
        return;
      }
      case 7: {
        UserVintageListAdapter recommendedVintagesAdapter = (UserVintageListAdapter) owner;
        UserVintageUnifiedBackend vintage = (UserVintageUnifiedBackend) payload;
        // The tap is not tracked on a challenge seed, or when the list has no name.
        if (!AuthManager.isOnChallengeSeed(recommendedVintagesAdapter.seed) && recommendedVintagesAdapter.getListName() != null) {
          Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_LIST_BUTTON_PRESS, "List", recommendedVintagesAdapter.getListName(),
              "Button", "Open review");
        }
        Intent openCommentFeed = new Intent(recommendedVintagesAdapter.activity, CommentFeedActivity.class);
        openCommentFeed.putExtra("activity_id", vintage.activityId);
        int requestCode = 1007;
        // With a hosting fragment, the comment feed is started for a result that goes to that
        // fragment; without one, it is started plainly and no result comes back.
        if (recommendedVintagesAdapter.fragment != null) {
          recommendedVintagesAdapter.fragment.startActivityForResult(openCommentFeed, requestCode);
        } else {
          recommendedVintagesAdapter.activity.startActivity(openCommentFeed);
        }
        return;
      }
      case 8: {
        CurrentUserReviewAdapter currentUserReviewAdapter = (CurrentUserReviewAdapter) owner;
        Review review = (Review) payload;
        // While offline the tap is ignored, with no message shown.
        if (NetworkUtils.isOnline()) {
          Intent openCommentFeed = new Intent(v.getContext(), CommentFeedActivity.class);
          openCommentFeed.putExtra("activity_id", review.getActivityId());
          currentUserReviewAdapter.activity.startActivityForResult(openCommentFeed, 2004);
        }
        return;
      }
      case 9: {
        RecommendedVintagesAdapter.VintageItemsAdapter binder = (RecommendedVintagesAdapter.VintageItemsAdapter) owner;
        RecommendedVintagesAdapter.VintageItemsAdapter.VintageItemViewHolder holder = (RecommendedVintagesAdapter.VintageItemsAdapter.VintageItemViewHolder) payload;
        binder.adapter.openVintageComparison(holder.itemView);
        return;
      }
      case 10: {
        ReviewTabsAdapter adapter = (ReviewTabsAdapter) owner;
        ReviewTabsAdapter.TabsViewHolder holder = (ReviewTabsAdapter.TabsViewHolder) payload;
        adapter.selectRecentTab(holder);
        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_TAB_CHANGE, "Tab", "Recent");
        return;
      }
      case 11: {
        DrinkingWindowHost drinkingWindowHost = (DrinkingWindowHost) owner;
        Vintage vintage = (Vintage) payload;
        // Starts a query for the user's logged vintages whose vintage id is not the tapped
        // vintage, joined to Vintage rows of the same wine, so only other vintages of this wine
        // are found.
        QueryBuilder qb = AppDatabase.getUserVintageDao().queryBuilder();
        WhereCondition.PropertyCondition userCondition = android.support.v4.media.f_2.g(UserVintageDao.Properties.User_id);
        WhereCondition[] conditions = new WhereCondition[1];
        Property vintageIdProperty = UserVintageDao.Properties.Vintage_id;
        conditions[0] = vintageIdProperty.notEq(vintage.getId());
        // Combines the condition built above with the vintage-id exclusion; both must hold.
        qb.where(userCondition, conditions);
        qb.join(vintageIdProperty, Vintage.class).where(VintageDao.Properties.Wine_id.eq(vintage.getWine_id()));
        // order the results by vintage year
        String yearColumn = VintageDao.Properties.Year.columnName;
        // orderRaw uses the plain year column name, so the results come in the database's default
        // ascending order by year.
        qb.orderRaw(yearColumn);
        List<UserVintage> userVintages = qb.list();
        // When no other vintage of this wine is logged, the tap does nothing.
        if (!userVintages.isEmpty()) {
          // Several log entries can point at the same vintage, so only the first entry per vintage
          // id is kept. The year order is preserved, and result.get(0) is the earliest year.
          HashSet<Long> existingIds = new HashSet<>();
          ArrayList<UserVintage> result = new ArrayList<>();
          for (UserVintage uv : userVintages) {
            if (!existingIds.contains(uv.getVintage_id())) {
              existingIds.add(uv.getVintage_id());
              result.add(uv);
            }
          }
          final UserVintage userVintage = result.get(0);
          // When exactly one other vintage exists, its details open directly from the My Log band.
          // With two or more, a list screen of related wines opens instead.
          if (result.size() == 1) {
            // The view's context is cast to AppCompatActivity, so this view must be hosted in one.
            VintageDetailsIntentBuilder vintageDetailsIntentBuilder = new VintageDetailsIntentBuilder((AppCompatActivity) v.getContext());
            vintageDetailsIntentBuilder.setUserVintage(userVintage);
            vintageDetailsIntentBuilder.fromScreen = BandSource.MYLOG;
            vintageDetailsIntentBuilder.launch();
          } else {
            Intent intent = new Intent(v.getContext(), MyLogRelatedWines.class);
            String vintage_year;
            // A non-empty local correction beats the stored vintage year. The wine name follows
            // the same rule, with null when there is neither a correction nor a local wine.
            vintage_year = userVintage.getLocal_corrections() != null && !TextUtils.isEmpty(userVintage.getLocal_corrections().getVintage_year())
                ? userVintage.getLocal_corrections().getVintage_year()
                : userVintage.getLocal_vintage().getYear();
            String wine_name;
            wine_name = userVintage.getLocal_corrections() != null && !TextUtils.isEmpty(userVintage.getLocal_corrections().getWine_name())
                ? userVintage.getLocal_corrections().getWine_name()
                : userVintage.getLocal_vintage().getLocal_wine() != null
                ? userVintage.getLocal_vintage().getLocal_wine().getName()
                : null;
            // For example, a name "Red" and year "2015" give "Red 2015". An empty year gives just
            // "Red", and a null name with year "2015" gives "null 2015".
            String title = !TextUtils.isEmpty(vintage_year) ? wine_name + " " + vintage_year : wine_name;
            intent.putExtra("title", v.getResources().getString(R.string.other_vintages_for, title));
            intent.putExtra("arg_vintage_detail_type", VintageListTypes.Type.TYPE_LOG_OTHER_VINTAGES);
            intent.putExtra("VINTAGE_ID", vintage.getId());
            intent.putExtra("wine_id", vintage.getWine_id());
            // Started through the host fragment, so the result for request code 2010 goes to that
            // fragment.
            drinkingWindowHost.fragment.startActivityForResult(intent, 2010);
          }
        }
        return;
      }
      case 12: {
        DrinkingWindowHost host = (DrinkingWindowHost) owner;
        UserVintage userVintage = (UserVintage) payload;
        Intent myLogAddPrice = new Intent(v.getContext(), AddPriceActivity.class);
        myLogAddPrice.putExtra("from", "AnalyzingActivity");
        // The local user vintage id is only added when the user vintage has a server id; the local
        // label id is always sent.
        if (userVintage.getId() != null) {
          myLogAddPrice.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
        }
        myLogAddPrice.putExtra("local_label_id", userVintage.getLocal_label_id());
        host.fragment.startActivityForResult(myLogAddPrice, 2010);
        return;
      }
      case 13: {
        SummaryTabsBinder binder = (SummaryTabsBinder) owner;
        SummaryTabsBinder.ChipsViewHolder holder = (SummaryTabsBinder.ChipsViewHolder) payload;
        // Turns off automatic tab selection before the critics tab is picked by hand.
        binder.autoSelectTab = false;
        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_SCREEN_ACTION, "Type", "Summary tab: Critics");
        binder.selectCriticsTab(holder);
        return;
      }
      case 14: {
        MerchantListBinder binder = (MerchantListBinder) owner;
        MerchantBackend merchant = (MerchantBackend) payload;
        binder.openMerchant(merchant);
        return;
      }
      case 15: {
        CarrierAdapter carrierAdapter = (CarrierAdapter) owner;
        CarrierService carrier = (CarrierService) payload;
        // Forwards the chosen carrier to the adapter's listener; a null listener would throw here.
        carrierAdapter.listener.onCarrierSelected(carrier);
        return;
      }
      case 16: {
        InputZipCodeBottomSheetDialogFragment.FieldAdapter parent = (InputZipCodeBottomSheetDialogFragment.FieldAdapter) owner;
        Field field = (Field) payload;
        // The zip code is read from the input field at tap time, not from the tapped field row.
        String zip = parent.outer.zipInputLayout.getEditText().getText().toString();
        boolean error = true;
        // An empty zip gets a "required" error. When the field has a non-empty mask, the zip must
        // have the same length; for example, a five-character mask rejects "1234" with a format
        // error that shows the mask. Only a zip that passes both checks goes on.
        if (TextUtils.isEmpty(zip)) {
          parent.outer.zipInputLayout.setError(parent.outer.getString(com.soltator.views.R.string.required));
        } else if (!TextUtils.isEmpty(field.mask) && field.mask.length() != zip.length()) {
          parent.outer.zipInputLayout.setError(parent.outer.getString(com.soltator.views.R.string.error_required_format, field.mask));
        } else {
          error = false;
        }
        if (!error) {
          // As with the state picker, a missing or different country code applies the zip
          // directly. When the saved country matches, the user settings are updated in the
          // background while the progress bar shows.
          if (parent.outer.countryCode == null || !parent.outer.countryCode.equals(CoreApplication.instance.getWinePreferences().getString("pref_key_country", null))) {
            InputZipCodeBottomSheetDialogFragment.applyZipCode(parent.outer, zip);
          } else {
            parent.outer.progressBar.setVisibility(View.VISIBLE);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new UpdateUserSettingsTask(parent.outer.getActivity(), new InputZipCodeBottomSheetDialogFragment.FieldAdapter.ZipUpdateCallback(parent, zip), "zip", zip, parent.outer.countryCode, null));
            executor.shutdown();
          }
        }
        return;
      }
      case 17: {
        BaseFragment fragment = (BaseFragment) owner;
        Banner banner = (Banner) payload;
        // The banner's own click handling runs first, then the hosting activity finishes with any
        // shared-element return transition.
        BannerHelper.handleClick(banner);
        fragment.getActivity().supportFinishAfterTransition();
        return;
      }
      case 18: {
        ButtonState buttonState = (ButtonState) owner;
        MerchantListBinder.MerchantViewHolder holder = (MerchantListBinder.MerchantViewHolder) payload;
        // Buying is offered only while the button is active and not disabled; in every other state
        // the merchant is opened instead.
        if (buttonState.active && !buttonState.disabled) {
          holder.getListener().onBuy(holder.getPrice(), holder.getMerchant());
        } else {
          holder.getListener().onOpen(null, true, holder.getMerchant(), true);
        }
        return;
      }
      case 19: {
        ActivityFeedAdapter adapter = (ActivityFeedAdapter) owner;
        ActivityFeedAdapter.ActivityViewHolder holder = (ActivityFeedAdapter.ActivityViewHolder) payload;
        // The adapter position is mapped through getItemIndex before lookup, so list positions and
        // item indexes may differ.
        ActivityItem item = adapter.getItem(adapter.getItemIndex(holder.getAdapterPosition()));
        Context context = v.getContext();
        String title = "";
        String content = "";
        String twitterContent = "";
        String url = "";
        // Each supported object type fills the subject, the general text, an optional alternate
        // text for one app and a bare URL. A missing type, an unsupported type or an unmatched
        // verb leaves content empty, and nothing is shared.
        if (item.object_type != null) {
          switch (item.object_type) {
            case menu_scan:
            case web_content: {
              WebContent object = item.getObject() instanceof WebContent ? (WebContent) item.getObject() : null;
              // A web content object with id 0 is treated as absent.
              if (object != null && object.getId() != 0L) {
                title = object.getTitle();
                content = object.getTitle() + " " + object.getUrl();
                url = object.getUrl();
              }
              break;
            }
            case style:
              // Style items are shareable only for the reviewed and recommended verbs, and the
              // style is loaded from the local database by id, so a style not stored locally
              // shares nothing.
              if (item.verb == ActivityVerb.reviewed || item.verb == ActivityVerb.recommended) {
                WineStyle style = item.getObject() instanceof WineStyle ? AppDatabase.getWineStyleDao().load(((WineStyleBackend) item.getObject()).getId()) : null;
                if (style != null) {
                  title = context.getString(com.soltator.activityfeed.R.string.learn_about) + " " + style.getName();
                  twitterContent = style.getName() + " www.wineapp.example/wine-styles/" + style.getId();
                  content = style.getName() + " www.wineapp.example/wine-styles/" + style.getSeo_name();
                  url = new StringBuilder("www.wineapp.example/wine-styles/").append(style.getSeo_name()).toString();
                }
              }
              break;
            case user: {
              // User items are shareable only when recommended; the text is built from localized
              // strings around the user's alias and profile path.
              if (item.verb == ActivityVerb.recommended) {
                User object = item.getObject() instanceof UserBackend ? (UserBackend) item.getObject() : null;
                if (object != null) {
                  title = context.getString(com.soltator.activityfeed.R.string.you_should_follow) + " " + object.getAlias();
                  content = context.getString(com.soltator.activityfeed.R.string.follow) + " " + object.getAlias() + " " + context.getString(com.soltator.activityfeed.R.string.at) + " www.wineapp.example/users/" + object.getSeo_name();
                  url = new StringBuilder("www.wineapp.example/users/").append(object.getSeo_name()).toString();
                }
              }
              break;
            }
            case toplist:
              TopList object = item.getObject() instanceof TopList ? (TopList) item.getObject() : null;
              if (object != null) {
                title = object.getName();
                content = object.getName() + " http://www.wineapp.example/toplists/" + object.getId();
                url = new StringBuilder("http://www.wineapp.example/toplists/").append(object.getId()).toString();
              }
              break;
          }
        }
        // Share text is built only after content was filled in above; an empty content means the
        // tap does nothing.
        if (!TextUtils.isEmpty(content)) {
          ArrayList<Intent> shareIntents = new ArrayList<Intent>();
          Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
          shareIntent.setType("text/plain");
          // Finds every activity that accepts plain-text ACTION_SEND; each one gets its own intent
          // aimed at its package.
          List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(shareIntent, 0);
          // one share intent per app, with app-specific text where available
          for (ResolveInfo info : activities) {
            String packageName = info.activityInfo.packageName;
            Intent shareApp = new Intent(android.content.Intent.ACTION_SEND);
            shareApp.setType("text/plain");
            shareApp.putExtra(Intent.EXTRA_SUBJECT, title);
            // Two specific packages get the bare URL or the alternate text, but only when those
            // are non-empty; otherwise they fall back to the general content like every other app.
            if (TextUtils.equals(packageName, "com.facebook.katana") && !TextUtils.isEmpty(url)) {
              shareApp.putExtra(android.content.Intent.EXTRA_TEXT, url);
            } else if (TextUtils.equals(packageName, "com.twitter.android") && !TextUtils.isEmpty(twitterContent)) {
              shareApp.putExtra(android.content.Intent.EXTRA_TEXT, twitterContent);
            } else {
              shareApp.putExtra(android.content.Intent.EXTRA_TEXT, content);
            }
            shareApp.setPackage(packageName);
            shareIntents.add(shareApp);
          }
          try {
            // The first targeted intent becomes the chooser's main target, and the rest go in
            // EXTRA_INITIAL_INTENTS. When no activity resolved, the list is empty and remove(0)
            // throws, which the catch logs, so no chooser opens.
            Intent openInChooser = Intent.createChooser(shareIntents.remove(0), context.getString(com.soltator.activityfeed.R.string.share_using));
            Parcelable[] extraIntents = shareIntents.toArray(new Parcelable[shareIntents.size()]);
            openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
            context.startActivity(openInChooser);
          } catch (Exception e) {
            Log.e("c", "Exception: ", e);
          }
        }
        return;
      }
      case 20: {
        StoryAdapter adapter = (StoryAdapter) owner;
        StoryAdapter.StoryViewHolder holder = (StoryAdapter.StoryViewHolder) payload;
        ActivityItemBase item = adapter.getItem(adapter.getItemIndex(holder.getAdapterPosition()));
        // Comments open here only when the adapter has no callback; with a callback set, this
        // listener does nothing.
        if (adapter.callback == null) {
          ActivityFeedAdapter.openComments(holder.itemView.getContext(), item.id);
        }
        return;
      }
      case 21: {
        GroupedActivityAdapter adapter = (GroupedActivityAdapter) owner;
        GroupedActivityAdapter.GroupedViewHolder holder = (GroupedActivityAdapter.GroupedViewHolder) payload;
        ActivityItem item = adapter.getItem(adapter.getItemIndex(holder.getAdapterPosition()));
        // A grouped item that carries a story opens the story's comments, any other group the list
        // of its activities. Every other item opens its own.
        if (ActivityObjectType.grouped.equals(item.object_type) && (((GroupedActivities) item.getObject()).story != null)) {
          ActivityFeedAdapter.openComments(holder.itemView.getContext(), ((GroupedActivities) item.getObject()).story.id);
        } else if (ActivityObjectType.grouped.equals(item.object_type)) {
          com.soltator.activities.ActivitiesActivity.open(holder.itemView.getContext(), (GroupedActivities) item.getObject());
        } else {
          ActivityFeedAdapter.openComments(holder.itemView.getContext(), item.id);
        }
        return;
      }
      case 22: {
        OrderHistoryAdapter orderHistoryAdapter = (OrderHistoryAdapter) owner;
        PurchaseOrder purchaseOrder = (PurchaseOrder) payload;
        Intent i2 = new Intent();
        // The target screen is named by a class-name string, so a renamed or missing class only
        // fails when startActivity runs.
        i2.setClassName(orderHistoryAdapter.activity.getPackageName(), "com.soltator.activities.ExploreResultsActivity");
        i2.putExtra("merchant_id", purchaseOrder.merchant.getId());
        orderHistoryAdapter.activity.startActivity(i2);
        return;
      }
      case 23: {
        VintageAdapter adapter = (VintageAdapter) owner;
        VintageAdapter.VintageViewHolder holder = (VintageAdapter.VintageViewHolder) payload;
        // Uses the current adapter position, so the vintage tapped now is the one opened.
        UserVintage userVintage = adapter.vintages.get(holder.getAdapterPosition());
        VintageDetailsIntentBuilder vintageDetailsIntentBuilder = new VintageDetailsIntentBuilder(adapter.activity);
        vintageDetailsIntentBuilder.setUserVintage(userVintage);
        // The row's image is handed to the builder as its shared view.
        vintageDetailsIntentBuilder.sharedView = holder.image;
        vintageDetailsIntentBuilder.launch();
        return;
      }
      case 24: {
        ReportTypeBinder b = (ReportTypeBinder) owner;
        ReportTypeBinder.ReportTypeViewHolder holder = (ReportTypeBinder.ReportTypeViewHolder) payload;
        // The adapter position is converted to a data position before indexing reportTypes, which
        // allows for rows that are not report types.
        UGCReportType type = b.reportTypes.get(b.adapterContext.toDataPosition(holder.getAdapterPosition()));
        // The click listener must be the report bottom sheet, since its object type and id are
        // read for both the analytics event and the signal.
        UGCReportTypeWithBottomSheetBehaviour reportSheet = (UGCReportTypeWithBottomSheetBehaviour) b.reportClickListener;
        Analytics.getInstance()
            .track(Analytics.AnalyticsEvent.APP_CONTENT_REPORT, "Action", "Submit", "Entity",
                reportSheet.objectType.getEntityNameForTracking(), "ID", reportSheet.objectId, "Reason", type.description);
        HashMap<String, Object> signalData = new HashMap<>();
        signalData.put("object_type", reportSheet.objectType.getKey());
        signalData.put("object_id", reportSheet.objectId);
        // The report type id is sent as the signal value, with the reported object's key and id as
        // data.
        SignalInput input = new SignalInput(SignalType.Name.UGC_REPORT, Long.valueOf(type.id), signalData);
        // The instance is obtained before the static getService call, presumably so the client
        // exists by then; the call is queued and its reply goes to a callback holding the sheet.
        RestClient.getInstance();
        RestClient.getService().sendSignal(input).enqueue(new ReportCallback(reportSheet));
        return;
      }
      case 25: {
        RegionsAdapter.RegionsViewBinder regionsViewBinder = (RegionsAdapter.RegionsViewBinder) owner;
        Region region = (RegionBackend) payload;
        // Opens the region page for the tapped region's id.
        Intent intent = new Intent(regionsViewBinder.itemView.getContext(), RegionPageDetailActivity.class);
        intent.putExtra("object_id", region.getId());
        regionsViewBinder.itemView.getContext().startActivity(intent);
        return;
      }
      case 26: {
        MixedCaseFragment.ReviewAdapter binder = (MixedCaseFragment.ReviewAdapter) owner;
        ReviewBackend review = (ReviewBackend) payload;
        Activity activity = binder.outer.getActivity();
        // A detached fragment or a finishing activity makes the tap a no-op, since there is
        // nothing to start the feed from.
        if (activity == null || activity.isFinishing()) {
          return;
        }
        Intent openFeed = new Intent();
        openFeed.setClassName(activity, "com.soltator.activities.CommentFeedActivity");
        openFeed.putExtra("activity_id", review.activity.id);
        activity.startActivity(openFeed);
        return;
      }
      case 27: {
        PromotionalOfferViewBinder promotionalOfferViewBinder = (PromotionalOfferViewBinder) owner;
        PromotionalOfferViewBinder.ShowAllMerchantsViewHolder holder = (PromotionalOfferViewBinder.ShowAllMerchantsViewHolder) payload;
        final Analytics q = Analytics.getInstance();
        Analytics.AnalyticsEvent analyticsEvent = Analytics.AnalyticsEvent.MARKET_ACTION_BAND;
        Serializable[] objArr = new Serializable[6];
        objArr[0] = "Band type";
        objArr[1] = "Promo offers";
        objArr[2] = "Action";
        objArr[3] = "Show all";
        objArr[4] = "Position of the band";
        // The band's adapter position is sent as its position, so a band in the second row reports
        // 1.
        objArr[5] = Integer.valueOf(holder.getAdapterPosition());
        q.track(analyticsEvent, objArr);
        Intent intent = new Intent();
        intent.setClassName(promotionalOfferViewBinder.context, "com.soltator.activities.ExploreResultsActivity");
        intent.putExtra("offer", true);
        // Price extras are added only when a price range exists; with no range, the results screen
        // opens without price limits.
        PriceRange range = PriceRangeProvider.getPriceRange(true);
        Float priceMin;
        Float priceMax;
        if (range != null) {
          priceMin = (float) range.price_range.minimum;
          priceMax = (float) range.price_range.maximum;
          // fall back to the default range when the current one is not set
          if (priceMin.floatValue() == 0.0F || priceMax.floatValue() == 0.0F) {
            priceMin = (float) range.defaults.minimum;
            priceMax = (float) range.defaults.maximum;
          }
        } else {
          priceMin = null;
          priceMax = null;
        }
        Float[] priceRange = {priceMin, priceMax};
        // Both ends are non-null exactly when a range was found, so either both extras are added
        // or neither is.
        if (priceRange[0] != null && priceRange[1] != null) {
          intent.putExtra("price_min", priceRange[0]);
          intent.putExtra("price_max", priceRange[1]);
        }
        promotionalOfferViewBinder.context.startActivity(intent);
        return;
      }
      default: {
        BannerGridAdapter.BannerView circle = (BannerGridAdapter.BannerView) owner;
        BannerGrid.Banner banner = (BannerGrid.Banner) payload;
        // Any failure, such as no app for the link's URI or a link that cannot be parsed, is
        // logged and the tap is dropped.
        try {
          Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(banner.link));
          circle.outer.context.startActivity(intent);
        } catch (Exception e) {
          Log.e("a", "Exception", e);
        }
      }
    }
  }
}
