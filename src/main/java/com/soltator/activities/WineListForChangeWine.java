/*
 * Loads the user's vintage or label scan from local ids, builds the whole layout in code, and asks
 * the server for the wines of that vintage's winery. The reply goes to WineListCallback, and row
 * taps go to WineListItemClickListener. A year picked afterwards comes back through
 * onActivityResult, which needs selectedVintage to have been set before it returns anything.
 * Several field pairs point to the same view object: progressBar and loadingView, errorLayout and
 * errorView, errorDescription and errorDesc, wineList and resultsList.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.SearchWines;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import adapters.SectionedAdapter;
import app.database.AppDatabase;
import app.feed.SearchResultsManager;
import app.listeners2.WineListCallback;
import app.listeners2.WineListItemClickListener;
import sections.WineryWinesAdapter;
import soltator.web.app.R;

/**
 * Lets the user pick the right wine for a scan (extras local_label_id, LOCAL_USER_VINTAGE_ID,
 * vintage_name, ARG_HANDLE_VINTAGE_MASK): the wines of the same winery, grouped by type
 * (WineListCallback). The pick goes back as vintage_year and wine_id.
 */
public class WineListForChangeWine extends BaseFragmentActivity {
    /**
     * The request code onActivityResult checks before it reads a vintage_year from the returned
     * data.
     */
    public static final int REQUEST_SELECT_VINTAGE = 2;

    public UserVintage userVintage;
    public LabelScan labelScan;
    public String sourceActivity;
    public long selectedWineId;
    public Vintage selectedVintage;

    /**
     * Pairs of wine type and wines, kept in an ArrayList so the order of the sections is the order
     * in which they are added.
     */
    public final ArrayList<Map.Entry<WineType, List<SearchWines>>> wineGroups = new ArrayList<>();
    public SectionedAdapter sectionAdapter;
    public WineryWinesAdapter wineryAdapter;
    public SearchResultsManager resultsManager;

    public ImageView labelImageView;
    public SearchView searchParams;
    public View separatorView;
    public ProgressBar progressBar;
    public ProgressBar loadingView;
    public LinearLayout errorLayout;
    public LinearLayout errorView;
    public TextView errorTitle;
    public TextView errorDescription;
    public TextView errorDesc;
    public TextView noResultsText;
    public ListView wineList;
    public ListView resultsList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 marks a missing extra; the load is then skipped and userVintage stays null.
        long localUserVintageId = getIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", -1L);
        if (localUserVintageId != -1L) {
            userVintage = AppDatabase.userVintageDao().load(localUserVintageId);
        }
        // The same rule applies to the scan: without local_label_id, labelScan stays null.
        long localLabelId = getIntent().getLongExtra("local_label_id", -1L);
        if (localLabelId != -1L) {
            labelScan = AppDatabase.getLabelScanDao().load(localLabelId);
        }
        sourceActivity = getIntent().getStringExtra("from");
        // The views must exist first, because loadWineryWines changes the visibility of
        // progressBar and noResultsText.
        buildViews();
        loadWineryWines();
    }

    private void buildViews() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        labelImageView = new ImageView(this);
        searchParams = new SearchView(this);
        RelativeLayout separator = new RelativeLayout(this);
        // Given resource ids so the separator and its text can be found with findViewById.
        separator.setId(R.id.serprator);
        separator.setVisibility(View.GONE);
        TextView separatorText = new TextView(this);
        separatorText.setId(R.id.txtListSeparator);
        separator.addView(separatorText);
        LinearLayout separatorHolder = new LinearLayout(this);
        separatorHolder.addView(separator);
        separatorView = separatorHolder;
        progressBar = new ProgressBar(this);
        // Both fields point to the same spinner, so hiding one hides the other.
        loadingView = progressBar;
        errorLayout = new LinearLayout(this);
        errorLayout.setOrientation(LinearLayout.VERTICAL);
        errorLayout.setVisibility(View.GONE);
        errorView = errorLayout;
        errorTitle = new TextView(this);
        errorDescription = new TextView(this);
        errorDesc = errorDescription;
        errorLayout.addView(errorTitle);
        errorLayout.addView(errorDescription);
        noResultsText = new TextView(this);
        noResultsText.setVisibility(View.GONE);
        wineList = new ListView(this);
        wineList.setOnItemClickListener(new WineListItemClickListener(this));
        // Both fields hold the same ListView, so the item click listener applies under either
        // name.
        resultsList = wineList;
        root.addView(labelImageView);
        root.addView(searchParams);
        root.addView(separatorView);
        root.addView(progressBar);
        root.addView(errorLayout);
        root.addView(noResultsText);
        // Height 0 with weight 1 makes the list fill the space left below the other views.
        root.addView(wineList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
    }

    /** The winery of the user's vintage, else of the scanned vintage; without one the list stays empty. */
    public void loadWineryWines() {
        // The user's vintage wins; the scan's vintage is used only when userVintage is null or has
        // no local vintage. For example, a userVintage whose getLocal_vintage() is null, together
        // with a loaded labelScan, falls back to labelScan.getVintage().
        Vintage vintage = userVintage != null && userVintage.getLocal_vintage() != null
                ? userVintage.getLocal_vintage()
                : labelScan != null ? labelScan.getVintage() : null;
        // A vintage without a local wine also gives a null winery id, just like having no vintage
        // at all.
        Long wineryId = vintage != null && vintage.getLocal_wine() != null ? vintage.getLocal_wine().getWinery_id() : null;
        if (wineryId == null) {
            // With no winery there is nothing to request, so the spinner is hidden and the empty
            // message is shown instead of waiting.
            progressBar.setVisibility(View.GONE);
            noResultsText.setVisibility(View.VISIBLE);
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        // The spinner is left visible here; the asynchronous reply is handled by WineListCallback.
        api.getWineryWines(wineryId, true, 0).enqueue(new WineListCallback(this));
    }

    /** A year picked for the selected vintage goes back with that vintage's wine. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All conditions must hold: this request code, RESULT_OK, non-null data and a vintage
        // already selected. Otherwise nothing is returned and the screen stays open.
        if (requestCode == REQUEST_SELECT_VINTAGE && resultCode == RESULT_OK && data != null && selectedVintage != null) {
            Intent resultData = new Intent();
            resultData.putExtra("vintage_year", data.getStringExtra("vintage_year"));
            // The wine id comes from selectedVintage; only the year is taken from the picker's
            // reply.
            resultData.putExtra("wine_id", selectedVintage.getWine_id());
            setResult(RESULT_OK, resultData);
            supportFinishAfterTransition();
        }
    }
}
