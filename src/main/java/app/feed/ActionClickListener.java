/*
 * Routes clicks from several screens through one View.OnClickListener, choosing the behaviour by
 * the integer action code. Each instance carries that code plus three untyped objects (owner,
 * first, second), and the chosen branch casts them to the types it expects, so whoever builds the
 * listener must pass objects that match the code. Depending on the code, a click flips a toggle
 * and rebinds it, expands a label slider, starts the cellar, vintage or region screens, opens
 * terms or external web pages, or tracks an analytics event and shows a web page in a payment
 * sheet. Codes 0 to 6 have their own branches, and every other value takes the region branch.
 */
package app.feed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import activity.feed.ActivityFeedAdapter;
import activity.feed.ActivityFeedCountsAdapter;
import activity.feed.WishlistAdapter;
import app.adapters.RegionAdapter;
import app.analytics.Analytics;
import app.cards.DrinkingWindowHost;
import app.cards.WineLabelSlider;
import app.checkout.LegalTermsHelper;
import app.items.ToggleItem;
import app.common.CheckoutFragment;
import app.ui.ProfileAdapter;
import app.ui2.BandSource;
import app.ui2.PaymentSheet;
import app.ui2.VintageDetailsIntentBuilder;
import com.soltator.activities.MyCellarActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.jsonModels.WebContent;
import com.soltator.marketsection.activities.RegionDetailActivity;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.util.Date;

