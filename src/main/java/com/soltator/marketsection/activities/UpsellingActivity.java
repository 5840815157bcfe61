/*
 * Shows an upsell fragment for a shopping cart and warns the user once before they leave it. It
 * reads the cart id from the intent, loads the cart, tracks the screen and, when online, fetches
 * the address format for the cart's shipping country. When that format has ship-to data it adds an
 * UpsellingFragment built from the cart id, offer flag and ship-to, then attaches the coupon
 * controller. The activity subscribes to CloseEvent on the EventBus; on destroy it releases the
 * controller, posts a CloseEvent and unregisters.
 */
package com.soltator.marketsection.activities;

import org.greenrobot.eventbus.Subscribe;

import ui.dialogs.DialogClickHandler;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import app.ui2.CartRepository;
import app.ui2.CouponManager;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.jsonModels.ShipTo;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.marketsection.R;
import com.soltator.marketsection.UpsellingFragment;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.util.NetworkUtils;

import org.greenrobot.eventbus.ThreadMode;

import app.analytics.Analytics;
import app.analytics.Analytics.AnalyticsEvent;

import app.deeplink.CancelDialogListener;
import org.greenrobot.eventbus.EventBus;
import androidx.fragment.app.FragmentTransaction;

public class UpsellingActivity extends BaseActivity {

	//region

	public static boolean warningShown;

	//endregion
	//region Fields
	public String merchantName;

	public View progressBar;

	public CouponManager upsellController;

	public UpsellingFragment upsellingFragment;

	//endregion
	//region Public Methods
	public final void showLeaveCartWarning( ) {
		// Offers stay and leave buttons plus a cancel listener, then sets the static flag so that
		// later back presses leave without asking again.
		final AlertDialog.Builder builder = new AlertDialog.Builder( this );
		builder.setTitle(getString( R.string.leaving_cart_warning_title, merchantName ));
		builder.setMessage( R.string.leaving_cart_warning_message );
		builder.setNegativeButton( R.string.stay, new com.stripe.android.view.DialogClickListener( 5 ) );
		builder.setPositiveButton( R.string.leave, new DialogClickHandler( this, 4 ) );
		builder.setOnCancelListener(new CancelDialogListener( this, 0 ));
		builder.create( ).show( );

		// The flag is static, so once the warning has been shown, back presses in any later
		// instance skip it as well.
		UpsellingActivity.warningShown = true;

		Analytics.getInstance( ).track( AnalyticsEvent.CART_UPSELL_BAND, "Band type", "Warning dialog", "Action", "Show" );
	}


	//endregion
	//region Protected Methods
	@Override
	public final void onBackPressed( ) {
		// The first back press only shows the warning; leaving is then up to the dialog buttons or
		// a later back press.
		if ( !UpsellingActivity.warningShown ) {
			showLeaveCartWarning( );
		}
		else {
			super.onBackPressed( );
		}
	}


	@Override
	public final void onCreate( final Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );

		setContentView( R.layout.activity_upselling );

		// The controller is created before the cart id check, so onResume and onDestroy find it
		// even when the screen closes early.
		upsellController = new CouponManager( analysisContext, preferences );

		// The guard avoids registering twice, which EventBus rejects with an exception.
		if ( !EventBus.getDefault( ).isRegistered( this ) ) {
			EventBus.getDefault( ).register( this );
		}

		progressBar = findViewById( R.id.progress_bar );

		final long shoppingCartId = getIntent( ).getLongExtra( "ARG_SHOPPING_CART_ID", 0 );

		// A missing cart id falls back to 0 and closes the screen.
		if ( shoppingCartId <= 0 ) {
			supportFinishAfterTransition( );
			return;
		}

		// At this point we should have a cart_id retrieved.
		final CartBackend cartSystem = CartRepository.getCart( shoppingCartId );
		// The merchant name is left empty when the cart has no merchant or the name is blank; it
		// fills the warning dialog title.
		merchantName = 
			( cartSystem.merchant != null && !TextUtils.isEmpty( cartSystem.merchant.getName( ) ) ) ? cartSystem.merchant.getName( ) : "";

