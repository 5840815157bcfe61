/*
 * Runnable for one of two jobs, chosen by kind at construction, with its inputs kept in untyped
 * target and argument fields. The mixed case job logs a market action, adds each item of the case
 * to the cart through blocking Retrofit calls and saves each cart returned. If any cart id came
 * back, it passes that id and the checkout flow to a runnable on the UI thread, and it then posts
 * a loading-view update. The settings job removes preferences from the settings screen based on
 * the section name. Because of the blocking execute calls, the mixed case job has to run off the
 * main thread.
 */
package app.deeplink;

import android.util.Log;

import app.analytics.Analytics;
import app.auth.AuthManager;
import app.checkout.flow.CheckoutFlow;
import app.session.UserSession;
import app.ui2.CartRepository;
import app.ui2.UiActionRunnable;

import com.soltator.databasemanager.othermodels.Address;
import com.soltator.marketsection.activities.MixedCaseActivity;
import com.soltator.requestbodies.PostCartBody;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.settings.SettingsFragment2;

import java.util.Iterator;
import retrofit2.Response;
import retrofit2.Call;

public final class TaskRunnable implements Runnable {

    public final int kind;
    /**
     * A SettingsFragment2 for kind 1 or a MixedCaseActivity for kind 0; run casts it to match
     * kind.
     */
    public final Object target;
    /**
     * For kind 0, whether Google Pay was used; for kind 1, when false the autofollow preference is
     * removed.
     */
    public final boolean flag;
    /**
     * The section name for kind 1 or the CheckoutFlow for kind 0.
     */
    public final Object argument;

    /**
     * Each constructor fixes kind as the branch that run takes: 1 for settings, 0 for the mixed
     * case.
     */
    public TaskRunnable(SettingsFragment2 fragment, String section, boolean flag) {
        this.kind = 1;
        this.target = fragment;
        this.argument = section;
        this.flag = flag;
    }

    public TaskRunnable(MixedCaseActivity activity, boolean googlePayEnabled, CheckoutFlow flow) {
        this.kind = 0;
        this.target = activity;
        this.flag = googlePayEnabled;
        this.argument = flow;
    }

