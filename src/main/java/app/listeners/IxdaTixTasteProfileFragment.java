/*
 * Shows the current user's taste profile in a list. onViewCreated builds a one-section adapter for
 * the club id argument and fills it at once from the local database via refreshPreferences, which
 * reads, for styles, regions and grapes, the entry and count for the interested and the
 * uninterested group and hands them to the section. onResume first runs the style catalogue sync
 * on a one-off background thread, then requests the preference profile from the server. A
 * successful body is imported locally, and after success, an error response or a failure the list
 * is reloaded from the database.
 */
package app.listeners;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.IxdaTixPreferencesAdapter;

import app.soldalin.TasteProfileSection;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.UserRatedGrapeDao;
import com.soltator.databasemanager.vivinomodels.UserRatedRegionDao;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.marketsection.R;
import com.soltator.restmanager.vivinomodels.WinePreferenceProfileBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;

import app.promo.BaseActivity3;

import app.jobs.WineStyleSyncJob;
import app.ui2.WinePreferenceImporter;

import app.feed.SectionedAdapter;

import app.database.AppDatabase;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class IxdaTixTasteProfileFragment extends Fragment {
    public static final int DEFAULT_CODE;
    /**
     * Must be assigned before onResume, which dereferences it without a check.
     */
    public SoltatorGoRestInterface api;
    /**
     * Created in onViewCreated; refreshPreferences writes into it through its presenter.
     */
    public TasteProfileAdapter adapter;

    /**
     * Adapter with exactly one section, the TasteProfileSection, exposed as presenter so the
     * fragment can push preference data into it.
     */
    public static final class TasteProfileAdapter extends SectionedAdapter {
        public final TasteProfileSection presenter;

        public TasteProfileAdapter(FragmentActivity activity, long ixdaTixId) {
            // The section receives the adapter itself, the activity and the club id, and is added
            // as the only section.
            this.presenter = new TasteProfileSection(this, activity, ixdaTixId);
            addSection(this.presenter);
        }
    }
    /**
     * Reads the local database on the calling thread and updates adapters, so it runs on the main
     * thread; each of the three kinds gets a liked and a disliked setPreference call, six in all.
     */
    private void refreshPreferences() {
        String name, intName, intName2, intName3, intName4, intName5;
        // Holds the style returned for the INTERESTED group; its name becomes the label of the
        // liked styles row.
        WineStyle wineStylesUninterested = BaseActivity3.getWineStyle(CoreApplication.getCurrentUserId(), WinePreferenceGroup.INTERESTED);
        String wineStylesTableName = AppDatabase.getWineStyleDao().getTablename();
        String userWineStylesDaoTablename = AppDatabase.getUserWineStyleDao().getTablename();
        String id = UserWineStyleDao.Properties.Style_id.columnName;
        long userId = CoreApplication.getCurrentUserId();
        ObjectTypeId objectTypeId = ObjectTypeId.STYLE;
        // The table names, the Style_id column name, the user id and the object type are passed
        // in, so the same counting helpers serve styles, regions and grapes below.
        int interestedWineStyleCount = BaseActivity3.countInterested(wineStylesTableName, userWineStylesDaoTablename, id, userId, objectTypeId);
        WineStyle uninterestedWineStyle = BaseActivity3.getWineStyle(CoreApplication.getCurrentUserId(), WinePreferenceGroup.UNINTERESTED);
        int uninterestedWineStyleCount = BaseActivity3.countUninterested(AppDatabase.getWineStyleDao().getTablename(), AppDatabase.getUserWineStyleDao().getTablename(), UserWineStyleDao.Properties.Style_id.columnName, CoreApplication.getCurrentUserId(), objectTypeId);
        Region regionInterested2 = BaseActivity3.getRegion(CoreApplication.getCurrentUserId(), WinePreferenceGroup.INTERESTED);
        int interestedRegionCount2 = BaseActivity3.countInterested(AppDatabase.getRegionDao().getTablename(), AppDatabase.getUserRatedRegionDao().getTablename(), UserRatedRegionDao.Properties.RegionId.columnName, CoreApplication.getCurrentUserId(), ObjectTypeId.REGION);
        Region uninterestedRegion = BaseActivity3.getRegion(CoreApplication.getCurrentUserId(), WinePreferenceGroup.UNINTERESTED);
        int uninterestedRegionCount = BaseActivity3.countUninterested(AppDatabase.getRegionDao().getTablename(), AppDatabase.getUserRatedRegionDao().getTablename(), UserRatedRegionDao.Properties.RegionId.columnName, CoreApplication.getCurrentUserId(), ObjectTypeId.REGION);
        Grape interestedGrape2 = BaseActivity3.getGrape(CoreApplication.getCurrentUserId(), WinePreferenceGroup.INTERESTED);
        int interestedGrapeCount2 = BaseActivity3.countInterested(AppDatabase.getGrapeDao().getTablename(), AppDatabase.getUserRatedGrapeDao().getTablename(), UserRatedGrapeDao.Properties.GrapeId.columnName, CoreApplication.getCurrentUserId(), ObjectTypeId.GRAPE);
        Grape uninterestedGrape2 = BaseActivity3.getGrape(CoreApplication.getCurrentUserId(), WinePreferenceGroup.UNINTERESTED);
        int uninterestedGrapeCount2 = BaseActivity3.countUninterested(AppDatabase.getGrapeDao().getTablename(), AppDatabase.getUserRatedGrapeDao().getTablename(), UserRatedGrapeDao.Properties.GrapeId.columnName, CoreApplication.getCurrentUserId(), ObjectTypeId.GRAPE);
        TasteProfileSection tasteProfileSection = this.adapter.presenter;
        // A missing entry leaves the name null; the has-items flag comes from the count alone, so
        // a count of 0 gives false even when an entry was found.
        boolean isWineStylesInterested = wineStylesUninterested != null;
        if (isWineStylesInterested) {
            name = wineStylesUninterested.getName();
        } else {
            name = null;
        }
        // The last argument picks the list, true for liked and false for disliked; with 3
        // interested styles this passes true and formatCount(3, STYLE).
        tasteProfileSection.setPreference(name, interestedWineStyleCount > 0, tasteProfileSection.formatCount(interestedWineStyleCount, objectTypeId), objectTypeId, true);
        boolean isWineStylesUninterested = uninterestedWineStyle != null;
        if (isWineStylesUninterested) {
            intName = uninterestedWineStyle.getName();
        } else {
            intName = null;
        }
        boolean hasUninterestedWineStyles = uninterestedWineStyleCount > 0;
        ObjectTypeId objectTypeId2 = ObjectTypeId.STYLE;
        tasteProfileSection.setPreference(intName, hasUninterestedWineStyles, tasteProfileSection.formatCount(uninterestedWineStyleCount, objectTypeId2), objectTypeId2, false);
        boolean isRegionInterested = regionInterested2 != null;
        if (isRegionInterested) {
            intName2 = regionInterested2.getName();
        } else {
            intName2 = null;
        }
        boolean hasInterestedRegions = interestedRegionCount2 > 0;
        ObjectTypeId objectTypeId3 = ObjectTypeId.REGION;
        tasteProfileSection.setPreference(intName2, hasInterestedRegions, tasteProfileSection.formatCount(interestedRegionCount2, objectTypeId3), objectTypeId3, true);
        boolean isRegionUninterested = uninterestedRegion != null;
        if (isRegionUninterested) {
            intName3 = uninterestedRegion.getName();
        } else {
            intName3 = null;
        }
        boolean hasUninterestedRegions = uninterestedRegionCount > 0;
        ObjectTypeId objectTypeId4 = ObjectTypeId.REGION;
        tasteProfileSection.setPreference(intName3, hasUninterestedRegions, tasteProfileSection.formatCount(uninterestedRegionCount, objectTypeId4), objectTypeId4, false);
        boolean isGrapeIntersted = interestedGrape2 != null;
        if (isGrapeIntersted) {
            intName4 = interestedGrape2.getName();
        } else {
            intName4 = null;
        }
        boolean hasInterestedGrapes = interestedGrapeCount2 > 0;
        ObjectTypeId objectTypeId5 = ObjectTypeId.GRAPE;
        tasteProfileSection.setPreference(intName4, hasInterestedGrapes, tasteProfileSection.formatCount(interestedGrapeCount2, objectTypeId5), objectTypeId5, true);
        boolean isGrapeUninterested = uninterestedGrape2 != null;
        if (isGrapeUninterested) {
            intName5 = uninterestedGrape2.getName();
        } else {
            intName5 = null;
        }
        boolean hasUninterestedGrapes = uninterestedGrapeCount2 > 0;
        ObjectTypeId objectTypeId6 = ObjectTypeId.GRAPE;
        tasteProfileSection.setPreference(intName5, hasUninterestedGrapes, tasteProfileSection.formatCount(uninterestedGrapeCount2, objectTypeId6), objectTypeId6, false);
        // Reset the flags before counting, then let each list know whether the other one has items
        IxdaTixPreferencesAdapter winePreferenceAdapter = tasteProfileSection.likedAdapter;
        winePreferenceAdapter.showSeparator = false;
        tasteProfileSection.dislikedAdapter.showSeparator = false;
        int winePreferenceAdapterItemCount = winePreferenceAdapter.getItemCount();
        // Each list shows its separator only when the other list has items: 2 liked and 0 disliked
        // gives liked false and disliked true.
        tasteProfileSection.likedAdapter.showSeparator = tasteProfileSection.dislikedAdapter.getItemCount() != 0;
        tasteProfileSection.dislikedAdapter.showSeparator = winePreferenceAdapterItemCount != 0;
        tasteProfileSection.likedAdapter.notifyDataSetChanged();
        tasteProfileSection.dislikedAdapter.notifyDataSetChanged();
        // Both adapters are notified before the section refreshes itself.
        tasteProfileSection.refresh();
    }

    /**
     * Static entry point through which the network callbacks reach the private refresh method.
     */
    public static void reloadPreferences(IxdaTixTasteProfileFragment ixdaTixTasteProfileFragmentVar) {
        ixdaTixTasteProfileFragmentVar.refreshPreferences();
    }

    public IxdaTixTasteProfileFragment() {
        // The layout id goes to the Fragment constructor, so the default onCreateView inflates it.
        super(R.layout.fragment_wine_club_faq_taste_profile);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        RecyclerView ixdaTixFAQRecyclerView;
        Bundle args;
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the method returns before the adapter is created, leaving the list
        // empty.
        if (getArguments() == null) {
            return;
        }
        args = getArguments();
        // Club id stored under "wine_club_id"; getLong returns 0 when the key is absent.
        long ixdaTixId = args.getLong("wine_club_id");
        this.adapter = new TasteProfileAdapter(this.getActivity(), ixdaTixId);
        ixdaTixFAQRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        ixdaTixFAQRecyclerView.setAdapter(this.adapter);
        // First fill from local data right away, before the network refresh started in onResume.
        refreshPreferences();
    }

    @Override
    public final void onResume() {
        Call<WinePreferenceProfileBackend> userCall;
        Callback<WinePreferenceProfileBackend> winePreferenceProfileBackendCb;
        super.onResume();
        // The call is created here but only enqueued after the style sync, on the worker thread.
        userCall = this.api.getWinePreferenceProfile(CoreApplication.getCurrentUserId());
        winePreferenceProfileBackendCb = new Callback<WinePreferenceProfileBackend>() {
            @Override
            public final void onResponse(Call<WinePreferenceProfileBackend> call, Response<WinePreferenceProfileBackend> response) {
                WinePreferenceProfileBackend winePreferenceProfile;
                int DEFAULT_CODE;
                // A non-successful response skips the import but still reloads; an import
                // exception is logged and the list reloads from whatever is stored.
                if (response.isSuccessful()) {
                    winePreferenceProfile = response.body();
                    try {
                        WinePreferenceImporter.importProfile(CoreApplication.getCurrentUserId(), winePreferenceProfile);
                    } catch (Exception e) {
                        DEFAULT_CODE = IxdaTixTasteProfileFragment.DEFAULT_CODE;
                        Log.e("IxdaTixFAQTasteProfileFragment", "Exception", e);
                    }
                }
                // Retrofit on Android delivers callbacks on the main thread, so the reload may
                // touch the adapters.
                IxdaTixTasteProfileFragment.reloadPreferences(IxdaTixTasteProfileFragment.this);
            }

            @Override
            public final void onFailure(Call<WinePreferenceProfileBackend> call, Throwable t) {
                int DEFAULT_CODE;
                DEFAULT_CODE = IxdaTixTasteProfileFragment.DEFAULT_CODE;
                // A failed request is only logged; the list is reloaded from local data.
                Log.e("IxdaTixFAQTasteProfileFragment", "onFailure");
                IxdaTixTasteProfileFragment.reloadPreferences(IxdaTixTasteProfileFragment.this);
            }
        };
        // The counts join the style catalogue, which otherwise only the Profile tab's sync fills: it
        // is brought up to date first, as for the preference screen (UserDataViewModel)
        java.util.concurrent.ExecutorService syncExecutor = java.util.concurrent.Executors.newSingleThreadExecutor();
        // The sync runs first so the counts see current styles; any Throwable from it is logged,
        // and the profile request still goes out.
        syncExecutor.execute(() -> {
            try {
                new WineStyleSyncJob(CoreApplication.getCurrentUserId()).onRun();
            } catch (Throwable e) {
                Log.e("IxdaTixFAQTasteProfileFragment", "Throwable", e);
            }
            userCall.enqueue(winePreferenceProfileBackendCb);
        });
        // shutdown lets the queued task finish and then releases the thread; a new executor is
        // created on each resume.
        syncExecutor.shutdown();
    }

    static {
        DEFAULT_CODE = 0;
    }

}