// Shared click listener; the action index selects which handler runs.
public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick. It is fixed at construction, so one instance always runs the
     * same handler.
     */
    public final int action;
    /**
     * owner, first and second are cast only at click time. A mismatch with the action's expected
     * types throws ClassCastException then, not when the listener is built.
     */
    public final Object owner;
    public final Object first;
    public final Object second;

    public ActionClickListener(int action, Object owner, Object first, Object second) {
        this.action = action;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View v) {

        switch (action) {
            case 0: {
                ToggleController toggleController = (ToggleController) owner;

                ToggleItem item = (ToggleItem) first;
                ToggleController.ToggleViewHolder viewHolder = (ToggleController.ToggleViewHolder) second;

                boolean oldSelected = item.selected;
                // The selection is flipped in the model first, so the rebind and the adapter
                // notification that follow both see the new state.
                item.selected = !oldSelected;
                toggleController.bindToggle(viewHolder, item);
                toggleController.adapter.notifyItemChanged(item);
                break;
            }
            case 1: {
                DrinkingWindowHost host = (DrinkingWindowHost) owner;

                UserVintage userVintage = (UserVintage) first;
                Vintage vintage = (Vintage) second;

                int REQUEST_CODE = DrinkingWindowHost.REQUEST_CODE;

                Intent intent = new Intent(host.activity, MyCellarActivity.class);
                // A user vintage wins over a plain vintage. If both are null the click returns
                // without starting anything.
                if (userVintage != null) {
                    intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
                } else {
                    if (vintage == null)
                        return;
                    intent.putExtra("VINTAGE_ID", vintage.getId());
                }
                // The result comes back to host.activity's onActivityResult under request code
                // 6000.
                host.activity.startActivityForResult(intent, 6000);
                break;
            }
            case 2: {
                WineLabelSlider labelSlider = (WineLabelSlider) owner;

                WineLabelSlider.LabelViewHolder viewHolder = (WineLabelSlider.LabelViewHolder) first;
                WineLabelSlider.SliderAdapter sliderAdapter = (WineLabelSlider.SliderAdapter) second;

                // Besides hiding the dismiss view, the expanded flag is set before
                // notifyDataSetChanged, so every slider row rebinds in expanded form.
                viewHolder.dismissView.setVisibility(View.GONE);
                labelSlider.expanded = true;
                sliderAdapter.notifyDataSetChanged();
                break;
            }
            case 3: {
                CheckoutFragment checkoutFragment = (CheckoutFragment) owner;
                CartBackend cartBackend = (CartBackend) first;
                String region = (String) second;

                // The country comes from the cart's shipping_country when a cart exists, otherwise
                // from the region string. For example, a null cart and region "SE" end in
                // "...terms-of-sale?country=SE".
                LegalTermsHelper.openTermsPage(checkoutFragment, "https://www.shop.example/terms-of-sale?country=" + (cartBackend != null ? cartBackend.shipping_country : region));
                break;
            }
            case 4: {
                ProfileAdapter.ExtendedInfoAdapter extendedInfoAdapter = (ProfileAdapter.ExtendedInfoAdapter) owner;

                RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) first;
                String parentView = (String) second;

                Context context = viewHolder.itemView.getContext();

                try {
                    String str = parentView;
                    if (!str.startsWith("http://") && !str.startsWith("https://")) {
                        str = "http://" + str;
                    }
                    Intent iBrowse = new Intent(Intent.ACTION_VIEW);
                    iBrowse.setData(Uri.parse(str));
                    context.startActivity(iBrowse);
                } catch (Exception ignored) {
                }
                break;
            }
            case 5: {
                WishlistAdapter wishlistAdapter = (WishlistAdapter) owner;

                UserVintage userVintage = (UserVintage) first;
                WishlistAdapter.WishlistItem wishlistItem = (WishlistAdapter.WishlistItem) second;

                int REQUEST_CODE = WishlistAdapter.REQUEST_CODE;

                FragmentActivity activity = wishlistAdapter.activity;

                VintageDetailsIntentBuilder intentBuilder = new VintageDetailsIntentBuilder(activity);
                intentBuilder.setVintageId(userVintage.getVintage_id());
                intentBuilder.setLabelScan(userVintage.getLabelScan());
                intentBuilder.sharedView = wishlistItem.cardView;
                // The source screen reported to the details page depends only on the adapter's
                // fromNotifications flag.
                intentBuilder.fromScreen = wishlistAdapter.fromNotifications ? BandSource.NOTIFICATION_CENTER : BandSource.NEWSFEED;
                intentBuilder.launch();

                break;
            }
            case 6: {
                ActivityFeedAdapter activityFeedAdapter = (ActivityFeedCountsAdapter) owner;

                WebContent webContent = (WebContent) first;
                ActivityItemBase activity = (ActivityItem) second;

                int MAX_ITEMS = ActivityFeedCountsAdapter.MAX_ITEMS;

                String url = webContent.getUrl();
                // A null or empty URL makes the click a no-op: nothing is tracked and no sheet is
                // shown.
                if (!TextUtils.isEmpty(url)) {
                    try {
                        Analytics analytics = Analytics.getInstance();
                        Analytics.AnalyticsEvent homeButtonWebContent = Analytics.AnalyticsEvent.HOME_BUTTON_WEB_CONTENT;
                        // The properties alternate name and value, giving seven pairs in fourteen
                        // slots.
                        Object[] eventProperties = new Object[14];
                        eventProperties[0] = "Activity id";
                        eventProperties[1] = activity.id;
                        eventProperties[2] = "Activity verb";
                        eventProperties[3] = activity.verb.toString();
                        eventProperties[4] = "Activity like count";
                        eventProperties[5] = activity.statistics.getLikes_count();
                        eventProperties[6] = "Activity comment count";
                        eventProperties[7] = activity.statistics.getComments_count();
                        eventProperties[8] = "Activity age";
                        // Age is in whole days, truncated: 86400000 ms per day. An activity 36
                        // hours old gives 129600000 / 86400000 = 1, and a missing occurred_at
                        // gives 0.
                        eventProperties[9] = activity.occurred_at != null ? (int) ((new Date().getTime() - activity.occurred_at.getTime()) / 86400000L) : 0;
                        eventProperties[10] = "Web content headline";
                        eventProperties[11] = webContent.getHeadline();
                        eventProperties[12] = "Web content title";
                        eventProperties[13] = webContent.getTitle();
                        analytics.track(homeButtonWebContent, eventProperties);
                    } catch (Exception e) {
                        Log.e("v", "Exception : ", e);
                    }
                    String contentUrl = webContent.getUrl();
                    // The adapter's activity must be a CheckoutFragment. The URL is loaded into
                    // its payment sheet before the sheet is shown.
                    PaymentSheet paymentSheet = ((CheckoutFragment) activityFeedAdapter.activity).getPaymentSheet();
                    webContent.getTitle();
                    paymentSheet.loadUrl(contentUrl);
                    paymentSheet.show();
                }
                break;
            }
            default: {

                RegionAdapter regionAdapter = (RegionAdapter) owner;

                RegionAdapter.SubRegionViewHolder viewHolder = (RegionAdapter.SubRegionViewHolder) first;
                ViewGroup viewGroup = (ViewGroup) second;

                int TYPE_COUNTRY = RegionAdapter.TYPE_COUNTRY;

                // The item is looked up by the holder's position at click time, not at bind time,
                // and its region id is passed to RegionDetailActivity as "object_id".
                RegionAdapter.RegionItem regionItem = regionAdapter.getItem(viewHolder.getAdapterPosition());
                Intent intent = new Intent(viewGroup.getContext(), RegionDetailActivity.class);
                intent.putExtra("object_id", regionItem.region.id);
                viewGroup.getContext().startActivity(intent);

            }
        }

    }
}