    @Override public final void run() {

        switch (this.kind) {
            case 0:
                MixedCaseActivity directMixedCaseActivity = (MixedCaseActivity) this.target;
                boolean isGooglePayEnabled = this.flag;
                CheckoutFlow checkoutFlow = (CheckoutFlow) this.argument;
                int default_index = MixedCaseActivity.INITIAL_INDEX;
                try {
                    String category = "Band type";
                    String typeValue = "Mixed case page";
                    String buttonName = "Action";
                    String categoryValue;

                    // Google Pay takes priority for the action label. Otherwise an existing cart
                    // for this merchant gives "Add to cart", else "Checkout"; for example, with
                    // Google Pay off and a cart found, the label is "Add to cart".
                    if (isGooglePayEnabled) {
                        categoryValue = "Google Pay pressed";
                    } else {
                        if (CartRepository.findCartByMerchant(directMixedCaseActivity.mixedCase.merchantId)
                                != null) {
                            categoryValue = "Add to cart";
                        } else {
                            categoryValue = "Checkout";
                        }
                    }
                    // The style id is read from the first content entry, so an empty contents list
                    // throws here; the Exception handler below then logs it and posts
                    // ProgressRunnable(1).
                    directMixedCaseActivity.analytics
                            .track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, category, typeValue,
                                    buttonName, categoryValue, "style_id",
                                    directMixedCaseActivity.mixedCase.contents.get(0).item.vintage.wine
                                            .getStyle_id(), "merchant_id",
                                    directMixedCaseActivity.mixedCase.merchantId, "total_price",
                                    directMixedCaseActivity.mixedCase.totalPrice, "average_rating",
                                    directMixedCaseActivity.mixedCase.averageRating,
                                    "qualify_free_shipping",
                                    directMixedCaseActivity.mixedCase.qualifyFreeShipping);

                    // Country falls back to "us". The state preference has no fallback, so when it
                    // is missing, null is passed to Address.getStateCode.
                    String countryCode = directMixedCaseActivity.preferences
                            .getString("pref_key_country", "us");
                    String userRegionId = null;
                    String key = "pref_key_state";
                    userRegionId = directMixedCaseActivity.preferences.getString(key, userRegionId);
                    String stateCode = Address.getStateCode(userRegionId, directMixedCaseActivity
                            .getResources());
                    Iterator iterator = directMixedCaseActivity.mixedCase.contents.iterator();
                    // Ends up holding the id from the last successful cart response. For example,
                    // if items one and two return cart 42 and item three fails, itemId is 42 and
                    // the dispatch below still runs; 0 means nothing was added.
                    long itemId = 0l;
                    while (iterator.hasNext()) {
                        Object previous = iterator.next();
                        MixedContent content = (MixedContent) previous;
                        String vintageName = content.item.vintage.image.variations.large.toString();
                        String str = vintageName;
                        PostCartBody request = new PostCartBody(content.item.price.id, str,
                                content.item.vintage.getId(), content.quantity);
                        UserSession.getInstance();
                        SoltatorGoRestInterface vGoRestService = UserSession.getRestInterface();
                        String token = AuthManager.getAccessToken();
                        // Reuses the local key variable for the session id, using defaultSessionId
                        // when sessionId is null.
                        key = directMixedCaseActivity.sessionId;
                        if (key == null) {
                            key = directMixedCaseActivity.defaultSessionId;
                        }
                        Call call = vGoRestService
                                .addItemToCart(request, countryCode, stateCode, token, key);
                        // Blocking call. An IOException here goes to the Exception handler, which
                        // stops the loop, so later items are not sent.
                        Response response = call.execute();
                        if (response.isSuccessful()) {
                            CartBackend cartBackend = (CartBackend) response.body();
                            CartRepository.saveCart(cartBackend);
                            itemId = cartBackend.id;
                        } else {
                            // A non-2xx response only logs a warning, and the loop moves on to the
                            // next item.
                            Log.w("MixedCaseActivity", "Not added...");
                        }
                    }
                    if (itemId > 0l) {
                        directMixedCaseActivity.runOnUiThread(
                                new com.facebook.appevents.internal.DispatchRunnable(directMixedCaseActivity,
                                        itemId, checkoutFlow));
                    }
                } catch (Exception exception) {
                    // Any Exception, whether from analytics, preferences or a cart call, ends the
                    // job by posting ProgressRunnable(1), which shows the loading view; the normal
                    // update below is skipped.
                    Log.e("MixedCaseActivity", "Exception: " + exception);
                    directMixedCaseActivity.loadingView
                            .post(new ProgressRunnable(directMixedCaseActivity, 1));
                    return;
                } catch (Throwable throwable) {
                    // A Throwable that is not an Exception posts MixedCaseRunnable(2), which also
                    // shows the loading view, and is then rethrown.
                    directMixedCaseActivity.loadingView
                            .post(new MixedCaseRunnable(directMixedCaseActivity, 2));
                    throw throwable;
                }
                // Reached only when no exception was thrown; UiActionRunnable with code 2 runs
                // through the loading view's queue.
                directMixedCaseActivity.loadingView
                        .post(new UiActionRunnable(directMixedCaseActivity, 2));
                return;

            case 1:

                SettingsFragment2 directComponentCallbacks = (SettingsFragment2) this.target;
                String section = (String) this.argument;
                boolean mIsShared = this.flag;
                Integer order = SettingsFragment2.DEFAULT_ID;
                // "social_networks" removes the autofollow preference only when flag is false,
                // while "notifications" and "legal" each always remove one preference. Any other
                // section, including null, changes nothing, because the literal is the receiver of
                // equals.
                if ("social_networks".equals(section)) {
                    if (!mIsShared) {
                        directComponentCallbacks
                                .removePreference("prefs_fb_autofollow_friends");
                    }
                } else if ("notifications"
                        .equals(section)) {
                    directComponentCallbacks.removePreference("pref_key_rating_reminder_screen");
                } else if ("legal".equals(section)) {
                    directComponentCallbacks.removePreference("pref_legal_content_policy");
                }
                return;
        }

    }

}
