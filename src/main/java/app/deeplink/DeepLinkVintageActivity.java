/*
 * Turns a deep link URI, or launch extras, into an open vintage details screen. onCreate fills the
 * shared fields priceId, pid, sku, merchantId, source and fromScreen, then chooses a loader from
 * the URI path. The slug loader and the wine-plus-year loader first query the local greenDAO
 * database and fall back to the REST api behind a progress dialog. Found ids go through
 * loadVintageById, which fetches full details and calls openVintageDetails; a slug found on the
 * server calls openVintageDetails directly. openVintageDetails copies the shared fields into the
 * details intent and finishes this activity, which dismisses the dialog in onDestroy.
 */
package app.deeplink;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.databasemanager.vivinomodels.WineryDao;
import com.soltator.marketsection.R;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.TopListInclude;
import com.soltator.retrofit.SoltatorGoRestInterface;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.auth.AuthManager;
import app.checkout.flow.ActivityCancelListener;
import app.database.AppDatabase;
import app.listeners2.DialogDismissListener2;
import app.ui2.BandSource;
import app.ui2.VintageDetailsIntentBuilder;
import app.ui2.VintageUtils;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.query.Join;

public class DeepLinkVintageActivity extends BaseActivity {
	/**
	 * Default for missing long extras, so a launch without VINTAGE_ID requests vintage id 0.
	 */
	public static final int NONE = 0;
	public SoltatorGoRestInterface api;
	/**
	 * Holds "direct-" plus utm_source, or "Universal-Link" for numeric /wines/ links. Only
	 * loadVintageById forwards it to the details screen.
	 */
	public String source;
	/**
	 * Set only when a loader falls back to the server. Cancelling it runs ActivityCancelListener
	 * with type 1.
	 */
	public ProgressDialog progressDialog;

	/**
	 * These four stay null unless their query parameter or extra is present and parses.
	 */
	public Long priceId;
	public Long pid;
	public String sku;
	public Long merchantId;
	public BandSource fromScreen;

