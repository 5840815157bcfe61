package com.soltator.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.viewModels.EditorialArticleViewModel;

import java.util.concurrent.atomic.AtomicBoolean;

import app.listeners2.AppBarOffsetListener;
import app.listeners2.EditorialScrollListener;
import app.observers.ViewUpdateObserver;
import soltator.web.app.R;

/**
 * An editorial article (the "merchandizing campaign" extra, or an article link), loaded through
 * EditorialArticleViewModel: a header image over the article's content, laid out by
 * EditorialArticleBinder. Scrolling one page and reaching the bottom are
 * tracked once each.
 */
public class EditorialArticleActivity extends BaseActivity {

    public static final int DEFAULT_CODE = 0;

    public Binding binding;
    public View contentView;
    public MerchandizingCampaign article;
    public LinearLayoutManager layoutManager;
    // Set by the content's adapter, which knows where each kind of item is shown
    public ItemPositions adapter;
    public final AtomicBoolean scrolledOnePage = new AtomicBoolean(false);
    public final AtomicBoolean reachedBottom = new AtomicBoolean(false);

    /** Where the article shows an item of a given type, or null if it does not. */
    public interface ItemPositions {
        Integer positionOf(Adventure.ItemType itemType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editorial_article);
        contentView = findViewById(android.R.id.content);
        binding = new Binding(contentView);
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        binding.appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this, 0));
        layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);

        // A link names the article by its path; the view model loads it, or the campaign's CMS content
        if (getIntent().getData() != null) {
            getIntent().putExtra("arg_uri_path", getIntent().getData().getPath());
        }
        if (!getIntent().hasExtra("merchandizing campaign") && !getIntent().hasExtra("arg_uri_path")) {
            supportFinishAfterTransition();
            return;
        }
        EditorialArticleViewModel model = new ViewModelProvider(this).get(EditorialArticleViewModel.class);
        model.loadState.observe(this, new ViewUpdateObserver(this, 11));
        model.campaignData.observe(this, this::showArticle);
    }

    public void showArticle(MerchandizingCampaign campaign) {
        if (campaign == null || article != null) {
            return;
        }
        article = campaign;
        binding.recyclerView.addOnScrollListener(new EditorialScrollListener(this, getResources().getDisplayMetrics(), article));
        // Kind 8 lays the article out once the views are attached
        contentView.post(new runnables.DispatchRunnable(this, 8));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The views of activity_editorial_article. */
    public static class Binding {
        public final AppBarLayout appBarLayout;
        public final Toolbar toolbar;
        public final ImageView headerImage;
        public final RecyclerView recyclerView;
        public final ContentLoadingProgressBar progressBar;

        public Binding(View root) {
            appBarLayout = root.findViewById(R.id.app_bar_layout);
            toolbar = root.findViewById(R.id.toolbar);
            headerImage = root.findViewById(R.id.header_image);
            recyclerView = root.findViewById(R.id.recycler_view);
            progressBar = root.findViewById(R.id.progress_bar);
        }
    }
}
