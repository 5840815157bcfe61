/*
 * Shows an explainer screen for a taste-profile search signal: it loads the stored logo into the
 * profile image, wires the action button and tracks that the screen was shown. The analytics
 * events, search type and tracking label all come from intent extras. Without a search type it
 * logs a warning and closes before any listener or tracking is set up.
 */
package com.soltator.marketsection.activities;

import android.content.Intent;
import android.os.Bundle;
import android.transition.Transition;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;

import com.soltator.activities.BaseActivity;
import com.soltator.marketsection.R;
import com.soltator.views.PicassoHelper;

import app.explore.ExploreFilterType;

import app.social.ui.ActionClickListener;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.analytics.Analytics;
import app.analytics.Analytics.AnalyticsEvent;

import transitions.ExplainerTransition;

public class TasteProfileSearchSignalExplainerActivity extends BaseActivity {

	//region Constants
	public static final int UNSET_FLAG = 0;

	//endregion
	//region Event Callback Methods
	@Override
	public final void onCreate( final Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );

		// One 250 ms transition object serves as both the enter and the exit transition, so the
		// screen animates the same way in and out.
		final Transition sharedEnterTransition = new ExplainerTransition( );
		sharedEnterTransition.setDuration( 250L );

		final Window window = getWindow( );
		window.setEnterTransition( sharedEnterTransition );
		window.setExitTransition( sharedEnterTransition );

		setContentView( R.layout.activity_taste_profile_search_signal_explainer );

		final ImageView profileImageView = findViewById( R.id.profile_image );

		// The logo is only requested when a URL is stored under this preference key; otherwise the
		// image view keeps whatever its layout gives it.
		final String logoUrl = preferences.getString( "pref_key_logo", null );
		if ( logoUrl != null ) {
			final RequestCreator request = Picasso.get( ).load( logoUrl );
			request.transform( PicassoHelper.profileImageTransformation );
			request.fit();
			request.centerCrop( );
			request.transform( PicassoHelper.borderedProfileImageTransformation );
			request.placeholder( PicassoHelper.getUserPlaceholderImage( ) );
			// No callback is passed, so a failed load simply leaves the placeholder in place.
			request.into( profileImageView, null );
		}

		final Intent intent = getIntent( );

		final AnalyticsEvent showAnalyticsEvent = (AnalyticsEvent) intent.getSerializableExtra( "TRACKING_EVENT_SHOW" );
		final AnalyticsEvent actionAnalyticsEvent = (AnalyticsEvent) intent.getSerializableExtra( "TRACKING_EVENT_ACTION" );
		final ExploreFilterType searchType = (ExploreFilterType) intent.getSerializableExtra( "SEARCH_TYPE" );
		final String trackingTypeName = intent.getStringExtra( "TRACKING_TYPE_NAME" );

		// The search type is required: both the button listener and the non-onboarding tracking
		// below read from it, and returning here skips them.
		if ( searchType == null ) {
			Log.w( "TasteProfileSearchSignalExplainerActivity", "Search Type missing" );
			supportFinishAfterTransition( );
			return;
		}


		findViewById( R.id.button )
			.setOnClickListener( new ActionClickListener( this, actionAnalyticsEvent, trackingTypeName, searchType, 1 ) );

		// The onboarding show event is tracked with only a fixed Type label, without the Tab and
		// Page keys.
		if ( AnalyticsEvent.MARKET_ONBOARDING_SHOW.equals( showAnalyticsEvent ) ) {
			Analytics.getInstance( ).track( showAnalyticsEvent,
				"Type", "Search, signal explainer"
			);
		}
		else {
			// All other show events also carry the Tab and Page keys, with the tab taken from the
			// search type.
			Analytics.getInstance( ).track( showAnalyticsEvent,
				"Type", trackingTypeName,
				"Tab", searchType.tabName,
				"Page", "Explainer"
			);
		}
	}

	//endregion
}