	/**
	 * Resolves the vintage from a deep link or from the intent extras and opens its details.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fetch_vintage_info_activity);

		// A URI means the activity was opened from a link; without one it was started in-app with
		// extras.
		if (this.getIntent().getData() != null) {
			Uri data = this.getIntent().getData();

			// Without a signed-in user, the same URI goes to the sign-in screen in a cleared task,
			// and parsing stops here.
			if (AuthManager.getCurrentUser() == null) {
				Intent i = new Intent();
				i.setClassName(this, "com.soltator.activities.SignInActivity");
				i.setData(data);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(i);
				return;
			}

			fromScreen = BandSource.DEEP_LINK;
			// Each parameter has its own try because Long.parseLong throws on a missing (null) or
			// non-numeric value. For example, ?pid=abc leaves only pid null.
			try {
				priceId = Long.parseLong(data.getQueryParameter("price_id"));
			} catch (Exception e) {
				// Couldn't retrieve price id.
			}

			try {
				pid = Long.parseLong(data.getQueryParameter("pid"));
			} catch (Exception e) {
				// Couldn't retrieve pid
			}

			// sku is read before merchant_id is parsed. A bad merchant_id keeps sku but skips
			// utm_source. For example, utm_source=mail becomes "direct-mail".
			try {
				sku = data.getQueryParameter("sku");
				merchantId = Long.parseLong(data.getQueryParameter("merchant_id"));
				source = data.getQueryParameter("utm_source");
				if (!TextUtils.isEmpty(source)) {
					source = "direct-" + source;
				}
			} catch (Exception e) {
				// Couldn't retrieve sku
			}

			// Matches paths like /us/w/1234?year=2015, loading wine 1234 for year 2015. A
			// non-numeric id throws, and the activity finishes.
			Matcher matcher = Pattern.compile("\\/(.*)\\/w\\/(.*)").matcher(data.getPath());

			if (matcher.matches()) {
				try {
					loadVintageByWineId(Long.parseLong(matcher.group(2)), data.getQueryParameter("year"));
				} catch (Exception e) {
					supportFinishAfterTransition();
				}
			} else {
				// For /wines/<slug>, a digits-only slug is used as a vintage id and any other slug
				// is looked up by SEO name with no winery. isDigitsOnly is true for an empty
				// string, so "/wines/" reaches parseLong(""), which throws and finishes the
				// activity.
				matcher = Pattern.compile("\\/wines\\/(.*)").matcher(data.getPath());
				if (matcher.matches()) {
					String slug = matcher.group(1);
					if (TextUtils.isDigitsOnly(slug)) {
						try {
							long wineId = Long.parseLong(matcher.group(1));
							loadVintageById(wineId);
							// This runs after the request is enqueued. Retrofit delivers callbacks
							// on the main thread after onCreate returns, so loadVintageById's
							// callback still reads "Universal-Link".
							source = "Universal-Link";
						} catch (NumberFormatException e) {
							supportFinishAfterTransition();
						}
					} else {
						loadVintageBySlug(null, slug);
					}

				} else {
					// For /wineries/<winery>/wines/<vintage>, a numeric vintage part is an id, and
					// anything else is a slug scoped to the winery slug.
					matcher = Pattern.compile("\\/wineries\\/(.*)\\/wines\\/(.*)").matcher(data.getPath());
					if (matcher.matches()) {
						if (matcher.groupCount() != 2) {
							supportFinishAfterTransition();
							return;
						}
						String winerySlug = matcher.group(1);
						String vintageSlug = matcher.group(2);

						if (TextUtils.isDigitsOnly(vintageSlug)) {
							try {
								long wineId = Long.parseLong(vintageSlug);
								loadVintageById(wineId);
							} catch (NumberFormatException e) {
								supportFinishAfterTransition();
							}
						} else {
							loadVintageBySlug(winerySlug, vintageSlug);
						}
					} else {
						// Support winery links
						matcher = Pattern.compile("\\/wineries\\/(.*)").matcher(data.getPath());
						// Other /wineries/ paths open winery details with the same URI. Paths that
						// match no pattern just close this activity.
						if (matcher.matches()) {
							Intent i = new Intent();
							i.setClassName(getApplicationContext(), "com.soltator.activities.WineryDetailsActivity");
							i.setData(data);
							startActivity(i);
						}
						supportFinishAfterTransition();
					}
				}
			}
		} else {
			// fromScreen is null if the caller did not pass FROM_SCREEN. The hasExtra checks keep
			// absent values null instead of storing NONE.
			fromScreen = (BandSource) getIntent().getSerializableExtra("FROM_SCREEN");

			if (getIntent().hasExtra("ARG_EXCLUSIVE_PRICE_MERCHANT_ID")) {
				this.merchantId = getIntent().getLongExtra("ARG_EXCLUSIVE_PRICE_MERCHANT_ID", NONE);
			}
			if (getIntent().hasExtra("ARG_DEEPLINK_SKU")) {
				this.sku = getIntent().getStringExtra("ARG_DEEPLINK_SKU");
			}
			if (getIntent().hasExtra("ARG_DEEP_LINK_PRICE_ID")) {
				this.priceId = getIntent().getLongExtra("ARG_DEEP_LINK_PRICE_ID", NONE);
			}
			if (getIntent().hasExtra("ARG_DEEPLINK_PID")) {
				this.pid = getIntent().getLongExtra("ARG_DEEPLINK_PID", NONE);
			}

			loadVintageById(getIntent().getLongExtra("VINTAGE_ID", NONE));
		}
	}

	/**
	 * Local lookup joins vintage to wine and, when a winery slug is given, wine to winery filtered
	 * by the winery's SEO name. It then takes at most one vintage with the given SEO name.
	 */
	public void loadVintageBySlug(String wineryName, String name) {
		// Try to load the vintage locally
		QueryBuilder queryBuilder = AppDatabase.getVintageDao().queryBuilder();

		Join wineJoin = queryBuilder.join(VintageDao.Properties.Wine_id, Wine.class);
		if (wineryName != null) {
			queryBuilder.join(wineJoin, WineDao.Properties.Winery_id, Winery.class, WineryDao.Properties.Id)
					.where(WineryDao.Properties.Seo_name.eq(wineryName));
		}

		queryBuilder.where(VintageDao.Properties.Seo_name.eq(name), new WhereCondition[0]);

		queryBuilder.limit(1);
		Vintage v = (Vintage) queryBuilder.unique();

		if (v != null) {
			loadVintageById(v.getId());
		} else {
			// On a local miss the server is asked by vintage slug only; the winery slug is not
			// sent. The cancellable progress dialog stays up until this activity is destroyed.
			progressDialog = ProgressDialog.show(this, getString(R.string.loading_dot), getString(R.string.getting_wine_details), true, true, new ActivityCancelListener(this, 1));
			Call<VintageBackend> seoVintageCall = api.getVintageDetails(name, false, TopListInclude.none, false, null, null, PreferenceStore.getString("pref_key_state", null));
			seoVintageCall.enqueue(new Callback<VintageBackend>() {
				@Override
				public void onResponse(Call<VintageBackend> call, Response<VintageBackend> response) {
					// Skips UI work if the user already left, for example by cancelling the
					// progress dialog.
					if (isFinishing()) return;
					if (response.isSuccessful()) {
						VintageBackend backend = response.body();
						if (backend != null) {
							VintageUtils.saveVintage(backend, false);
							// Passes a null source, so utm_source is not forwarded on this path.
							openVintageDetails(backend.getId(), null);
							return;
						}
					}
					showFailureDialog(DeepLinkVintageActivity.this);
				}

				@Override
				public void onFailure(Call<VintageBackend> call, Throwable error) {
					if (isFinishing()) return;
					showFailureDialog(DeepLinkVintageActivity.this);
				}
			});
		}
	}

