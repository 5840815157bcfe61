package com.soltator.activities;

import android.os.Bundle;
import android.transition.Transition;
import android.widget.FrameLayout;

import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

import app.listeners2.EnterTransitionRemover;
import app.listeners2.RunOnUiThreadTask;
import app.ui.TopListRecommendationsFragment;
import runnables.DispatchRunnable;
import soltator.web.app.R;

/**
 * Hosts TopListsDetailsFragment for one top list. The extras arg_top_list_id and arg_from are the
 * fragment's arguments; the enter transition waits for the list, or at most a second.
 */
public class TopListsDetailsActivity extends BaseFragmentActivity {
    public static final long TRANSITION_TIMEOUT_MS = 1000L;

    public final AtomicBoolean transitionStarted = new AtomicBoolean(false);
    public final Timer timer = new Timer();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fragment_container);
        setContentView(container);
        supportPostponeEnterTransition();
        Transition enterTransition = getWindow().getEnterTransition();
        if (enterTransition != null) {
            enterTransition.addListener(new EnterTransitionRemover(this));
        }
        if (savedInstanceState == null) {
            long topListId = getIntent().getLongExtra("arg_top_list_id", 0L);
            String from = getIntent().getStringExtra("arg_from");
            // Type 1: the id is a top list id (see newInstance).
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, TopListRecommendationsFragment.newInstance(topListId, from, 1))
                    .commit();
        }
        // DispatchRunnable case 12 starts the postponed transition once.
        timer.schedule(new RunOnUiThreadTask(this, new DispatchRunnable(this, 12)), TRANSITION_TIMEOUT_MS);
    }

    @Override
    public void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }
}