		Analytics.getInstance( )
			.track( AnalyticsEvent.CART_SCREEN_SHOW,
				"Source", "Add to cart",
				"Cart ID", shoppingCartId,
				"Merchant id", cartSystem.merchant_id
			);

		final boolean shouldOfferMerchant = getIntent( ).getBooleanExtra( "ARG_OFFER_MERCHANT", false );

		progressBar.setVisibility( View.VISIBLE );

		if ( NetworkUtils.isConnected( ) ) {
			final String shippingCountry = cartSystem.shipping_country;

			CartRepository.fetchAddressFormat( this, new CartRepository.AddressFormatCallback( ) {
				@Override
				public void onError( final String error ) {
					progressBar.setVisibility( View.GONE );
					CoreApplication.showErrorMessage( UpsellingActivity.this, error );
				}


				@Override
				public void onAddressFormat( final AddressFormat addressFormat ) {
					progressBar.setVisibility( View.GONE );

					// A null address format is handled the same as missing ship-to data, with a
					// generic error message.
					final ShipTo shipTo = ( addressFormat != null ) ? addressFormat.ship_to : null;

					if ( shipTo != null ) {
						final Bundle arguments = new Bundle( );
						// The fragment receives the loaded cart's own id, together with the offer
						// flag read before the request.
						arguments.putLong( "ARG_SHOPPING_CART_ID", cartSystem.id );
						arguments.putBoolean( "ARG_OFFER_MERCHANT", shouldOfferMerchant );
						arguments.putSerializable( "ARG_SHIP_TO", shipTo );
						final UpsellingFragment fragment = new UpsellingFragment( );
						fragment.setArguments( arguments );
						upsellingFragment = fragment;

						final FragmentManager supportFragmentManager = getSupportFragmentManager( );
						final FragmentTransaction transaction = supportFragmentManager.beginTransaction();
						transaction.replace( R.id.fragment_container, upsellingFragment, null );
						// The commit is allowed to go through even if the activity state has
						// already been saved, since this runs from an asynchronous callback.
						transaction.commitAllowingStateLoss( );

						// The controller is only attached once the fragment has been added.
						upsellController.attach( UpsellingActivity.this );
					}
					else {
						CoreApplication.showErrorMessage( UpsellingActivity.this, getString( R.string.something_went_wrong_please_try_again_later ) );
					}
				}
			}, shippingCountry );
		}
		else {
			// No network
			progressBar.setVisibility( View.GONE );
			CoreApplication.showNoConnectionMessage( this );
		}
	}


	@Override
	public final void onDestroy( ) {
		if ( upsellController != null ) {
			upsellController.release( );
		}

		// The event is posted while this instance is still registered, so other registered
		// UpsellingActivity instances also finish.
		EventBus.getDefault( ).post( new CloseEvent( ) );
		if ( EventBus.getDefault( ).isRegistered( this ) ) {
			EventBus.getDefault( ).unregister( this );
		}
		super.onDestroy( );
	}


	@Subscribe( threadMode = ThreadMode.MAIN )
	public void onEventMainThread( final CloseEvent event ) {
		supportFinishAfterTransition( );
	}


	//endregion
	//region Methods
	@Override
	public final void onNewIntent( final Intent intent ) {
		super.onNewIntent( intent );
		// Storing the new intent makes later getIntent calls see its extras. The fragment is then
		// resumed directly so it can react to them.
		setIntent( intent );

		if ( upsellingFragment != null ) {
			upsellingFragment.onResume( );
		}
	}


	@Override
	public final void onResume( ) {
		super.onResume( );

		if ( upsellController.getCurrent( ) == null ) {
			upsellController.release( );
		}
	}


	//endregion
	//region Inner Class
	public static final class CloseEvent {}

	//endregion
}
