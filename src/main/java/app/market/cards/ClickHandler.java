/*
 * Routes taps from many unrelated views through one View.OnClickListener. The constructor fixes an
 * integer kind and two untyped objects, and onClick switches on kind. Each branch casts target and
 * data to the types it expects, then opens a screen, shows a dialog, logs analytics or posts an
 * event. The fields never change after construction, so one instance always performs the same
 * action. Whoever creates it must pair each kind with matching target and data types, because a
 * mismatch only shows up as a ClassCastException when the view is tapped.
 */
package app.market.cards;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks2.PriceRangeFilter;
import app.listeners2.CallbackDispatcher;
import app.promo.PromoOffersBinder;
import app.checkout.ViewActions;
import app.scan.ui.DrinkingWindowHolder;
import app.scan.ui.ReviewViewHolder;

import com.soltator.activities.TranslationActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.othermodels.Chapter;
import com.soltator.databasemanager.othermodels.CheckoutPrice;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.jsonModels.CountryManager;
import com.soltator.marketsection.R;
import com.soltator.marketsection.ReadMoreDialogFragment;
import com.soltator.marketsection.fragments.MixedCaseFragment;
import com.soltator.marketsection.fragments.TasteProfileQuestionnairePriceRangeFragment;
import com.soltator.models.ExploreShowDetail;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.ImageVariations;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import com.soltator.wine_adventure.models.NextChallengeHintBand;

import java.io.Serializable;

import adventure.ChapterHintEvent;
import app.analytics.Analytics;
import explore.ExploreShowBinder;
import app.ui2.BandSource;
import helpers.PriceTracking;
import app.ui2.VintageDetailsIntentBuilder;
import helpers.VintageLauncher;
import searchresults.SearchItem;
import selection.SelectableAdapter;
import textsearch.TextSearchBinder;
import org.greenrobot.eventbus.EventBus;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.FragmentTransaction;

/**
 * Click listener shared by several views; {@code kind} selects the action.
 */
public final class ClickHandler implements View.OnClickListener {

	/**
	 * The object that owns the action, such as a fragment, binder, adapter or holder; each branch
	 * casts it to one specific type.
	 */
	public final Object target;
	/**
	 * Second argument whose type also depends on kind; the default branch explicitly checks it for
	 * null.
	 */
	public final Object data;
	/**
	 * Picks the switch branch in onClick: values 0 to 10 have their own branches and every other
	 * value runs the default one.
	 */
	public final int kind;
	
	public ClickHandler(int kind, Object target, Object data) {
		this.kind = kind;
		this.target = target;
		this.data = data;
	}

