/*
 * Reads the scan matches from the intent into matches and shows them as text rows in wineListView,
 * with a result card driven by row taps. Each tap first runs WineListItemClickListener2, then
 * records the position and currentMatch in selectedPosition, selectedMatch and scanMatch. The next
 * and previous buttons call step, which simulates a tap on the nearest row in that direction that
 * has a vintage. Both buttons start disabled, and a DispatchRunnable is posted to the list view's
 * queue. matches and menuScanMatches are the same list, and wineListView and resultsView are the
 * same view.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.restmanager.jsonModels.MenuScanMatch;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.views.ExpandablePanel;
import com.soltator.views.WineListView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.listeners2.WineListItemClickListener2;
import app.ui2.VintageDetailsIntentBuilder;
import app.ui2.VintageUtils;
import soltator.web.app.R;

/**
 * The wines found on a scanned wine list ("MenuScanMatches", a list of MenuScanMatch): the list
 * image with its rows, and a card for the tapped row's wine with its rating and a friend's review.
 * Previous and next step through the rows that have a wine.
 */
public class WineListResultActivity extends BaseActivity implements View.OnClickListener {

    public ArrayList<MenuScanMatch> matches = new ArrayList<>();
    /**
     * This is the same ArrayList object as matches, not a copy; anything added through one field
     * is visible through the other.
     */
    public ArrayList<MenuScanMatch> menuScanMatches = matches;
    public MenuScanMatch currentMatch;
    public MenuScanMatch<Vintage> scanMatch;
    public MenuScanMatch selectedMatch;
    public int currentPosition;
    public int selectedPosition;
    public final HashMap<Long, List<ReviewBackend>> reviewsByVintage = new HashMap<>();
    public long wineListId;
    public File backgroundFile;
    /**
     * Formats with exactly one decimal, for example 3.87 as "3.9" and 4 as "4.0".
     */
    public final DecimalFormat ratingFormat = new DecimalFormat("0.0");
    /**
     * Tied to the main looper, so any work posted through it runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public AppBarLayout appBarLayout;
    public WineListView wineListView;
    public WineListView resultsView;
    public View loadingView;
    public ViewGroup resultContainer;
    public View spacerView;
    public View noMatchView;
    public TextView noMatchText;
    public Button noMatchButton;
    public View scanButton;
    public View wineCard;
    public ImageView wineImage;
    public TextView wineNameText;
    public TextView wineryText;
    public TextView regionText;
    public TextView ratingText;
    public RatingBar ratingBar;
    public TextView ratingsCountText;
    public ExpandablePanel reviewPanel;
    public View reviewView;
    public View descriptionLayout;
    public Button showMoreButton;
    public Button primaryButton;
    public Button secondaryButton;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wine_list_result);
        appBarLayout = findViewById(R.id.app_bar_layout);
        wineListView = findViewById(R.id.wine_list_view);
        resultsView = wineListView;
        loadingView = findViewById(R.id.loading_view);
        resultContainer = findViewById(R.id.result_container);
        spacerView = findViewById(R.id.spacer_view);
        noMatchView = findViewById(R.id.no_match_view);
        noMatchText = findViewById(R.id.no_match_text);
        noMatchButton = findViewById(R.id.no_match_button);
        scanButton = findViewById(R.id.scan_button);
        wineCard = findViewById(R.id.wine_card);
        wineImage = findViewById(R.id.wine_image);
        wineNameText = findViewById(R.id.wine_name_text);
        wineryText = findViewById(R.id.winery_text);
        regionText = findViewById(R.id.region_text);
        ratingText = findViewById(R.id.rating_text);
        ratingBar = findViewById(R.id.rating_bar);
        ratingsCountText = findViewById(R.id.ratings_count_text);
        reviewPanel = findViewById(R.id.review_panel);
        reviewView = findViewById(R.id.review_view);
        descriptionLayout = findViewById(R.id.description_layout);
        showMoreButton = findViewById(R.id.reviewexpand_handle);
        primaryButton = findViewById(R.id.next_button);
        secondaryButton = findViewById(R.id.previous_button);

        Intent intent = getIntent();
        Object list = intent.getSerializableExtra("MenuScanMatches");
        // The instanceof check also rejects a missing extra (null), which leaves matches empty.
        if (list instanceof ArrayList) {
            matches.addAll((ArrayList<MenuScanMatch>) list);
        }
        // Read as an int and widened to long; it is 0 when the extra is missing.
        wineListId = intent.getIntExtra("MenuScanFull", 0);
        // Null when the extra is missing.
        backgroundFile = (File) intent.getSerializableExtra("high_res_image");

        // The adapter wraps matches directly, so the rows always reflect that same list.
        wineListView.setAdapter(new ArrayAdapter<MenuScanMatch>(this, android.R.layout.simple_list_item_1, matches) {
            // A row names its match's wine and year, as the card does; a row with none the text read
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // simple_list_item_1 inflates a single TextView, which is why this cast holds.
                TextView row = (TextView) super.getView(position, convertView, parent);
                Vintage vintage = getItem(position).getVintage();
                Wine wine = vintage != null ? VintageUtils.getWine(vintage) : null;
                // wine is non-null only when vintage is, so getYear is never called on null. For
                // example, a wine named Barolo with year 2015 gives the row "Barolo 2015".
                row.setText(wine != null ? wine.getName() + " " + vintage.getYear() : getItem(position).getText());
                return row;
            }
        });
        WineListItemClickListener2 rowListener = new WineListItemClickListener2(this);
        wineListView.setOnItemClickListener((parent, view, position, id) -> {
            // Runs first, so the currentMatch read below is whatever this listener left in it.
            rowListener.onItemClick(parent, view, position, id);
            // The card shows the tapped row (read as scanMatch 500 ms later, and as selectedMatch
            // once its review panel has opened)
            selectedPosition = position;
            selectedMatch = currentMatch;
            scanMatch = currentMatch;
        });
        // Primary steps forward (+1) and secondary steps back (-1).
        primaryButton.setOnClickListener(v -> step(1));
        secondaryButton.setOnClickListener(v -> step(-1));
        scanButton.setOnClickListener(v -> finish());
        // Both buttons start disabled and dimmed to 0.4 alpha.
        setPreviousEnabled(false);
        setNextEnabled(false);
        // Posted, so it runs on the main thread after onCreate has returned.
        wineListView.post(new runnables.DispatchRunnable(this, 13));
    }

    // Taps the nearest row in the given direction that has a wine
    private void step(int direction) {
        // Starts at the row next to currentPosition and skips rows without a vintage, stopping at
        // either end of the list. For example, with currentPosition 2 and vintages only on rows 0
        // and 5, direction 1 skips rows 3 and 4 and taps row 5, while direction -1 skips row 1 and
        // taps row 0. If no such row exists, nothing happens.
        for (int i = currentPosition + direction; i >= 0 && i < matches.size(); i += direction) {
            if (matches.get(i).getVintage() != null) {
                // The row's click posts the card's binding on the view it is given
                wineListView.performItemClick(wineListView, i, i);
                return;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Until a Vintage has been set as the card's tag, tapping the card does nothing.
        if (view == wineCard && view.getTag() instanceof Vintage) {
            VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(this);
            // Opens the details screen by the tagged vintage's id.
            builder.setVintageId(((Vintage) view.getTag()).getId());
            builder.launch();
        } else if (view == noMatchButton) {
            // No wine was matched for this row: back to the scanner
            finish();
        }
    }

    public void setLoading(boolean loading) {
        // Disabled while loading, so rows cannot be tapped.
        wineListView.setEnabled(!loading);
    }

    public void setNextEnabled(boolean enabled) {
        setPrimaryButtonEnabled(enabled);
    }

    public void setPreviousEnabled(boolean enabled) {
        setSecondaryButtonEnabled(enabled);
    }

    public void setPrimaryButtonEnabled(boolean enabled) {
        primaryButton.setEnabled(enabled);
        // A disabled button is dimmed to 40% opacity; enabling it restores full opacity.
        primaryButton.setAlpha(enabled ? 1.0f : 0.4f);
    }

    public void setSecondaryButtonEnabled(boolean enabled) {
        secondaryButton.setEnabled(enabled);
        secondaryButton.setAlpha(enabled ? 1.0f : 0.4f);
    }
}
