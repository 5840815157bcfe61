/*
 * Loads the top lists in the background with a blocking Retrofit call. Each list is post-processed
 * and sorted into the fragment, and then, on the main thread, the fragment either shows them or
 * switches to its error page. A null result from doInBackground stands for any failure: an
 * IOException, an unsuccessful response or a null body. onPostExecute always clears the fragment's
 * loadTask reference at the end.
 */
package app.ui;

import android.os.AsyncTask;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.fragments.TopListsFragment;
import com.soltator.restmanager.vivinomodels.TopListBackend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Response;
import app.session.UserSession;
import app.sorting.CaseComparator;
import app.ui2.TopListBackendProcessor;
import app.util.NetworkUtils;

import soltator.web.app.R;

public final class TopListsLoadTask extends AsyncTask<Void, Void, List<TopListBackend>> {
    public static final int ZERO = 0;
    public final TopListsFragment fragment;

    public TopListsLoadTask(final TopListsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final List<TopListBackend> doInBackground(final Void... voids) {
        // Stays null unless a successful response has a non-null body. onPostExecute reads null as
        // failure.
        List<TopListBackend> topListBackendsRet = null;
        try {
            CoreApplication.instance.getWinePreferences().getString("pref_key_country", "us");
            // Uses the user's country preference, "us" by default, and the state preference, null
            // by default. execute() blocks, which is allowed only because this runs in
            // doInBackground.
            final Response<List<TopListBackend>> topListBackends = UserSession.getInstance().getRestInterface()
                .getTopLists(CoreApplication.getCurrentUserId(), "computational", CoreApplication.instance.getWinePreferences().getString("pref_key_country", "us"), CoreApplication.instance.getWinePreferences().getString("pref_key_state", null), false)
                .execute();
            if (topListBackends.isSuccessful()) {
                final List<TopListBackend> topListBackendsRaw = topListBackends.body();
                if (topListBackendsRaw != null) {
                    // Each list goes through TopListBackendProcessor before sorting. An empty list
                    // is still kept and returned.
                    if (!topListBackendsRaw.isEmpty()) {
                        for (TopListBackend topListBackend : topListBackendsRaw) {
                            TopListBackendProcessor.process(topListBackend);
                        }
                    }
                    topListBackendsRet = topListBackendsRaw;
                    // The fragment's list is replaced and sorted on the background thread, so the
                    // main thread should not read it until onPostExecute.
                    this.fragment.topLists = topListBackendsRaw;
                    // Sorted in place with CaseComparator(5), which decides the order the fragment
                    // shows.
                    Collections.sort(this.fragment.topLists, new CaseComparator(5));
                    this.fragment.topLists.size();
                }
            }
        } catch (IOException e) {
            // An IOException is only logged. The null return then leads to the error page.
            android.support.v4.media.a_2.n("IOException: ", e, "TopListsFragment");
        }
        return topListBackendsRet;
    }

    @Override
    public final void onPostExecute(List<TopListBackend> s) {
        if (s != null) {
            // Copies the sorted lists into a fresh ArrayList before setViews, so the fragment
            // holds its own list.
            final List<TopListBackend> r = (List<TopListBackend>) new ArrayList();
            for (TopListBackend topListBackendRet : fragment.topLists) {
                r.add(topListBackendRet);
            }
            this.fragment.topLists = r;
            this.fragment.setViews();
        } else {
            // Show the error state of the fragment
            try {
                // Resources and views are touched only while the fragment is added. Failures here
                // are logged instead of crashing.
                if (this.fragment.isAdded()) {
                    // Child 2 of the flipper is the error page that the texts below fill in.
                    this.fragment.viewFlipper.setDisplayedChild(2);
                    // When the device is online, a failure is shown as a connectivity problem with
                    // the service. When it is offline, the user is told to retry once online.
                    if (NetworkUtils.isOnline()) {
                        this.fragment.errorTitle.setText(this.fragment.getResources().getString(R.string.networkconnectivity_title));
                        this.fragment.errorDescription.setText(this.fragment.getResources().getString(R.string.networkconnectivity_desc));
                    } else {
                        this.fragment.errorTitle.setText(this.fragment.getResources().getString(R.string.no_internet_connection));
                        this.fragment.errorDescription.setText(this.fragment.getResources().getString(R.string.try_again_when_you_are_online));
                    }
                }
            } catch (Exception e) {
                Log.e("TopListsFragment", "Exception: " + e);
            }
        }
        // Runs for both success and failure, so the fragment never keeps a reference to a finished
        // task.
        this.fragment.loadTask = null;
    }
}
