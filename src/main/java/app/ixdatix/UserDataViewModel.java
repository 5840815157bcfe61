/*
 * The constructor hands DispatchRunnable to a single-thread executor and shuts the executor down
 * at once. The queued task still runs, but no further tasks are accepted. syncUserData performs a
 * blocking sync for one user, so it must not run on the main thread. It counts the user's local
 * reviews, runs the style catalogue job, then fetches styles, rated regions, rated grapes and the
 * preference profile, saving each on success. Each step has its own try block, so a failure is
 * logged and the next step still runs.
 */
package app.ixdatix;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import retrofit2.Call;
import retrofit2.Response;

import app.jobs.WineStyleSyncJob;
import app.session.UserSession;
import app.ui2.DispatchRunnable;
import userdata.GrapeRepository;
import app.ui2.RegionRepository;
import app.ui2.UserWineStyleSaver;
import app.ui2.WinePreferenceImporter;

import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.restmanager.vivinomodels.WinePreferenceProfileBackend;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.database.AppDatabase;

public final class UserDataViewModel extends ViewModel {
    public static final int DEFAULT_CODE = 0;
    public final MutableLiveData<Void> syncStatus = new MutableLiveData<>();

    public UserDataViewModel(SavedStateHandle savedStateHandle) {
        super();
        ExecutorService service = Executors.newSingleThreadExecutor();
        DispatchRunnable task = new DispatchRunnable(this, 5);
        service.execute(task);
        service.shutdown();
    }


    public static void syncUserData(long userId) {
        // The number of this user's locally stored reviews is sent with the style, region and
        // grape requests.
        QueryBuilder queryBuilder = AppDatabase.getReviewDao().queryBuilder();
        WhereCondition eq = ReviewDao.Properties.UserId.eq(Long.valueOf(userId));
        // The empty array adds no conditions beyond the user id match.
        WhereCondition[] array = new WhereCondition[0];
        queryBuilder.where(eq, array);
        long reviewsCount = queryBuilder.count();

        // The tried styles are shown by their names from the style catalogue, which otherwise only
        // the profile tab's sync fills: it is brought up to date first (at most every five days).
        try {
            new WineStyleSyncJob(userId).onRun();
        } catch (Throwable e) {
            Log.e("d", "Throwable", e);
        }

        try {
            UserSession session = UserSession.getInstance();
            Call call = session.getRestInterface().getUserStyles(userId, reviewsCount);
            Response response = call.execute();
            // An unsuccessful response is skipped silently and nothing is saved.
            if (response.isSuccessful()) {
                List wineStyles = (List) response.body();
                UserWineStyleSaver.saveWineStyles(userId, wineStyles);
            }

        } catch (Throwable e) {
            Log.e("d", "Throwable", e);
        }

        try {
            UserSession session = UserSession.getInstance();
            Call call = session.getRestInterface().getUserRatedRegions(userId, reviewsCount);
            Response response = call.execute();
            if (response.isSuccessful()) {
                List userRegions = (List) response.body();
                RegionRepository.saveUserRegions(userId, userRegions);
            }

        } catch (Exception e) {
            Log.e("d", "Exception", e);
        }

        try {
            UserSession session = UserSession.getInstance();
            Call call = session.getRestInterface().getUserRatedGrapes(userId, reviewsCount);
            Response response = call.execute();
            if (response.isSuccessful()) {
                List userRegions = (List) response.body();
                GrapeRepository.saveGrapes(userId, userRegions);
            }

        } catch (Exception e) {
            Log.e("d", "Exception", e);
        }

        try {
            UserSession session = UserSession.getInstance();
            // The profile request, unlike the three before it, does not send the review count.
            Call call = session.getRestInterface().getWinePreferenceProfile(userId);
            Response response = call.execute();
            if (response.isSuccessful()) {
                // The inner try logs a failing import separately from a failing request, and the
                // outer catch still covers the call itself.
                try {
                    WinePreferenceProfileBackend profile = (WinePreferenceProfileBackend) response.body();
                    WinePreferenceImporter.importProfile(userId, profile);

                } catch (Exception e) {
                    Log.e("d", "Exception", e);
                }

            }

        } catch (Exception e) {
            Log.e("d", "Exception", e);
        }

    }

}
