/*
 * Lets the user like or dislike a region, grape or style from taste-profile search. The choice is
 * stored locally and queued for a background worker to send. The base activity supplies the
 * signals, ids, views and search type. This class supplies the tracking events and names and the
 * saving logic. On create it looks up any existing preference for the object to pre-select like or
 * dislike, and offers removal for declared ones. A successful save returns RESULT_OK with the
 * choice and closes the screen.
 */
package com.soltator.marketsection.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.f_2;
import android.view.View;

import androidx.work.Data;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.UserWinePreference;
import com.soltator.databasemanager.vivinomodels.UserWinePreferenceDao;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import com.soltator.jsonModels.SignalType;
import com.soltator.marketsection.R;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.SendWinePreferenceWorker;

import app.database.AppDatabase;

import app.explore.ExploreFilterType;

import app.snackbar.ClickActionListener;

import org.greenrobot.greendao.query.QueryBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.analytics.Analytics;

public class TasteProfileSearchUserWinePreferenceActivity extends TasteProfileSearchSignalBaseActivity {

	//region Constants
	public static final int UNSET_FLAG = 0;

	//endregion
	//region Implemented Methods
	@Override
	public Analytics.AnalyticsEvent getActionTrackingEvent( ) {
		return Analytics.AnalyticsEvent.PROFILE_TASTE_ACTION;
	}


	@Override
	public Analytics.AnalyticsEvent getShowTrackingEvent( ) {
		return Analytics.AnalyticsEvent.PROFILE_TASTE_SHOW;
	}


	@Override
	public final void onDislikeSelected( ) {
		// Tracking runs after the save attempt even when savePreference skipped saving, and
		// finishing after the transition does not stop this method from continuing.
		savePreference( dislikeSignal, false );
		trackPreferenceSignal( false );
	}


	@Override
	public final void onLikeSelected( ) {
		savePreference( likeSignal, true );
		trackPreferenceSignal( true );
	}


	@Override
	public String getTrackingPageName( ) {
		return "Search";
	}


	@Override
	public String getTrackingTypeName( ) {
		return "Preference";
	}

	//endregion
	//region Public Methods
	public final void trackPreferenceSignal( final boolean isPositiveSignal ) {
		// Tracking parameters are a flat list of alternating keys and values, passed as varargs.
		// For example, clubId 7 and a like give "Club ID", 7, "Action", "Like", "Tab", and so on.
		// With clubId -1 the first pair is left out.
		final List< Serializable > trackingParams = new ArrayList<>( );

		if ( clubId != -1L ) {
			trackingParams.add( "Club ID" );
			trackingParams.add( clubId );
		}

		trackingParams.add( "Action" );
		if ( isPositiveSignal ) {
			trackingParams.add( "Like" );
		}
		else {
			trackingParams.add( "Dislike" );
		}

		trackingParams.add( "Tab" );
		trackingParams.add( searchType.tabName );

		trackingParams.add( "Page" );
		trackingParams.add( getTrackingPageName( ) );

		trackingParams.add( "Type" );
		trackingParams.add( getTrackingTypeName( ) );

		trackingParams.add( "Name" );
		// The name tracked is whatever text the name view currently shows.
		trackingParams.add( nameTextView.getText( ).toString( ) );

		trackingParams.add( "Preference" );
		trackingParams.add( searchType.categoryName );

		Analytics
			.getInstance( )
			.track( getActionTrackingEvent( ),
				trackingParams.toArray( new Serializable[ 0 ] )
			);
	}


	/**
	 * Nothing is saved or returned when the signal is null or signalId is negative. Beyond that
	 * null check the signal value itself is not used here.
	 */
	public final void savePreference( final SignalType.Name signal, final boolean isPositiveSignal ) {
		if ( ( signal != null ) && ( signalId >= 0 ) ) {
			// Ordinal 1 is a region, 2 a grape; anything else is handled as a style
			final int ordinal = searchType.ordinal( );
			final ObjectTypeId objectTypeId;
			if ( ordinal == 1 ) {
				objectTypeId = ObjectTypeId.REGION;
			}
			else if ( ordinal == 2 ) {
				objectTypeId = ObjectTypeId.GRAPE;
			}
			else {
				objectTypeId = ObjectTypeId.STYLE;
			}

			final long realId = signalId;

			// A like maps to INTERESTED and a dislike to UNINTERESTED, both for the worker payload
			// and for the local row.
			final WinePreferenceGroup groupId = ( isPositiveSignal ) ? WinePreferenceGroup.INTERESTED : WinePreferenceGroup.UNINTERESTED;

			final HashMap< String, Object > workValues = new HashMap<>( );
			workValues.put( "object id", realId );
			// Enum values are turned into work values through ConnectedWorker.toWorkValue before
			// being stored in the Data map. The queue name is built from the same type, id and
			// group.
			workValues.put( "object type id", Data.convertPrimitiveByteArray(ConnectedWorker.toWorkValue( objectTypeId ) ) );
			workValues.put( "wine preference group", Data.convertPrimitiveByteArray(ConnectedWorker.toWorkValue( groupId ) ) );
			final Data workData = new Data( workValues );
			Data.toByteArrayInternal( workData );
			ConnectedWorker.enqueue( workData, SendWinePreferenceWorker.class, SendWinePreferenceWorker.buildQueueName( objectTypeId, realId, groupId ) );

			// The local row is written as a DECLARED preference for the current user, replacing
			// any row with the same key.
			AppDatabase
				.getUserWinePreferenceDao( )
				.insertOrReplace(
					new UserWinePreference( groupId, realId, objectTypeId, TypeOf.DECLARED, CoreApplication.getCurrentUserId() )
				);

			// The launching intent is reused as the result, with the boolean set to true for a
			// like and false for a dislike.
			final Intent returnIntent = getIntent( );
			returnIntent.putExtra( "taste profile search signal type", isPositiveSignal );
			setResult( Activity.RESULT_OK, returnIntent );
			supportFinishAfterTransition( );
		}
	}


