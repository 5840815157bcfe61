/*
 * Lists the grapes of one GrapeType, taking them from the host activity acting as
 * GrapeAdapter.Listener, and forwards taps to that listener. The type comes from the arguments in
 * onCreate. onCreateView fills the list, and EventBus events then rebuild or redraw it, but they
 * are received only between onStart and onStop.
 */
package com.soltator.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.soltator.databasemanager.vivinomodels.Grape;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import adapters.GrapeAdapter;

import soltator.web.app.R;

public class GrapeFragment extends BaseFragment {

    /**
     * Null when the host activity does not implement the listener interface.
     */
    public GrapeAdapter.Listener listener;
    public ListView listView;
    public GrapeType grapeType;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the activity does not implement the listener, the cast throws, the error is logged
        // and listener stays null, which leaves the list without an adapter.
        try {
            listener = (GrapeAdapter.Listener) getActivity();
        } catch (Exception e) {
            Log.e("GrapeFragment", "Exception", e);
        }

        // The arguments must carry this key. Whatever value it holds, even null, is later passed
        // to getGrapes.
        grapeType = (GrapeType) getArguments().getSerializable("BUNDLE_KEY_TYPE");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.grapes_list, container, false);
        listView = (ListView) view.findViewById(R.id.listView);
        listView.setNestedScrollingEnabled(true);

        if(listener != null) {
            listView.setAdapter(new GrapeAdapter(getActivity(), listener.getGrapes(grapeType), listener));
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // After the listener handles the chosen grape, the adapter is told to redraw so
                // the rows show the new selection.
                Grape grape = (Grape) adapterView.getItemAtPosition(position);
                listener.onGrapeSelected(grape);
                ((GrapeAdapter) listView.getAdapter()).notifyDataSetChanged();
            }
        });


        return view;
    }

    /**
     * Called when the grape data changes. A new adapter is built with a fresh list from the
     * listener. listView is null before the view exists, and then the event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GrapeDataEvent event) {
        if (listView != null) {
            listView.setAdapter(new GrapeAdapter(getActivity(), listener.getGrapes(grapeType), listener));
        }
    }

    /**
     * Redraws the rows over the same data without asking the listener for a new list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GrapeRefreshEvent event) {
        if (listView != null) {
            ((GrapeAdapter) listView.getAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so events reach the fragment only
        // while it is started. ThreadMode.MAIN delivers them on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * The event carries no data and only signals that the rows should be redrawn.
     */
    public static final class GrapeRefreshEvent {
    }

    /**
     * The event carries no data and only signals that the grape list should be fetched again.
     */
    public static final class GrapeDataEvent {
    }

    /**
     * Passed to the listener's getGrapes to choose which grapes are listed.
     */
    public enum GrapeType{
        POPULAR,
        ALL
    }
}
