/*
 * Builds the change-wine list from the wines returned by the server. Wines with a type are grouped
 * by type in first-seen order, the group matching the user's vintage (or else the label scan) is
 * moved to the front, and each group becomes a section with its own adapter and a header naming
 * its type. Unsuccessful responses and failures hide the progress bar and show the error layout,
 * with a message chosen by status.
 */
package app.listeners2;

import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.activities.WineListForChangeWine;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.restmanager.jsonModels.SearchWines;
import com.soltator.restmanager.vivinomodels.WineBackend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import adapters.SectionedAdapter;
import sections.WineryWinesAdapter;
import app.scan.ui.WineTypeNames;

import soltator.web.app.R;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class WineListCallback implements Callback<List<WineBackend>> {
  public final WineListForChangeWine wineListActivity;

  public WineListCallback(WineListForChangeWine wine) {
    wineListActivity = wine;
  }

  @Override public final void onResponse(Call<List<WineBackend>> listApiCall,
      Response<List<WineBackend>> listApiResponse) {
    if (listApiResponse.isSuccessful()) {
      List<WineBackend> wines = listApiResponse.body();
      // A null body skips grouping, but the list is still given the activity's existing
      // sectionAdapter value.
      if (wines != null) {
        // LinkedHashMap keeps types in first-seen order, so sections follow the server's order
        // apart from the moved group.
        Map<WineType, List<SearchWines>> grouping = new LinkedHashMap<>();

        WineType matchType = null;
        for (WineBackend wine : wines) {
          // Wines without a type id are dropped because they cannot be grouped.
          if (wine.getType_id() != null) {
            SearchWines searchWines = new SearchWines();
            searchWines.wine_id = wine.getId();
            // A missing winery gives an empty name; a missing image or variations gives a null
            // label.
            searchWines.winery_name = wine.winery != null ? wine.winery.getName() : "";
            searchWines.wine_type = wine.getType_id();
            searchWines.wine_name = wine.getName();
            searchWines.wine_label =
                (wine.image != null) && (wine.image.variations != null) ? wine.image.variations.medium : null;
            if (!grouping.containsKey(wine.getType_id())) {
              grouping.put(wine.getType_id(), new ArrayList<>());
            }
            grouping.get(wine.getType_id()).add(searchWines);
          }
        }

        wineListActivity.sectionAdapter = new SectionedAdapter(wineListActivity);

        // The user's local wine type takes precedence; the label scan's type is used only when the
        // user-vintage chain has a null link.
        if (wineListActivity.userVintage != null && wineListActivity.userVintage.getLocal_vintage() != null
            && wineListActivity.userVintage.getLocal_vintage().getLocal_wine() != null) {
          matchType = wineListActivity.userVintage.getLocal_vintage().getLocal_wine().getType_id();
        } else if (wineListActivity.labelScan != null && wineListActivity.labelScan.getVintage() != null && wineListActivity.labelScan.getVintage()
            .getLocal_wine() != null) {
          matchType = wineListActivity.labelScan.getVintage().getLocal_wine().getType_id();
        }

        for (Map.Entry<WineType, List<SearchWines>> something : grouping.entrySet()) {
          // Reference comparison; when matchType is null no key matches, because only wines with a
          // non-null type were grouped.
          if (something.getKey() == matchType) {
            // Inserting at index 0 puts the matching type first; other groups are appended in
            // grouping order.
            wineListActivity.wineGroups.add(0, something);
          } else {
            wineListActivity.wineGroups.add(something);
          }
        }

        // Each group gets a fresh WineryWinesAdapter, and wineryAdapter ends up holding the last
        // one; groups built here are never empty, since a list is created only when its first wine
        // is added.
        for (Map.Entry<WineType, List<SearchWines>> viewMore : wineListActivity.wineGroups) {
          wineListActivity.wineryAdapter =
              new WineryWinesAdapter(wineListActivity, viewMore.getValue(), viewMore.getKey(), viewMore.getValue().get(0).winery_name);

          // The header fills the format string with the localized type name in upper case.
          String header = String.format(wineListActivity.getString(R.string.from_same_winery_caps),
              WineTypeNames.getName(viewMore.getKey(), CoreApplication.instance).toUpperCase());
          wineListActivity.sectionAdapter.addSection(header, wineListActivity.wineryAdapter);
        }
      }
      // After a successful response the list is shown, and both the error and progress views are
      // hidden.
      wineListActivity.wineList.setAdapter(wineListActivity.sectionAdapter);
      wineListActivity.errorLayout.setVisibility(View.GONE);
      wineListActivity.progressBar.setVisibility(View.GONE);
    } else {
      wineListActivity.progressBar.setVisibility(View.GONE);
      wineListActivity.errorLayout.setVisibility(View.VISIBLE);
      int status = listApiResponse.raw().code();
      // Status 500 or 503 shows the connectivity message; any other unsuccessful status, such as
      // 404, shows the same no-internet message as onFailure.
      if (status == 500 || status == 503) {
        wineListActivity.errorTitle.setText(wineListActivity.getString(R.string.networkconnectivity_title));
        wineListActivity.errorDescription.setText(wineListActivity.getString(R.string.networkconnectivity_desc));
      } else {
        wineListActivity.errorTitle.setText(wineListActivity.getString(R.string.no_internet_connection));
        wineListActivity.errorDescription.setText(wineListActivity.getString(R.string.try_again_when_you_are_online));
      }
    }
  }

  /**
   * A failure before any response hides progress and shows the no-internet message.
   */
  @Override public final void onFailure(Call<List<WineBackend>> listApiCall, Throwable throwable) {
    wineListActivity.progressBar.setVisibility(View.GONE);
    wineListActivity.errorLayout.setVisibility(View.VISIBLE);
    wineListActivity.errorTitle.setText(wineListActivity.getString(R.string.no_internet_connection));
    wineListActivity.errorDescription.setText(wineListActivity.getString(R.string.try_again_when_you_are_online));
  }
}
