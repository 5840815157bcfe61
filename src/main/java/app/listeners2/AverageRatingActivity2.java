/*
 * Shows a vintage's rating explanation as a two-page pager: an average page with a global-rank
 * percentile, and a ratings breakdown page. onCreate loads the vintage from the local database by
 * the intent's id and finishes at once if none is found. It then builds the adapter from the
 * vintage and its statistics. When the statistics are below threshold, it fetches the vintage over
 * REST, saves it and reloads the breakdown page. A VintageUpdatedEvent, received only between
 * onStart and onStop, triggers the same reload.
 */
package app.listeners2;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.viewpagerindicator.CirclePageIndicator;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.othermodels.RankingItem;
import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.databasemanager.vivinomodels.StatisticsStatus;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.ratingexplainer.AverageRatingFragment;
import com.soltator.ratingexplainer.RatingsBreakDownFragment;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.MyAverageViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.ui2.VintageUtils;
import app.database.AppDatabase;
import events.VintageUpdatedEvent;
import app.crash.CrashReporter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;
import androidx.fragment.app.FragmentPagerAdapter;

public class AverageRatingActivity2 extends BaseActivity
{
	public static final int DEFAULT_VALUE = 0;
	public Vintage vintage;
	public Statistics statistics;
	public RatingsPagerAdapter pagerAdapter;
	public Long localUserVintageId;
	public SoltatorGoRestInterface restApi;

	/**
	 * Both fragments are built once in the constructor, so the adapter must be created after
	 * vintage, statistics and localUserVintageId are set; getItem then returns those same
	 * instances.
	 */
	public final class RatingsPagerAdapter extends FragmentPagerAdapter
	{
		public final AverageRatingFragment ratingFragment;
		public final RatingsBreakDownFragment breakdownFragment;

		public RatingsPagerAdapter(FragmentManager fragmentManager)
		{
			super(fragmentManager);
			int percent;
			Statistics statistics = AverageRatingActivity2.this.statistics;

			// With no ranking, percent is 0. Otherwise, rank 500 of total 1000 gives f = 0.5 and
			// percent 50, while rank 2000 of 1000, or a total of 0, gives f = -1 and percent -100.
			if (AverageRatingActivity2.this.vintage.getVintageRanking() == null)
			{
				percent = 0;
			} else
			{
				RankingItem global = AverageRatingActivity2.this.vintage.getVintageRanking().getGlobal();
				long total = global.total;
				long rank = global.rank;
				float f;
				// Share of the global ranking, kept within 1..99 percent; -1 when the ranking is not valid
				if (rank <= total && total > 0)
				{
					f = (float) rank / ((float) total);
					if (Math.round(f * 100.0f) <= 1)
					{
						f = 0.01f;
					} else if (Math.round(f * 100.0f) >= 99)
					{
						f = 0.99f;
					}
				} else
				{
					f = -1.0f;
				}
				percent = (int) (f * 100.0f);
			}

			AverageRatingFragment newInstance = new AverageRatingFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable("statistics", statistics);
			bundle.putInt("percent", percent);
			newInstance.setArguments(bundle);
			ratingFragment = newInstance;
			Long vintageId = AverageRatingActivity2.this.vintage.getId();
			Long localUserVintageId2 = localUserVintageId;
			RatingsBreakDownFragment _newInstance = new RatingsBreakDownFragment();
			Bundle bundle2 = new Bundle();
			// The Long id is unboxed here, so the vintage must have a non-null id; the local user
			// vintage id is optional and is only added when present.
			bundle2.putLong("VINTAGE_ID", vintageId);
			if (localUserVintageId2 != null)
			{
				bundle2.putLong("LOCAL_USER_VINTAGE_ID", localUserVintageId2);
			}
			_newInstance.setArguments(bundle2);
			breakdownFragment = _newInstance;
		}

		@Override
		public final Fragment getItem(int i)
		{
			// Every position other than 0, not just 1, returns the breakdown fragment.
			if (i == 0)
			{
				return ratingFragment;
			}
			return breakdownFragment;
		}

		@Override
		public final int getCount()
		{
			return 2;
		}

