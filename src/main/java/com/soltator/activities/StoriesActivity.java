package com.soltator.activities;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.viewModels.StoriesViewModel;

import app.feed.StoriesAdapter;
import app.observers.ViewUpdateObserver;
import app.session.UserSession;
import app.viewmodels.StoriesCallback;

/**
 * The stories of the user in extra arg_user_id, 25 a page; the next page loads when the list is
 * scrolled to its end. Each page goes through the view model to ViewUpdateObserver (type 16).
 */
public class StoriesActivity extends AppCompatActivity {
    public static final int DEFAULT_CODE = 0;
    public static final int PAGE_SIZE = 25;

    /** The views of the screen. */
    public static final class Binding {
        public final FrameLayout root;
        public final RecyclerView list;
        public final ContentLoadingProgressBar progressBar;

        public Binding(FrameLayout root, RecyclerView list, ContentLoadingProgressBar progressBar) {
            this.root = root;
            this.list = list;
            this.progressBar = progressBar;
        }
    }

    public Binding binding;
    // The small indicator under the list while a further page loads
    public ContentLoadingProgressBar loadingIndicator;
    public StoriesViewModel viewModel;
    public final StoriesAdapter storiesAdapter = new StoriesAdapter();
    public long userId;
    public int offset;
    // The offset of the page asked for last; a page is asked for again only after its load failed
    public int requestedOffset = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getIntent().getLongExtra("arg_user_id", 0L);
        FrameLayout root = new FrameLayout(this);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(storiesAdapter);
        column.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        loadingIndicator = new ContentLoadingProgressBar(this);
        column.addView(loadingIndicator, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ContentLoadingProgressBar progressBar = new ContentLoadingProgressBar(this);
        root.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        binding = new Binding(root, list, progressBar);
        setContentView(root);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!recyclerView.canScrollVertically(1) && storiesAdapter.getItemCount() >= offset && offset > 0 && offset != requestedOffset) {
                    loadStories();
                }
            }
        });
        viewModel = new ViewModelProvider(this).get(StoriesViewModel.class);
        viewModel.getStoriesLiveData().observe(this, new ViewUpdateObserver(this, 16));
        progressBar.show();
        loadStories();
    }

    /** Asks for the page at the current offset; the observer advances the offset. */
    public void loadStories() {
        requestedOffset = offset;
        loadingIndicator.show();
        UserSession.getRestInterface().getUserStories(userId, offset, PAGE_SIZE).enqueue((retrofit2.Callback) new StoriesCallback(viewModel));
    }
}
