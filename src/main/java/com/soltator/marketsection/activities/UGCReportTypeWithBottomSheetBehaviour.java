/*
 * Shows a bottom sheet listing reasons for reporting a piece of user-generated content. The object
 * type and id come from intent extras, and the screen closes at once if either is missing or the
 * id is -1. Otherwise it tracks the report action, fetches the report types from the REST
 * interface and fills the list, with this activity handling item picks. Swiping the sheet hidden
 * also closes the screen.
 */
package com.soltator.marketsection.activities;

import app.adapters.ReportReasonList;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ui.listeners.ViewClickHandler;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.othermodels.UGCReportObjectType;
import com.soltator.jsonModels.UGCReportType;
import com.soltator.marketsection.R;

import java.util.List;

import app.session.UserSession;

import app.analytics.Analytics;
import app.analytics.Analytics.AnalyticsEvent;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import androidx.core.content.ContextCompat;

public class UGCReportTypeWithBottomSheetBehaviour extends BaseActivity implements ReportReasonList.ReportItem {

	//region Constants
	public static final int UNSET_FLAG = 0;

	//endregion
	//region Fields
	public Long objectId;

	/**
	 * The id is a boxed Long, so it stays null when the intent has no id extra.
	 */
	public UGCReportObjectType objectType;

	public View progressBar;

	public RecyclerView reportTypeList;

	//endregion
	//region Protected Methods

	@Override
	public final void onCreate( final Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );

		setContentView( R.layout.activity_ugc_report_type_with_bottom_sheet_behaviour );

		getWindow( ).setStatusBarColor( ContextCompat.getColor( getBaseContext( ), android.R.color.transparent ) );

		if ( getIntent( ).hasExtra( "UGC_REPORT_OBJECT_TYPE" ) ) {
			objectType = (UGCReportObjectType) getIntent( ).getSerializableExtra( "UGC_REPORT_OBJECT_TYPE" );
		}

		if ( getIntent( ).hasExtra( "UGC_REPORT_OBJECT_ID" ) ) {
			// If the key is present but holds no long, the default -1 is used, which the check
			// below treats as invalid.
			objectId = getIntent( ).getLongExtra( "UGC_REPORT_OBJECT_ID", -1 );
		}

		// The screen closes on a missing type, a missing id or the -1 default.
		if ( ( objectType == null ) || ( objectId == null ) || ( objectId == -1 ) ) {
			supportFinishAfterTransition( );
			return;
		}

		Analytics
			.getInstance( )
			.track( AnalyticsEvent.APP_CONTENT_REPORT,
				"Action", "Report",
				"Entity", objectType.getEntityNameForTracking( ),
				"ID", objectId );

		progressBar = findViewById( R.id.progress_bar );
		reportTypeList = (RecyclerView) findViewById( R.id.recycler_view );

		// The recycler view itself carries the bottom sheet behaviour, so its hidden state ends
		// the activity.
		BottomSheetBehavior.from( reportTypeList ).addBottomSheetCallback( new BottomSheetBehavior.BottomSheetCallback( ) {
			@Override
			public void onSlide( final View bottomSheet, float slideOffset ) {

			}


			@Override
			public void onStateChanged( final View bottomSheet, int newState ) {
				// Close the screen once the sheet is swiped away
				if ( newState == BottomSheetBehavior.STATE_HIDDEN ) {
					supportFinishAfterTransition( );
				}
			}
		} );

		findViewById( R.id.clickable_container ).setOnClickListener( new ViewClickHandler( this, 19 ) );

		// The progress bar stays visible until one of the two callbacks hides it.
		progressBar.setVisibility( View.VISIBLE );
		UserSession.getInstance( );
		UserSession.getRestInterface().getUGCReportTypes( ).enqueue( new Callback< List< UGCReportType > >( ) {
			@Override
			public void onResponse( final Call< List< UGCReportType > > call, final Response< List< UGCReportType > > response ) {
				progressBar.setVisibility( View.GONE );

				// On an unsuccessful response, or a null or empty body, no adapter is set and the
				// list stays empty with no message shown.
				if ( response.isSuccessful( ) ) {
					final List< UGCReportType > ratingList = response.body();

					if ( ( ratingList != null ) && !ratingList.isEmpty( ) ) {
						// This activity is passed both as the context and as the ReportItem that
						// receives the picked reason.
						reportTypeList.setAdapter( new ReportReasonList( UGCReportTypeWithBottomSheetBehaviour.this, ratingList, UGCReportTypeWithBottomSheetBehaviour.this ) );
					}
				}
			}


			@Override
			public void onFailure( final Call< List< UGCReportType > > call, final Throwable t ) {
				// A failed request only hides the progress bar.
				progressBar.setVisibility( View.GONE );
			}
		} );
	}


	@Override
	public final boolean onOptionsItemSelected( final MenuItem item ) {
		switch ( item.getItemId( ) ) {
			// The home/up button closes with the same transition as the other exits.
			case android.R.id.home:
				supportFinishAfterTransition( );
				return true;
		}

		return super.onOptionsItemSelected( item );
	}


	//endregion
}