	/**
	 * Looks for a locally stored vintage of this wine in the given year, which may be null when
	 * the link has no year parameter.
	 */
	public void loadVintageByWineId(final long wineId, final String year) {
		QueryBuilder qb = AppDatabase.getVintageDao().queryBuilder();
		qb.where(VintageDao.Properties.Wine_id.eq(wineId), new WhereCondition[]{VintageDao.Properties.Year.eq(year)});
		qb.limit(1);
		Vintage vintage = (Vintage) qb.unique();

		if (vintage != null) {
			loadVintageById(vintage.getId());
		} else {
			progressDialog = ProgressDialog.show(this, getString(R.string.loading_dot), getString(R.string.getting_wine_details), true, true, new ActivityCancelListener(this, 1));
			// The request runs synchronously on a background thread, and the result is saved
			// there. Any non-success status, empty body or IOException returns null.
			final AsyncTask<Void, Void, Long> asyncTask = new AsyncTask<Void, Void, Long>() {
				@Override
				protected Long doInBackground(Void... params) {
					try {
						Response<VintageBackend> response = api.getVintage(wineId, year).execute();
						if (response.isSuccessful()) {
							VintageBackend backend = response.body();
							if (backend != null) {
								VintageUtils.saveVintage(backend, false);
								return backend.getId();
							}
						}
						return null;
					} catch (IOException e) {
						return null;
					}
				}

				@Override
				protected void onPostExecute(Long vintageId) {
					// onPostExecute runs on the main thread. A found id is fetched again through
					// loadVintageById to get the full details.
					if (!isFinishing()) {
						if (vintageId == null) {
							showFailureDialog(DeepLinkVintageActivity.this);
						} else {
							loadVintageById(vintageId);
						}
					}
				}
			};

			asyncTask.execute();
		}
	}

	/**
	 * Static, and taking the activity as an argument, so the anonymous callbacks can show it.
	 * Dismissal is handled by DialogDismissListener2 (type 1) and the OK button by
	 * DialogClickListener (type 3).
	 */
	public static void showFailureDialog(final DeepLinkVintageActivity deepLinkVintageActivity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(deepLinkVintageActivity);
		builder.setTitle(R.string.error);
		builder.setMessage(R.string.unable_to_download_all_wine_data);
		builder.setOnDismissListener(new DialogDismissListener2(deepLinkVintageActivity, 1));
		builder.setPositiveButton(android.R.string.ok, new com.stripe.android.camera.DialogClickListener(deepLinkVintageActivity, 3));
		builder.show();
	}

	/**
	 * Requests full details with the top-list reference include and the stored pref_key_state
	 * value. A non-success status or network failure closes the activity with no error dialog.
	 */
	public void loadVintageById(long vintageId) {
		Call<VintageBackend> detailsCall = api.getVintageDetails(String.valueOf(vintageId), true, TopListInclude.reference, true, null, null, PreferenceStore.getString("pref_key_state", null));

		detailsCall.enqueue(new Callback<VintageBackend>() {
			@Override
			public void onResponse(Call<VintageBackend> call, Response<VintageBackend> response) {
				if (response.isSuccessful()) {
					VintageBackend vintage = response.body();
					VintageUtils.saveVintage(vintage, false);
					openVintageDetails(vintage.getId(), source);
				} else {
					supportFinishAfterTransition();
				}
			}

			@Override
			public void onFailure(Call<VintageBackend> call, Throwable error) {
				supportFinishAfterTransition();
			}
		});
	}

	/**
	 * Refreshes any local row and its wine image from the database before launching. Exceptions
	 * are swallowed, for example when no wine image is loaded.
	 */
	public void openVintageDetails(long vintageId, String source) {
		// Check if we have this vintage locally
		Vintage dbVintage = AppDatabase.getVintageDao().load(vintageId);

		if (dbVintage != null) {
			try {
				dbVintage.refresh();
				dbVintage.getWineImage().refresh();
			} catch (Exception ignored) {
			}
		}
		VintageDetailsIntentBuilder intentBuilder = new VintageDetailsIntentBuilder(this);
		intentBuilder.setVintageId(vintageId);
		intentBuilder.fromScreen = fromScreen;
		intentBuilder.deepLinkPriceId = priceId;
		intentBuilder.source = source;
		intentBuilder.deepLinkPid = pid;
		intentBuilder.deepLinkSku = sku;
		intentBuilder.exclusivePriceMerchantId = merchantId;
		intentBuilder.launch();

		// Finishing after launch leaves only the details screen, and it leads to onDestroy
		// dismissing any progress dialog.
		supportFinishAfterTransition();
	}

	@Override
	public void onDestroy() {
		// Dismissing before destruction keeps a still-visible progress dialog from outliving its
		// window.
		if (progressDialog != null) progressDialog.dismiss();
		super.onDestroy();
	}
}
