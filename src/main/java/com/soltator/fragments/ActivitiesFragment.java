/*
 * Shows an activity feed for the ids passed in the "activity_item_ids" argument. onCreateView
 * starts a background task that loads the matching rows, orders them with SortComparator2 keyed on
 * the id list and maps each one to an ActivityItem. On the main thread the task then installs a
 * new adapter. The fragment listens on the default EventBus between onStart and onStop. A sticky
 * ActivityIdsEvent removes items by id, and an ActivityErrorEvent shows its message and redraws
 * the affected row.
 */
package com.soltator.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.ActivityDao;
import com.soltator.jsonModels.ActivityItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.stream.IntStream;

import org.greenrobot.eventbus.ThreadMode;

import app.ui2.ErrorDialogHelper;
import app.ui2.ItemIdMatcher;

import feed.ActivityFeedAdapter;

import app.listeners2.SortComparator2;

import events.ActivityErrorEvent;
import events.ActivityIdsEvent;

import app.database.AppDatabase;

import soltator.web.app.R;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ActivitiesFragment extends Fragment {

    /**
     * Null until the load task finishes with a non-empty list; both event handlers and onResume
     * check for that.
     */
    public ActivityFeedAdapter adapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_activities_activity, container, false);

        RecyclerView recyclerView = inflate.findViewById(R.id.feed);

        // The task keeps the RecyclerView and reads this fragment's arguments on a background
        // thread.
        new LoadActivitiesTask(recyclerView).execute();

        return inflate;
    }

    public final class LoadActivitiesTask extends AsyncTask<Void, Void, List> {
        // Read (and unused) by callers; a plain initial value
        public static final int INITIAL_VALUE = 0;
        public RecyclerView recyclerView;

        public LoadActivitiesTask(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public final List doInBackground(final Void... p1) {
            // A missing or empty id list gives an empty result without querying the database.
            final ArrayList list = (ArrayList) getArguments().getSerializable("activity_item_ids");
            final List list2 = Collections.emptyList();
            if (list == null || list.isEmpty()) {
                return list2;
            }
            final QueryBuilder queryBuilder = AppDatabase.getActivityDao().queryBuilder();
            // One IN query loads every row whose Id is in the list; the empty WhereCondition array
            // only fills the varargs parameter.
            queryBuilder.where(ActivityDao.Properties.Id.in(list.toArray()), new WhereCondition[0]);
            final List<Activity> list3 = queryBuilder.list();
            if (list3 == null || list3.isEmpty()) {
                return list2;
            }
            // Rows are reordered with a comparator built from the requested id list, since the
            // query does not impose that order.
            Collections.sort(list3, new SortComparator2(list, 1));
            // 50 is only the initial capacity; larger results grow the list.
            final ArrayList list4 = new ArrayList(50);
            for (final Activity activity : list3) {
                // Rows with no object type are dropped from the feed.
                if (activity.getObject_type() == null) {
                    continue;
                }
                final ActivityItem item = new ActivityItem();
                item.id = activity.getId();
                item.object_type = activity.getObject_type();
                item.subject_id = activity.getSubject_id();
                item.object_id = activity.getObject_id();
                // The row's created_at becomes the item's occurred_at.
                item.occurred_at = activity.getCreated_at();
                item.verb = activity.getVerb();
                item.context = activity.getContext();
                list4.add(item);
            }
            return list4;
        }

        @Override
        public final void onPostExecute(final List list) {
            // An empty result or a detached fragment (null activity) leaves the RecyclerView
            // without an adapter.
            if (!list.isEmpty() && ActivitiesFragment.this.getActivity() != null) {
                adapter = new ActivityFeedAdapter(null, ActivitiesFragment.this.getActivity());
                adapter.setItems(list);

                recyclerView.setAdapter(adapter);

                // A sticky event delivered at registration in onStart may arrive while adapter is
                // still null and be ignored, so it is replayed here against the fresh adapter.
                ActivityIdsEvent pending = EventBus.getDefault().getStickyEvent(ActivityIdsEvent.class);
                if (pending != null) {
                    onEvent(pending);
                }
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ActivityIdsEvent activityIdsEvent) {
        // Each id is passed to removeItem in list order; nothing happens while the list or the
        // adapter is null.
        List<Long> list = activityIdsEvent.ids;
        if (list != null && adapter != null) {
            Iterator<Long> it = list.iterator();
            while (it.hasNext()) {
                adapter.removeItem(it.next());
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (adapter != null) {
            // Once an adapter exists, every row is redrawn each time the fragment resumes.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Events posted while the fragment is stopped are missed, except the sticky id event,
        // which is redelivered on the next registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        EventBus.getDefault().unregister(this);

        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActivityErrorEvent activityErrorEvent) {
        if (getActivity() != null) {
            if (activityErrorEvent.error != null && !TextUtils.isEmpty(activityErrorEvent.error.getMessage())) {
                // The dialog needs an attached activity; an error with an empty message shows
                // nothing, but the row below is still refreshed.
                ErrorDialogHelper.showError(getActivity(), activityErrorEvent.error.message);
            }
        }
        if (adapter == null) {
            return;
        }
        long l = activityErrorEvent.itemId;
        ArrayList<ActivityItem> items = (ArrayList) adapter.getItems();
        // Finds the first adapter position whose item matches itemId through ItemIdMatcher, or -1
        // when none does; only that row is redrawn.
        int intValue = IntStream.range(0, items.size()).filter(new ItemIdMatcher(l, items)).findFirst().orElse(-1);
        if (intValue != -1) {
            adapter.notifyItemChanged(intValue);
        }
    }
}