	//endregion
	//region Protected Methods
	@Override
	public final void onCreate( final Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );

		final View removeButton = findViewById( R.id.remove );

		// Read the search type from the intent
		final ExploreFilterType signalType = (ExploreFilterType) getIntent( ).getSerializableExtra( "taste profile search type" );

		if ( signalType == null ) {
			supportFinishAfterTransition( );
			return;
		}

		// Uses the same ordinal-to-type mapping as savePreference, so the two must be changed
		// together.
		final int ordinal = signalType.ordinal( );
		final ObjectTypeId selectedObjectType;
		if ( ordinal == 1 ) {
			selectedObjectType = ObjectTypeId.REGION;
		}
		else if ( ordinal == 2 ) {
			selectedObjectType = ObjectTypeId.GRAPE;
		}
		else {
			selectedObjectType = ObjectTypeId.STYLE;
		}

		// A missing id defaults to -1, and the queries below then match object id -1.
		final long id = getIntent( ).getLongExtra( "taste profile search type id", -1 );
		final TypeOf typeOf = (TypeOf) getIntent( ).getSerializableExtra( "type_of" );

		// Existing preferences are only looked up when a type_of extra is present. Without it no
		// button is pre-selected and the remove button keeps its layout visibility.
		if ( typeOf != null ) {
			final QueryBuilder< UserWinePreference > builder = AppDatabase.getUserWinePreferenceDao( ).queryBuilder( );

			builder.where( UserWinePreferenceDao.Properties.ObjectTypeId.eq( selectedObjectType ),
				UserWinePreferenceDao.Properties.TypeOf.eq( typeOf ),
				UserWinePreferenceDao.Properties.ObjectId.eq( id ),
				f_2.g( UserWinePreferenceDao.Properties.UserId )
			);
			// The first query matches type, typeOf and object id exactly. Limiting it to one row
			// keeps unique() from seeing several results.
			builder.limit( 1 );

			UserWinePreference userWinePreference = builder.unique( );
			if ( userWinePreference == null ) {

				// The fallback query drops the typeOf condition, so a preference of any type for
				// this object can be found.
				final QueryBuilder< UserWinePreference > nullTypeOfBuilder = AppDatabase.getUserWinePreferenceDao( ).queryBuilder( );

				nullTypeOfBuilder.where( UserWinePreferenceDao.Properties.ObjectTypeId.eq( selectedObjectType ),
					UserWinePreferenceDao.Properties.ObjectId.eq( id ),
					f_2.g( UserWinePreferenceDao.Properties.UserId )
				);

				final List< UserWinePreference > userWinePreferences = nullTypeOfBuilder.list( );

				if ( userWinePreferences != null ) {
					if ( !userWinePreferences.isEmpty( ) ) {
						// Take the first one, but prefer a declared preference.
						userWinePreference = userWinePreferences.get( 0 );
						// The first row is kept unless a DECLARED one appears later. For example,
						// [A, DECLARED, B] picks the second row, and [A, B] keeps A.
						for ( final UserWinePreference currentPreference : userWinePreferences ) {
							if ( TypeOf.DECLARED.equals( currentPreference.getTypeOf( ) ) ) {
								userWinePreference = currentPreference;
								break;
							}
						}
					}
				}
			}

			if ( userWinePreference != null ) {
				if ( TypeOf.DECLARED.equals( userWinePreference.getTypeOf( ) ) ) {
					// Only allow to remove preference if it is declared
					removeButton.setVisibility( View.VISIBLE );
					removeButton.setOnClickListener( new ClickActionListener( 28, this, userWinePreference ) );
				}

				// Any group other than INTERESTED, including a null group, selects the dislike
				// button.
				if ( WinePreferenceGroup.INTERESTED.equals( userWinePreference.getWinePreferenceGroup( ) ) ) {
					likeButton.setSelected( true );
				}
				else {
					dislikeButton.setSelected( true );
				}
			}

		}

	}

	//endregion
}
