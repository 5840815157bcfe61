/*
 * Runs several small jobs chosen by kind, with target and argument cast to what that kind needs.
 * Kind 0 refreshes vintage details, 1 refreshes wine reviews, 2 syncs the user's wine style, 3
 * sets a chip icon, and any other value rotates a banner. Kinds 1 and 2 count down
 * viewModel.loadLatch when they finish, whether or not their request succeeded. Kind 2 uses
 * blocking calls and must run off the main thread.
 */
package app.viewmodels;

import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;
import android.widget.ViewAnimator;

import app.banner.BannerRotator;
import org.greenrobot.greendao.Property;
import app.database.AppDatabase;
import app.jobs.RefreshWineReviewsJob;
import retrofit2.Response;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import app.session.UserSession;

import com.soltator.MyApplication;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.restmanager.vivinomodels.UserWineStyleBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.viewModels.VintageDetailsViewModel;
import com.soltator.views.FilterChip;

import java.io.IOException;
import java.util.concurrent.RejectedExecutionException;

public final class VintageDetailsTask implements Runnable
{
	public final Object target;
	public final Object argument;

	public VintageDetailsTask(final int kind, final Object target, final Object argument) {
		this.kind = kind;
		this.target = target;
		this.argument = argument;
	}

	public final int kind;

	@Override
	public final void run() {
		switch (this.kind) {
			case 0: {
				final VintageDetailsViewModel viewModel = (VintageDetailsViewModel) this.target;
				final Long vintageId = (Long) this.argument;
				// The vintage is read from the database after fetchVintageDetails returns, and
				// that row is what loadVintageDetails receives.
				viewModel.fetchVintageDetails(vintageId);
				viewModel.vintage = AppDatabase.getVintageDao().load(vintageId);
				try {
					final Resources resources = MyApplication.instance.getResources();
					viewModel.loadVintageDetails(resources, viewModel.vintage, true);
				}
				catch (RejectedExecutionException ex) {
					Log.w("VintageDetailsViewModel", "RejectedExecutionException", ex);
				}
				return;
			}
			default: {
				final BannerRotator rotator = (BannerRotator) this.target;
				final ViewAnimator viewAnimator = (ViewAnimator) this.argument;
				rotator.getClass();
				// Shows the next child, then posts a kind 4 task, which lands in this same branch
				// again.
				viewAnimator.showNext();
				// keeps rotating the animator every two seconds
				viewAnimator.postDelayed(new VintageDetailsTask(4, rotator, viewAnimator), 2000L);
				return;
			}
			case 3: {
				// Forwards the target chip and the uri to FilterChip.setIconUri.
				FilterChip.setIconUri((FilterChip) this.target, (Uri) this.argument);
				return;
			}
			case 2: {
				final VintageDetailsViewModel viewModel = (VintageDetailsViewModel) this.target;
				final Wine wine = (Wine) this.argument;
				final Number style_id = wine.getStyle_id();
				// The wine must have a style id; unboxing a null one throws NullPointerException
				// before any request is made.
				final long longValue = style_id.longValue();
				try {
					final SoltatorGoRestInterface restInterface = viewModel.getApi();
					UserSession.getInstance().getClass();
					final Response response = restInterface.getUserWineStyles(UserSession.getUserId(), longValue).execute();
					if (!response.isSuccessful()) {
						// A non-2xx reply must count down here, because this return skips the
						// shared countDown below.
						viewModel.loadLatch.countDown();
						return;
					}
					final UserWineStyleBackend userWineStyleBackend = (UserWineStyleBackend) response.body();
					if (userWineStyleBackend != null) {
						// The stored row for this style and user is deleted before the new data is
						// inserted, and its old country and friends rankings are deleted with it.
						QueryBuilder queryBuilder = AppDatabase.getUserWineStyleDao().queryBuilder();
						final WhereCondition condition = UserWineStyleDao.Properties.Style_id.eq(userWineStyleBackend.getStyle_id());
						final Property user_id = UserWineStyleDao.Properties.User_id;
						UserSession.getInstance().getClass();
						queryBuilder.where(condition, user_id.eq(UserSession.getUserId()));
						queryBuilder.limit(1);
						final UserWineStyle userWineStyle = (UserWineStyle) queryBuilder.unique();
						if (userWineStyle != null) {
							if (userWineStyle.getCountryRanking() != null) {
								userWineStyle.getCountryRanking().delete();
							}
							if (userWineStyle.getFriendsRanking() != null) {
								userWineStyle.getFriendsRanking().delete();
							}
							userWineStyle.delete();
						}
						if (userWineStyleBackend.rankings != null) {
							if (userWineStyleBackend.rankings.country != null) {
								// Each ranking is inserted first so that its new row id can be
								// stored on the style as a reference.
								userWineStyleBackend.setRanking_country_id(AppDatabase.getRankingDao().insert(userWineStyleBackend.rankings.country));
							}
							if (userWineStyleBackend.rankings.friends != null) {
								userWineStyleBackend.setRanking_friends_id(AppDatabase.getRankingDao().insert(userWineStyleBackend.rankings.friends));
							}
						}
						UserSession.getInstance().getClass();
						// The user id is set before insertOrReplace so the row matches the user
						// filter used above the next time it is replaced.
						userWineStyleBackend.setUser_id(UserSession.getUserId());
						AppDatabase.getUserWineStyleDao().insertOrReplace(userWineStyleBackend);
					}
				}
				catch (IOException ex2) {}
				// Reached after a success, an empty body or an IOException, so the latch is
				// counted down on each of those paths.
				viewModel.loadLatch.countDown();
				return;
			}
			case 1: {
				final VintageDetailsViewModel viewModel = (VintageDetailsViewModel) this.target;
				final Vintage vintage = (Vintage) this.argument;
				final long id = vintage.getId();
				try {
					// Any Throwable from the job is logged, and the latch is still counted down.
					new RefreshWineReviewsJob(id, 4).onRun();
				}
				catch (Throwable t) {
					Log.e("VintageDetailsViewModel", "Throwable", t);
				}
				viewModel.loadLatch.countDown();
				return;
			}
		}
	}
}
