package app.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import activity.feed.HeaderAdapter;
import androidx.recyclerview.widget.ConcatAdapter;
import app.adapters.CompositeAdapter;
import app.camera.ClickDispatcher;
import app.jobs.FetchActivityFeedJob;
import com.soltator.jsonModels.ActivityItem;
import dagger.hilt.android.EntryPointAccessors;
import events.ActivityFeedEvent;
import feed.ActivityFeedAdapter;

/**
 * The Friends tab: the welcome header, then the friends' activity feed in a list, with a button
 * back to the top once the list is scrolled down.
 */
public abstract class FeedFragmentHolder extends Fragment {
    public View rootView;
    public RecyclerView recyclerView;
    public View scrollToTopButton;
    public ActivityFeedAdapter feedAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        root.addView(recyclerView, new FrameLayout.LayoutParams(-1, -1));
        Button top = new Button(inflater.getContext());
        top.setText("Top");
        top.setVisibility(View.GONE);
        top.setOnClickListener(new ClickDispatcher(this, 9));
        root.addView(top, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        scrollToTopButton = top;
        rootView = root;
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CompositeAdapter headerHost = new CompositeAdapter();
        // The feed opens on the welcome header (rate a wine, post a photo): one row
        HeaderAdapter header = new HeaderAdapter(requireActivity(), headerHost);
        header.items.add(new ActivityItem());
        headerHost.addAdapter(header);
        feedAdapter = new ActivityFeedAdapter(null, requireActivity());
        recyclerView.setAdapter(new ConcatAdapter(headerHost, feedAdapter));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView list, int dx, int dy) {
                // Inferred: the button shows once the first row has left the screen.
                LinearLayoutManager manager = (LinearLayoutManager) list.getLayoutManager();
                scrollToTopButton.setVisibility(manager != null && manager.findFirstVisibleItemPosition() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        // The home screen asks for the feed when it opens; a tab opened later asks again.
        if (feedAdapter != null && feedAdapter.getItems().isEmpty()) {
            EntryPointAccessors.fromApplication(requireContext().getApplicationContext(), api.JobComponent.class)
                    .getJobManager().addJobInBackground(new FetchActivityFeedJob());
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActivityFeedEvent event) {
        if (feedAdapter == null) {
            return;
        }
        feedAdapter.setItems((java.util.List<com.soltator.jsonModels.ActivityItem>) event.feedItems);
    }

    @Override
    public void onDestroyView() {
        // The home screen's delayed scroll checks rootView; the list stays for a pending post.
        rootView = null;
        super.onDestroyView();
    }
}
