/*
 * Handles the vintage search response for the change-wine list screen. A successful body is
 * matched against the local database in one transaction, reusing stored vintages and saving
 * missing ones. The result is then shown as a single matching-wines section or as an empty state.
 * HTTP errors and transport failures show the error view instead, with text chosen by status, and
 * every view update goes through fields of the activity passed to the constructor.
 */
package app.listeners2;

import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.database.AppDatabase;
import app.feed.SearchResultsAdapter;
import app.feed.SearchResultsManager;
import app.ui2.ListUtils;
import app.ui2.VintageUtils;

import com.soltator.activities.WineListForChangeWine;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class VintageListCallback implements Callback<List<VintageBackend>> {
    public final WineListForChangeWine activity;

    public VintageListCallback(WineListForChangeWine activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Call<List<VintageBackend>> call, Response<List<VintageBackend>> response) {
        // When response.isSuccessful() is false, the error view is shown instead of results.
        if (response.isSuccessful()) {
            if (this.activity.loadingView != null) {
                this.activity.loadingView.setVisibility(View.GONE);
            }

            final List<VintageBackend> vintageBackends = response.body();
            // The list keeps the response order, and each entry is the record loaded from the
            // local database rather than the backend object.
            final ArrayList<Vintage> vintages = new ArrayList<Vintage>();
            // The lookups and saves share one transaction; if anything throws, endTransaction
            // still runs in finally but setTransactionSuccessful has been skipped.
            AppDatabase.beginTransaction();
            try {
                for (final com.soltator.restmanager.vivinomodels.VintageBackend backend: vintageBackends) {
                    final Vintage vintage = AppDatabase.getVintageDao().load(backend.getId());
                    // A vintage not yet stored is saved with false and then loaded again, so the
                    // list holds the stored record; for example, three results with one new
                    // vintage cost one save and four loads.
                    if (vintage == null) {
                        VintageUtils.saveVintage(backend, false);
                        vintages.add(AppDatabase.getVintageDao().load(backend.getId()));
                    } else {
                        vintages.add(vintage);
                    }
                }

                AppDatabase.setTransactionSuccessful();
            } finally {
                AppDatabase.endTransaction();
            }

            // Every successful response creates a fresh SearchResultsManager, so sections from an
            // earlier search are not carried over.
            this.activity.resultsManager = new SearchResultsManager(this.activity);
            if (vintages.size() > 0) {
                final SearchResultsAdapter adapter = new SearchResultsAdapter(this.activity, vintages);
                this.activity.resultsManager.addSection(this.activity.getString(R.string.matching_wines_caps), adapter);
                this.activity.resultsList.setVisibility(View.VISIBLE);
                this.activity.noResultsText.setVisibility(View.GONE);
                // With results the separator header is hidden; both separatorView and its
                // serprator child may be null, and either case skips this step.
                if (this.activity.separatorView != null) {
                    final RelativeLayout element = this.activity.separatorView.findViewById(R.id.serprator);
                    if (element != null) {
                        element.setVisibility(View.GONE);
                    }
                }

                this.activity.resultsList.setAdapter(this.activity.resultsManager);
                this.activity.loadingView.setVisibility(View.GONE);
            } else {
                if (this.activity.separatorView != null) {
                    this.activity.separatorView.findViewById(R.id.serprator).setVisibility(View.VISIBLE);
                    final TextView separatorView = this.activity.separatorView.findViewById(R.id.txtListSeparator);
                    // With no results the separator reads the matching-wines label, a space and
                    // the upper-cased query at 12sp; a query of rioja gives the label followed by
                    // RIOJA.
                    separatorView.setText(this.activity.getString(R.string.matching_wines_caps) + " " + this.activity.searchParams.getQuery().toString().toUpperCase());
                    separatorView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
                }

                this.activity.loadingView.setVisibility(View.GONE);
                // A null adapter clears rows left from an earlier search.
                this.activity.resultsList.setAdapter(null);
            }

            // Coming from CaptureCameraActivity with no matches, the no-results message replaces
            // the list.
            if (vintages.size() == 0 && !TextUtils.isEmpty(this.activity.sourceActivity) && TextUtils.equals(this.activity.sourceActivity, "CaptureCameraActivity")) {
                final String query = this.activity.searchParams.getQuery().toString().toUpperCase();
                this.activity.resultsList.setVisibility(View.GONE);
                this.activity.loadingView.setVisibility(View.GONE);
                this.activity.noResultsText.setVisibility(View.VISIBLE);
                String translatedText = this.activity.getResources().getString(R.string.no_wines_found_matching);
                // The message is HTML: the translated label in the smoke colour, a line break,
                // then the query in the lighter colour. htmlEncode makes characters such as < or &
                // in the query show as text rather than being read as markup by Html.fromHtml.
                String formattedText = "<font color=" + ListUtils.getHexString(this.activity, R.color.smoke) + ">" + translatedText + "</font><br><font color=" +ListUtils.getHexString(this.activity, R.color.smoke_light) + ">" + TextUtils.htmlEncode(query) + "</font>";
                this.activity.noResultsText.setText(Html.fromHtml(formattedText));
            }
        } else {
            if (this.activity.loadingView != null) {
                this.activity.loadingView.setVisibility(View.GONE);
            }
            this.activity.errorView.setVisibility(View.VISIBLE);
            final int httpStatus = response.raw().code();
            // Status 500 or 503 shows the connectivity message; any other failing code, such as
            // 404, falls back to the no-internet text.
            if (httpStatus == 500 || httpStatus == 503) {
                this.activity.errorTitle.setText(this.activity.getString(R.string.networkconnectivity_title));
                this.activity.errorDesc.setText(this.activity.getString(R.string.networkconnectivity_desc));
            } else {
                this.activity.errorTitle.setText(this.activity.getString(R.string.no_internet_connection));
                this.activity.errorDesc.setText(this.activity.getString(R.string.try_again_when_you_are_online));
            }
        }
    }

    @Override
    public final void onFailure(Call<List<VintageBackend>> call, Throwable t) {
        // A transport failure has no HTTP status, so it shows the no-internet text.
        if (this.activity.loadingView != null) {
            this.activity.loadingView.setVisibility(View.GONE);
        }
        this.activity.errorView.setVisibility(View.VISIBLE);
        this.activity.errorTitle.setText(this.activity.getString(R.string.no_internet_connection));
        this.activity.errorDesc.setText(this.activity.getString(R.string.try_again_when_you_are_online));
    }
}
