/*
 * Fragment that loads a top list in a TopListLoadTask and shows it in a RecyclerView inside a
 * ViewFlipper. A load starts when the view is created, when the retry button is clicked, and on
 * resume when the following_count_updated preference is true; onDestroy cancels the current task.
 * Between onCreate and onDestroy it is registered on the EventBus, recording item updates in
 * updatedValues and redrawing the list. It starts an app-indexing view action in onStart and ends
 * it in onStop, and saves the scroll position into the activity intent on pause.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.RecommendationsAdapter;

import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.firebase.appindexing.builders.Actions;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.fragments.BaseFragment;
import com.soltator.fragments.TopListsDetailsFragment;
import com.soltator.restmanager.vivinomodels.TopListBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;

import data.DataRepository;

import app.database.AppDatabase;

import java.util.concurrent.ConcurrentHashMap;

import app.ui2.RemoteConfigHelper;

import listeners.ListCallbacks;

import app.crash.CrashReporter;

import org.greenrobot.eventbus.ThreadMode;

import events.ListItemUpdatedEvent;

import app.tips.WineTipsHelper;

import app.types.HeaderTypes;

import soltator.web.app.R;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import javax.inject.Inject;

public class TopListRecommendationsFragment extends BaseFragment implements View.OnClickListener, ListCallbacks {
    public static final int MODE_DEFAULT = 0;
    public RecommendationsAdapter adapter;
    public ViewFlipper flipper;
    public RecyclerView recyclerView;
    public TopList topList;
    public View rootView;
    public String fromSource;
    public TextView errorMessage;
    public TextView tryAgainText;
    @Inject
    public SharedPreferences preferences;
    public boolean showRetry = true;
    public Long styleId;
    public AsyncTask<Void, Void, TopListBackend> task;
    public DataRepository dataRepository;
    @Inject
    public SoltatorGoRestInterface restInterface;
    public WineTipsHelper wineTipsHelper;
    public long sessionId;
    public final app.analytics.Analytics eventTracker = app.analytics.Analytics.getInstance();

    /**
     * Builds a TopListsDetailsFragment, not an instance of this class. The id is stored as a long
     * under arg_top_list_id when HeaderTypes.isType(1, type) holds, as a Serializable under
     * arg_style_id when isType(2, type) holds, and not at all otherwise; arg_from is always set.
     */
    public static TopListsDetailsFragment newInstance(Long topListId, String fromSource, int type) {
        TopListsDetailsFragment fragment = new TopListsDetailsFragment();
        Bundle args = new Bundle();
        if (HeaderTypes.isType(1, type)) {
            args.putLong("arg_top_list_id", topListId);
        } else if (HeaderTypes.isType(2, type)) {
            args.putSerializable("arg_style_id", topListId);
        }
        args.putString("arg_from", fromSource);
        fragment.setArguments(args);
        return fragment;
    }

    public final void trackTopListView(TopList topList) {
        // Skipped when detached; the action is kept on the shared RemoteConfigHelper so that
        // onStop can end it.
        if (getActivity() != null) {
            RemoteConfigHelper helper = RemoteConfigHelper.getInstance();
            Context context = getContext();
            String name = topList.getName();
            String url = "https://www.app.example/toplists/" + topList.getSeo_name();
            helper.appIndexAction = Actions.newView(name, url);
            FirebaseUserActions.getInstance(context).start(helper.appIndexAction);
        }
    }

    /**
     * Maps event item ids to their latest values from ListItemUpdatedEvent, written on the main
     * thread by onEventMainThread.
     */
    public ConcurrentHashMap updatedValues = new ConcurrentHashMap();
    public ConcurrentHashMap pendingRequests = new ConcurrentHashMap();

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnRetry:
                // Each retry starts a fresh load task and keeps it in task, so onDestroy can
                // cancel it.
                task = new TopListLoadTask(this);
                task.execute();
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        Bundle arguments = getArguments();
        // Arguments must be set, as newInstance does. Without arg_top_list_id, topList stays null,
        // which turns off event handling, the resume reload and view tracking.
        if (arguments.containsKey("arg_top_list_id")) {
            topList = AppDatabase.topListDao().load(arguments.getLong("arg_top_list_id"));
        }
        fromSource = arguments.getString("arg_from");
        styleId = arguments.getLong("arg_style_id");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        CrashReporter.getInstance().log("TopListsDetailsFragment");

        rootView = inflater.inflate(R.layout.recommendations_list_recycler, container, false);

        View btnRetry = rootView.findViewById(R.id.btnRetry);
        btnRetry.setOnClickListener(this);
        errorMessage = (TextView) rootView.findViewById(R.id.txtErrorMessage);
        tryAgainText = (TextView) rootView.findViewById(R.id.txtTryAgain);

        sessionId = CoreApplication.getCurrentUserId();
        flipper = (ViewFlipper) rootView.findViewById(R.id.viewflipper);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.wine_tips);
        recyclerView.invalidate();
        recyclerView.setNestedScrollingEnabled(true);

        // The first load is started here, so each recreation of the view loads again.
        task = new TopListLoadTask(this);
        task.execute();
        return rootView;
    }

    @Override
    public final void onDestroy() {
        if(task != null) {
            // Cancels with interruption; unregistering is also needed here because onCreate
            // registered this fragment with the EventBus.
            task.cancel(true);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ListItemUpdatedEvent event) {
        // Ignores events until both the adapter and the top list exist.
        if (adapter != null && topList != null && event != null) {
            updatedValues.put(event.itemId, event.value);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onPause() {
        if (recyclerView != null) {
            View view = recyclerView.getChildAt(0);
            // Saves the first visible child's adapter position and its top offset; for example, a
            // child at position 5 whose top is -30 px stores 5 and -30. With no child, both are 0.
            int offset = view == null ? 0 : view.getTop();
            int position = view == null ? 0 : recyclerView.getChildAdapterPosition(view);
            getActivity().getIntent().putExtra("recommendationList_lastPosition", position);
            getActivity().getIntent().putExtra("recommendationList_yOffset", offset);
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Rebinds all rows on return to the screen.
        if (adapter != null) adapter.notifyDataSetChanged();
        // update the following count if changed
        if (preferences.getBoolean("following_count_updated", false) && topList != null) {
            preferences.edit().putBoolean("following_count_updated", false).apply();
            task = new TopListLoadTask(this);
            task.execute();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (topList != null) {
            trackTopListView(topList);
        }
    }

    @Override
    public final void onStop() {
        RemoteConfigHelper helper = RemoteConfigHelper.getInstance();
        Context context = getContext();
        // Ends the action stored on the helper, if there is one.
        if (helper.appIndexAction != null) {
            FirebaseUserActions.getInstance(context).end(helper.appIndexAction);
        }
        super.onStop();
    }

}
