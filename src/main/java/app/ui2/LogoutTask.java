/*
 * Logs the user out as an AsyncTask so that network and disk work stay off the main thread.
 * onPreExecute and onPostExecute tell a weakly held listener that logout started and finished.
 * doInBackground deletes the files in api_cache, then calls logoutAndClear with the call queue
 * dropped and the user id not kept. logoutAndClear tries the remote logout, posts a StateEvent,
 * clears memory caches, can cancel network calls, and wipes preferences while carrying selected
 * values across. It then deletes file caches, jobs and database tables, and posts a second
 * StateEvent when done.
 */
package app.ui2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import app.adventure.AdventureManager;
import api.JobComponent;
import api.NetworkComponent;
import api.Tracker;
import api.TrackerComponent;
import cache.ConcurrentCache;
import app.checkout.AcquisitionTracker;
import com.soltator.CoreApplication;
import com.soltator.jsonModels.AcquisitionSource;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.startup.AnalysisInitializer;
import common.HttpCacheStore;
import common.StateEvent;
import app.database.AppDatabase;
import app.listeners2.ActivityCallback;
import app.listeners2.CategoryActivityBase;
import app.cache.BandResultCache;
import app.session.UserSession;
import session.UserComponent;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import dagger.hilt.EntryPoints;
import org.greenrobot.eventbus.EventBus;
import okhttp3.OkHttpClient;
import okhttp3.Dispatcher;
import kotlin.jvm.internal.Intrinsics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class LogoutTask extends AsyncTask<Void, Void, Void> {
	public final SoltatorGoRestInterface api;
	public final SharedPreferences preferences;
	/**
	 * Held weakly so the task does not keep the listener alive, which means the listener may be
	 * gone by the time a callback runs.
	 */
	public final WeakReference<LogoutListener> listenerRef;
	public final boolean skipRemoteLogout;
	public final boolean accountDeleted;

	public interface LogoutListener {
		void onLogoutStarted();
		void onLogoutFinished();
	}

	/**
	 * The ActivityCallback is passed where a LogoutListener is expected, so it must implement it.
	 * Both flags default to false, so this task does the remote logout and takes the normal
	 * preference path.
	 */
	public LogoutTask(SoltatorGoRestInterface api, SharedPreferences preferences, ActivityCallback listener) {
		this(api, preferences, listener, false, false);
	}

	public LogoutTask(SoltatorGoRestInterface api, SharedPreferences preferences, LogoutListener listener, boolean skipRemoteLogout, boolean accountDeleted) {
		this.api = api;
		this.preferences = preferences;
		this.listenerRef = new WeakReference<>(listener);
		this.skipRemoteLogout = skipRemoteLogout;
		this.accountDeleted = accountDeleted;
	}

	// Deletes the files below the given directory, directories themselves are kept
	public static void deleteRecursively(File f) {
		if (f.exists()) {
			File[] files = f.listFiles();
			// listFiles returns null when f is a plain file, so passing a single file deletes
			// nothing.
			if (files != null) {
				for (File child : files) {
					if (child.isDirectory()) {
						deleteRecursively(child);
					} else {
						//noinspection ResultOfMethodCallIgnored
						child.delete();
					}
				}
			}
		}
	}

	/**
	 * More radical logout. Clears cached data, preferences and files.
	 * @param preferences shared preferences to clear
	 * @param dropCallQueue whether to drop the call queue
	 * @param skipRemoteLogout whether to skip the actual remote logout
	 */
	public static void logoutAndClear(Tracker tracker, SoltatorGoRestInterface api, SharedPreferences preferences, boolean dropCallQueue, boolean skipRemoteLogout, boolean accountDeleted, boolean keepUserId) {

		//Logout
		if (!skipRemoteLogout) {
			try {
				// execute() is a blocking call, so this method must run off the main thread. A
				// failure is recorded and the clearing below still runs.
				api.logout().execute();
			} catch (Exception e) {
				//If this fails we still want to cleanup
				FirebaseCrashlytics.getInstance().log("LogoutAsyncTask.doInBackground");
				// The device uuid is attached to the crash report, and the call may create one if
				// none is stored yet.
				FirebaseCrashlytics.getInstance().setCustomKey("uuid", CoreApplication.getOrCreateDeviceUuid(preferences));
				FirebaseCrashlytics.getInstance().recordException(e);
			}
		}

		//Memory caches etc.
		EventBus.getDefault().post(new StateEvent(1));
		ConcurrentCache<Long, ReviewBackend> reviewCache = BandResultCache.cache;
		// Each cache is cleared while holding a lock on the cache object itself, so the clear is
		// serialized with other code that locks the same object.
		synchronized (reviewCache) {
			reviewCache.map.clear();
		}
		ArrayList<CartBackend> carts = CartCache.carts;
		synchronized (carts) {
			carts.clear();
		}
		CategoryActivityBase.initialized = false;
		AcquisitionTracker.source = AcquisitionSource.ORGANIC.name();

		//Stop network
		if (dropCallQueue) {
			OkHttpClient client = EntryPoints.get(CoreApplication.instance, NetworkComponent.class).okHttpClient();
			Dispatcher dispatcher = client.dispatcher();
			List readyCalls = dispatcher.queuedCalls();
			readyCalls.size();
			List runningCalls = dispatcher.runningCalls();
			runningCalls.size();
			client.connectionPool().connectionCount();
			// Cancels both queued and running calls before the session logout, so no request still
			// in flight completes against the cleared state.
			client.dispatcher().cancelAll();
			UserSession.logout();
		}

		HttpCacheStore.clear();
		app.database.AppDatabase.getDaoSession().clear();
		tracker.reset();

		if (accountDeleted) {
			// The account_deleted flag is written by a separate editor after the clear, and the
			// two applies take effect in that order, so the flag survives.
			preferences.edit().clear().apply();
			preferences.edit().putBoolean("account_deleted", true).apply();
		} else {
			// These values are read before the clear below wipes them, and they are written back
			// afterwards. A missing userId reads as 0.
			String deviceUuid = CoreApplication.getOrCreateDeviceUuid(preferences);
			String pushToken = preferences.getString("push_token", null);
			boolean fixedPushToken = preferences.getBoolean("fixed_push_token", false);
			String emailToUpload = preferences.getString("prefs_email", null);
			long userId = preferences.getLong("userId", 0);

			boolean profileModified = preferences.getBoolean("profile_modified", false);
			UserPreferences userPreferences = EntryPoints.get(CoreApplication.instance, UserComponent.class).userPreferences();
			Map<String, String> userPrefs = userPreferences.getAll(); //get all user prefs so we can save them

			//Save all uuids by users
			ArrayList<String> uuidToDelete = new ArrayList<>();
			for(Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
				String key = entry.getKey();
				if (key.indexOf("uuid") == 0 && key.contains("@mail.example")) {
					uuidToDelete.add(key);
				}
			}

			//Clear preferences
			try {
				// A failed clear is ignored, so the values saved above are still written back.
				preferences.edit().clear().apply();
			} catch (Exception ignored) {}

			//Write device uuid and push token
			preferences.edit().putString("device_uuid", deviceUuid).apply();
			preferences.edit().putString("push_token", pushToken).apply();
			preferences.edit().putBoolean("fixed_push_token", fixedPushToken).apply();
			preferences.edit().putBoolean("profile_modified", profileModified).apply();

			// clearCacheAndLogout passes false, so the user id is dropped on that path.
			if (keepUserId) {
				preferences.edit().putLong("userId", userId).apply();
			}

			// Writes back the user preferences snapshot taken before the clear.
			userPreferences.putAll(userPrefs); //restore user prefs

			//Restore the saved uuid keys
			for (String key : uuidToDelete) {
				android.support.v4.media.e_2.l(preferences, key, "dummy");
			}

			//Keep the saved email
			if (emailToUpload != null) {
				// An address containing "@mail.example" is stored as its own key, "uuid" plus the
				// address, rather than under prefs_email.
				if (emailToUpload.contains("@mail.example")) {
					preferences.edit().putString("uuid" + emailToUpload, "dummy").apply();
				} else {
					android.support.v4.media.e_2.l(preferences, "prefs_email", emailToUpload);
				}
			}

			//Disable google reconnect
			android.support.v4.media.e_2.m(preferences, "reconnect_with_google", false);
		}

		//File cache
		deleteRecursively(new File(CoreApplication.instance.getCacheDir() + "/Wines/Thumbs/"));
		deleteRecursively(new File(FeatureToggles.getCacheDirPath()));

		//Clear all jobs
		com.birbit.android.jobqueue.JobManager jobManager = EntryPoints.get(CoreApplication.instance, JobComponent.class).jobManager();
		// Drops every queued background job.
		jobManager.clear();

		//Data cache
		AppDatabase.clearUserTables();
		AppDatabase.clearCachedTables();
		AppDatabase.clearLocalData();
		AppDatabase.clearPendingData();
		AdventureManager adventureManager = AdventureManager.getInstance();
		// Cleared under the manager's own lock, like the caches above.
		synchronized (adventureManager) {
			adventureManager.cache.clear();
		}
		// Runs after preferences were reset and rewritten, so the profile is filled from the
		// post-logout values.
		ProfileFiller.fill(AppDatabase.getSession().profile, preferences);

		//Notify other classes
		EventBus.getDefault().post(new StateEvent(2));
		new AnalysisInitializer().sendUserAnalytics(CoreApplication.instance);
	}

	/**
	 * Cache-clearing logout.
	 * This will clear the disk cache explicitly
	 */
	public final void clearCacheAndLogout() {
		Context context = CoreApplication.instance;
		List<String> supportedLocales = UserSession.supportedLocales;
		//Cache
		try {
			// Deletes only the direct children of api_cache; delete() fails on a subdirectory that
			// is not empty. Any exception is logged and the full logout still follows.
			File cacheDir = new File(context.getCacheDir(), "api_cache");
			File[] files = cacheDir.listFiles();
			if (files != null) {
				for (File file : files) {
					file.delete();
				}
			}
		} catch (Exception e) {
			Log.e("f", "Exception", e);
		}

		//Do complete logout
		logoutAndClear(EntryPoints.get(CoreApplication.instance, TrackerComponent.class).tracker(), api, preferences, true, skipRemoteLogout, accountDeleted, false);
	}

	@Override
	public final Void doInBackground(Void... params) {
		// Runs on the background thread, which the blocking logout call and the disk work need.
		clearCacheAndLogout();
		return null;
	}

	@Override
	public final void onPreExecute() {
		// listenerRef is final and always set, so the check that matters is whether the listener
		// has been garbage collected.
		if (listenerRef != null && listenerRef.get() != null) {
			listenerRef.get().onLogoutStarted();
		}
	}

	@Override
	public final void onPostExecute(Void aVoid) {
		// Runs on the main thread after doInBackground returns.
		if (listenerRef != null && listenerRef.get() != null) {
			listenerRef.get().onLogoutFinished();
		}
	}
}