		/**
		 * The average page keeps the statistics and percent it was built with; only the breakdown
		 * page sees the reloaded row. The id must be non-null because it is unboxed.
		 */
		public final void reloadVintage(Long l)
		{
			RatingsBreakDownFragment ratingsBreakDownFragment = breakdownFragment;
			ratingsBreakDownFragment.getClass();
			ratingsBreakDownFragment.vintage = AppDatabase.getVintageDao().load(l.longValue());
			ratingsBreakDownFragment.updateViews();
			notifyDataSetChanged();
		}
	}

	@Override
	public final void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		setContentView(R.layout.activity_average_rating);
		if (getIntent().getExtras() != null)
		{
			if (getIntent().getExtras().containsKey("VINTAGE_ID"))
			{
				long longValue = getIntent().getExtras().getLong("VINTAGE_ID");
				// The id is recorded as a crash-report key before the load, so a later crash
				// carries the vintage being viewed.
				CrashReporter.getInstance().setCustomKey(longValue, "vintageId");
				this.vintage = AppDatabase.getVintageDao().load(longValue);
			}
			if (getIntent().getExtras().containsKey("LOCAL_USER_VINTAGE_ID"))
			{
				this.localUserVintageId = Long.valueOf(getIntent().getExtras().getLong("LOCAL_USER_VINTAGE_ID"));
				CrashReporter.getInstance().setCustomKey(this.localUserVintageId.longValue(), "localUserVintageId");
			}
		}
		// This covers both a missing extra and an id that has no row in the database.
		if (this.vintage == null)
		{
			Log.w("AverageRatingActivity", "No valid vintage found");
			supportFinishAfterTransition();
			return;
		}
		this.statistics = VintageUtils.getStatistics(this.vintage);
		this.pagerAdapter = new RatingsPagerAdapter(getSupportFragmentManager());
		MyAverageViewPager myAverageViewPager = (MyAverageViewPager) findViewById(R.id.viewPager);
		CirclePageIndicator circlePageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		circlePageIndicator.setFillColor(ContextCompat.getColor(this, R.color.smoke_light));
		myAverageViewPager.setAdapter(this.pagerAdapter);
		circlePageIndicator.setViewPager(myAverageViewPager);
		ImageView imageView = (ImageView) findViewById(R.id.close);
		if (imageView != null)
		{
			imageView.setOnClickListener(new com.facebook.internal.ClickDispatcher(this, 6));
		}
		// Only the below-threshold status triggers the network refresh, which is keyed by the
		// vintage's wine id.
		if (StatisticsStatus.BELOW_THRESHOLD.equals(this.statistics.status))
		{
			this.restApi.getVintage(this.vintage.getWine_id(), "").enqueue(new Callback<VintageBackend>()
			{
				@Override
				public final void onResponse(Call<VintageBackend> apiCall, Response<VintageBackend> apiResponse)
				{
					// The response can arrive after the activity is closing; in that case, and for
					// non-2xx responses, nothing is saved or reloaded.
					if (!AverageRatingActivity2.this.isFinishing() && apiResponse.isSuccessful())
					{
						VintageBackend vintageBackend = (VintageBackend) apiResponse.body();
						// The save must come first, because reloadVintage reads the vintage back
						// from the database rather than using this body.
						VintageUtils.saveVintage(vintageBackend, false);
						AverageRatingActivity2.this.pagerAdapter.reloadVintage(vintageBackend.getId());
					}
				}

				@Override
				public final void onFailure(Call<VintageBackend> apiCall, Throwable th)
				{
				}
			});
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(VintageUpdatedEvent vintageUpdatedEvent)
	{
		// The adapter is refreshed first, then the activity's own vintage is replaced from the
		// database so both hold the updated row.
		this.pagerAdapter.reloadVintage(vintageUpdatedEvent.vintageId);
		this.vintage = AppDatabase.getVintageDao().load(vintageUpdatedEvent.vintageId.longValue());
	}

	@Override
	public final void onStart()
	{
		super.onStart();
		// Each onStart registration is undone in the following onStop, so events arrive only while
		// the activity is started.
		EventBus.getDefault().register(this);
	}

	@Override
	public final void onStop()
	{
		EventBus.getDefault().unregister(this);
		super.onStop();
	}
}
