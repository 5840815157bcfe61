/*
 * Runs as an AsyncTask that makes sure the review tied to a user vintage is stored locally and
 * then opens a share chooser with text about the wine. doInBackground runs on a worker thread:
 * when no local review matches the user vintage id, it fetches one from the server and saves it
 * linked to that id. onPostExecute runs on the main thread and queries the database again by that
 * id to read the rating. It then builds the share text from the user vintage or vintage, and sends
 * a plain-text ACTION_SEND intent through the chooser. userVintage and vintage are shared by both
 * steps; vintage and the activity must be non-null.
 */
package app.scan.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import app.cache.BandResultCache;
import app.compat.ShareIntentHelper;
import app.database.AppDatabase;
import retrofit2.Response;
import app.session.UserSession;
import app.settings.AppSettings;
import app.ui2.ShareTextBuilder;
import app.ui2.UserVintageUtils;
import app.ui2.VintageUtils;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.io.IOException;
import java.util.Locale;

import soltator.web.app.R;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.query.QueryBuilder;

public final class ShareReviewTask extends AsyncTask<Void, Void, Void> {
	public static final String TAG = ShareReviewTask.class.getSimpleName();
	public final FragmentActivity activity;

	public UserVintage userVintage;
	public Vintage vintage;

	public ShareReviewTask(AppCompatActivity activity, UserVintage userVintage, Vintage vintage) {
		this.activity = activity;
		this.userVintage = userVintage;
		this.vintage = vintage;
	}

	@Override
	public final Void doInBackground(Void... voids) {
		// Does nothing without a saved user vintage id, because the review is looked up by that
		// id.
		if (userVintage != null && userVintage.getId() != null) {
			QueryBuilder queryBuilder = AppDatabase.getReviewDao().queryBuilder();
			WhereCondition condition = ReviewDao.Properties.User_vintage_id.eq(userVintage.getId());
			queryBuilder.where(condition, new WhereCondition[0]);
			// In greenDAO, unique() returns null when no row matches and throws when more than one
			// does.
			Review existing = (Review) queryBuilder.unique();
			// No local review is linked to this user vintage, so it has not been downloaded to the device yet
			if (existing == null) {
				try {
					// Makes two blocking calls, which is allowed on this worker thread. The first
					// finds the review by user vintage id; its id is then used to fetch the full
					// review. A failed first response leaves data null and logs.
					Response apiResponse = UserSession.getRestInterface().getReviewForServerId(userVintage.getId()).execute();
					ReviewBackend data = apiResponse.isSuccessful() ? (ReviewBackend) apiResponse.body() : null;

					if (data != null) {
						//get the full review
						apiResponse = UserSession.getRestInterface().getReview(data.getId()).execute();
						if (apiResponse.isSuccessful()) {
							ReviewBackend review = (ReviewBackend) apiResponse.body();
							// The link is set and written with update() after saving, so the query
							// in onPostExecute finds the review by user vintage id. A failed
							// second call saves nothing.
							BandResultCache.saveReview(review, CoreApplication.getCurrentUserId(), vintage.getWine_id(), false);
							review.setUser_vintage_id(userVintage.getId());
							review.update();
						}
					} else {
						Log.e(TAG, "no user review  for rated wine!");
					}
				} catch (IOException e) {
					// Only IOException is caught. Other exceptions from the calls are not handled
					// here.
					Log.e(ShareReviewTask.TAG, "Retrofit error");
				}
			}
		}
		return null;
	}

	@Override
	public final void onPostExecute(Void unused) {
		// The query is repeated here because doInBackground may have just saved the review.
		Review rev = null;

		if (userVintage != null && userVintage.getId() != null) {
			QueryBuilder queryBuilder = AppDatabase.getReviewDao().queryBuilder();
			WhereCondition condition = ReviewDao.Properties.User_vintage_id.eq(userVintage.getId());
			queryBuilder.where(condition, new WhereCondition[0]);
			rev = (Review) queryBuilder.unique();
		}
		// Stays 0.0 when no local review exists.
		Float rating = 0.0F;
		if (rev != null) {
			rating = rev.getRating();
		}
		String countryCode;

		if (userVintage != null) {
			countryCode = UserVintageUtils.getCountry2(userVintage);
		} else {
			countryCode = VintageUtils.getCountryCode(vintage);
		}
		String countryName = "NA";

		// Example: code "FR" with an English app locale gives "France". An empty or null code
		// keeps "NA".
		if (!TextUtils.isEmpty(countryCode)) {
			Locale locale = new Locale("", countryCode);
			Locale countryLanguage = AppSettings.getInstance().getLocale();
			countryName = locale.getDisplayCountry(countryLanguage);
		}

		String venueName = null;
		if (userVintage != null && userVintage.getPlace() != null) {
			venueName = userVintage.getPlace().getName();
		}

		String venueSuffix = "";
		// The suffix is added only for a non-empty place name. Otherwise it stays "".
		if (venueName != null && venueName.length() > 0) {
			venueSuffix = android.support.v4.media.d_2.m(", which I just scanned at ", venueName);
		}

		String wineryName = "";
		// vintage and its local wine must be non-null. The winery name stays "" when the winery is
		// absent.
		if (vintage.getLocal_wine().getWinery_id() != null) {
			Winery winery = vintage.getLocal_wine().getLocal_winery();
			if (winery != null)
				wineryName = winery.getName();
		}
		new ShareTextBuilder();
		String shareText = ShareTextBuilder.buildShareText(CoreApplication.instance, userVintage, vintage, MatchStatus.Matched, wineryName, rating, venueSuffix, countryName, " ");

		Intent shareIntent = new Intent().setAction(Intent.ACTION_SEND);
		// The calling package is written under both androidx and older support key names, so
		// readers of either key find it.
		shareIntent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", activity.getPackageName());
		shareIntent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", activity.getPackageName());
		shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

		Context context = activity;
		Activity realParentActivity = null;

		// Unwraps context wrappers until an Activity is found. activity is a FragmentActivity, so
		// the loop stops on its first pass.
		while (context instanceof ContextWrapper) {
			if (context instanceof Activity) {
				realParentActivity = (Activity) context;
				break;
			}
			context = ((ContextWrapper) context).getBaseContext();
		}

		if (realParentActivity != null) {
			ComponentName name = realParentActivity.getComponentName();
			shareIntent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", name);
			shareIntent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", name);
		}

		// add shareText
		shareIntent.setType("text/plain");
		shareIntent.putExtra("android.intent.extra.SUBJECT", "Soltator");

		CharSequence chooserText = activity.getText(R.string.share_via);
		shareIntent.putExtra("android.intent.extra.TEXT", (CharSequence) shareText);

		// no image is shared
		shareIntent.setAction(Intent.ACTION_SEND);
		// Removes any stream extra, so only text is sent.
		shareIntent.removeExtra("android.intent.extra.STREAM");

		ShareIntentHelper.prepareIntent(shareIntent);
		activity.startActivity(Intent.createChooser(shareIntent, chooserText));

		super.onPostExecute(unused);
	}
}