	@Override public final void onClick(View view) {
		switch (kind) {
			case 0: {
				// Opens ExploreResultsActivity, resolved by class name in the app's own package
				// and filtered to the cart's merchant. The logo is animated as a shared element
				// named "merchant_logo", and the "See all" band action is tracked only after the
				// launch.
				ShoppingCartFragment cart = (ShoppingCartFragment)target;
				View logo = (ImageView)data;
				Intent intent = new Intent();
				intent.setClassName(logo.getContext().getPackageName(),
						"com.soltator.activities.ExploreResultsActivity");
				intent.putExtra("merchant_id", cart.merchant.getId());
				ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(cart.activity, logo, "merchant_logo");
				cart.activity.startActivity(intent, options.toBundle());
				Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND,
						"Band type", "Complete your cart from merchant", "Action", "See all");
				break;
			}
			case 1: {
				// Opens the details screen for the place's vintage, using the tapped image as the
				// shared view and tagging the source as the similar-to-last-scanned band.
				PlaceAction place = (PlaceAction)target;
				ImageView image = (ImageView)data;
				FragmentActivity activity = place.activity;
				VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(activity);
				builder.setVintage(place.vintage);
				builder.sharedView = image;
				builder.fromScreen = BandSource.MARKET_SIMILAR_WINES_TO_LAST_SCANNED;
				builder.start();
				break;
			}
			case 2: {
				SuperCardBase card = (SuperCardBase)target;
				PriceAvailabilityBackend price = (PriceAvailabilityBackend)data;
				// The price tap is tracked against the card's band before anything is launched;
				// both vintageId and targetVintageId are then set to the priced vintage's id.
				PriceTracking.Action.PRICE_TAPPED.track(card.getBandCategory(), card.bandContext);
				FragmentActivity activity = card.activity;
				VintageLauncher launcher = new VintageLauncher(activity);
				launcher.targetVintageId = launcher.vintageId = price.vintage.id;
				launcher.source = "MARKET_TODAY_SUPER_CARD";
				launcher.bandCategory = card.getBandCategory();
				launcher.launch();
				break;
			}
			case 3: {
				MixedCaseFragment.UsersCallback callback = (MixedCaseFragment.UsersCallback)target;
				User user = (User)data;
				Activity activity = callback.fragment.getActivity();
				// getActivity() returns null once the fragment is detached, and the activity may
				// already be finishing, so the profile screen is only started from a live
				// activity; otherwise the tap is silently ignored.
				if (activity != null && !activity.isFinishing()) {
					Intent intent = new Intent();
					intent.setClassName(activity, "com.soltator.profile.UserProfileActivity");
					intent.putExtra("arg_user_id", user.getId());
					activity.startActivity(intent);
				}
				break;
			}
			case 4: {
				TasteProfileQuestionnairePriceRangeFragment fragment = (TasteProfileQuestionnairePriceRangeFragment)target;
				PriceRangeFilter range = (PriceRangeFilter)data;
				// The view's listener is removed before the action is performed, so later taps on
				// the same view do nothing and the range choice can't be dispatched twice from it.
				view.setOnClickListener(null);
				ViewActions.perform(view, new com.facebook.appevents.codeless.DispatchRunnable(fragment, range));
				break;
			}
			case 5: {
				PromoOffersBinder binder = (PromoOffersBinder)target;
				RecyclerView.ViewHolder holder = (PromoOffersBinder.PromoOffersHolder)data;
				// The band's adapter position is logged with the "Read more" action; it is -1
				// (RecyclerView.NO_POSITION) when the holder is no longer bound.
				Serializable[] properties = {"Band type", "Promo offers", "Action", "Read more",
						"Position of the band", holder.getAdapterPosition()};
				Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, properties);
				FragmentManager supportFragmentManager = binder.activity.getSupportFragmentManager();
				FragmentTransaction transaction = supportFragmentManager.beginTransaction();
				// Any earlier dialog with the same tag is removed in this same transaction, and
				// the transaction goes on the back stack, so only one read-more dialog exists and
				// Back pops it.
				Fragment previous = binder.activity.getSupportFragmentManager().findFragmentByTag("ReadMoreDialogFragment");
				if (previous != null) {
					transaction.remove(previous);
				}
				transaction.addToBackStack(null);
				String title = binder.activity.getString(R.string.handpicked_soltator_offers);
				CountryManager countryManager = binder.countryManager;
				// Each value below falls back on its own when its source is missing. The text
				// becomes an empty string, while user id, alias and image become null if the
				// country manager or any link in its user and image chain is null.
				String text = countryManager != null ? countryManager.long_description : "";
				String country = binder.country;
				User user;
				Long userId;
				if (countryManager != null && (user = countryManager.user) != null) {
					userId = user.getId();
				} else {
					userId = null;
				}
				CountryManager aliasSource = binder.countryManager;
				User aliasUser;
				String alias;
				if (aliasSource != null && (aliasUser = aliasSource.user) != null) {
					alias = aliasUser.getAlias();
				} else {
					alias = null;
				}
				CountryManager imageSource = binder.countryManager;
				UserBackend imageUser;
				WineImageBackend image;
				ImageVariations variations;
				String userImage;
				if (imageSource != null && (imageUser = imageSource.user) != null && (image = imageUser.image) != null
						&& (variations = image.variations) != null) {
					userImage = variations.small_square.toString();
				} else {
					userImage = null;
				}
				Bundle bundle = new Bundle();
				bundle.putString("title", title);
				bundle.putString("text", text);
				bundle.putSerializable("date", null);
				bundle.putString("country", country);
				// Bundle.putLong takes a primitive, so the id is written only when present and the
				// dialog otherwise sees no "user_id" key; alias and image are written even when
				// null.
				if (userId != null) {
					bundle.putLong("user_id", userId);
				}
				bundle.putBoolean("is_from_deals_binder", true);
				bundle.putString("user_alias", alias);
				bundle.putString("user_image", userImage);
				ReadMoreDialogFragment dialog = new ReadMoreDialogFragment();
				dialog.setArguments(bundle);
				// show(transaction, tag) adds the dialog and commits the prepared transaction,
				// including the removal and back-stack entry above.
				dialog.show(transaction, "ReadMoreDialogFragment");
				break;
			}
			case 6: {
				TextSearchBinder binder = (TextSearchBinder)target;
				SearchItem item = (SearchItem)data;
				if (item.getPrice() != null) {
					CheckoutPrice price = new CheckoutPriceBackend();
					price.id = item.getPrice().id;
					price.amount = item.getPrice().amount;
					price.currency = item.getPrice().currency;
				}
				// The search item's id serves as both vintageId and targetVintageId, with "Text
				// Search" as the launch source.
				AppCompatActivity activity = binder.activity;
				VintageLauncher launcher = new VintageLauncher(activity);
				launcher.vintageId = item.getId();
				launcher.targetVintageId = item.getId();
				launcher.source = "Text Search";
				launcher.launch();
				break;
			}
			case 7: {
				SelectableAdapter adapter = (SelectableAdapter)target;
				RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder)data;
				// getAdapterPosition() returns -1 for an unbound holder, and the list may have
				// shrunk since binding, so both bounds are checked. With 3 items, positions 0 to 2
				// load details and position 3 is ignored.
				if (holder.getAdapterPosition() >= 0 && adapter.items.size() > holder.getAdapterPosition()) {
					SearchItem item = adapter.items.get(holder.getAdapterPosition());
					if (item != null) {
						item.loadDetails(new CallbackDispatcher(9, adapter, item));
					}
				}
				break;
			}
			case 8: {
				ExploreShowBinder binder = (ExploreShowBinder)target;
				ExploreShowDetail detail = (ExploreShowDetail)data;
				Intent intent = new Intent();
				// The show's url becomes the intent's data URI, which ExploreResultsActivity
				// receives in place of a merchant id extra.
				intent.setClassName(binder.context, "com.soltator.activities.ExploreResultsActivity");
				intent.setData(Uri.parse(detail.url));
				binder.context.startActivity(intent);
				break;
			}
			case 9: {
				NextChallengeHintBand band = (NextChallengeHintBand)target;
				Chapter chapter = (Chapter)data;
				// Analytics records only the current chapter. The posted ChapterHintEvent carries
				// the current chapter id, the tapped chapter's id and the adventure id for any
				// EventBus subscribers.
				Analytics.getInstance().track(Analytics.AnalyticsEvent.ADVENTURE_CHAPTER_ACTION,
						"action", "next_chapter_hint", "adventure_id", band.adventureId,
						"chapter_id", band.currentChapter.id);
				EventBus.getDefault().post(new ChapterHintEvent(band.currentChapter.id, chapter.id, band.adventureId));
				break;
			}
			case 10: {
				ReviewViewHolder holder = (ReviewViewHolder)target;
				Review review = (Review)data;
				// The event name depends on whether the review list sits inside
				// VintageDetailsActivity. Tracking errors are logged and swallowed, so they can't
				// stop the translation screen from opening.
				try {
					if (holder.context instanceof VintageDetailsActivity) {
						Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_BUTTON_TRANSLATE,
								"Wine - Button - Translate");
					} else {
						Analytics.getInstance().track(Analytics.AnalyticsEvent.REVIEW_BUTTON_TRANSLATE,
								"Reviews - Button - Translate");
					}
				} catch (Exception e) {
					Log.e("ReviewItemViewHolder", "Exception : ", e);
				}
				int[] location = new int[2];
				// The tapped button's window coordinates are passed to TranslationActivity as
				// anchor extras.
				view.getLocationInWindow(location);
				Intent intent = new Intent(holder.context, TranslationActivity.class);
				intent.putExtra("BUNDLE_KEY_TEXT_TO_TRANSLATE", review.getNote());
				intent.putExtra("BUNDLE_KEY_FROM", review.getLanguage());
				// The anchor x is the button's horizontal centre. With a window x of 100, left
				// padding 8 and width 200, left is 92 and the extra is 100 + 92 = 192. The top is
				// the raw window y, and the height extra adds the top padding to the view height.
				int left = location[0] - view.getPaddingLeft();
				intent.putExtra("BUNDLE_KEY_ANCHOR_LEFT", view.getWidth() / 2 + left);
				intent.putExtra("BUNDLE_KEY_ANCHOR_TOP", location[1]);
				int height = view.getHeight();
				intent.putExtra("BUNDLE_KEY_ANCHOR_HEIGHT", view.getPaddingTop() + height);
				holder.context.startActivity(intent);
				break;
			}
			default: {
				// Reached for every kind other than 0 to 10. It reports a note change to the
				// holder's listener, passing whether a review was supplied as the third argument,
				// and then dismisses the holder.
				DrinkingWindowHolder dialog = (DrinkingWindowHolder)target;
				Review review = (Review)data;
				dialog.listener.onNoteChanged(null, true, review != null, true);
				dialog.dismiss();
				break;
			}
		}
	}
}
