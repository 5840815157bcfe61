/*
 * Turns a server response of review activities into saved activity items. Each item is marked as a
 * review of a user vintage, linked to its vintage's server id through the map that
 * WineListBaseFragment.getImages builds, stamped with the signed-in user and saved to
 * ActivityItemStore. The callback shares the fragment's pendingReviewIds list: this batch's ids
 * were added before the request, are removed again on an error status or a network failure, and
 * stay after a successful response.
 */
package app.ui;

import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.othermodels.ActivityVerb;
import com.soltator.jsonModels.ActivityItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.auth.AuthManager;
import app.crash.CrashReporter;
import app.ui2.ActivityItemStore;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ActivityReviewCallback implements Callback<Map<String, ActivityItem>> {
    public final WineListBaseFragment fragment;
    /**
     * Maps a local review id to the server id of its vintage; the keys are Long, which matches the
     * long parsed from each response key once it is autoboxed.
     */
    public final Map vintageIdMap;
    public final List pendingReviewIds;

    public ActivityReviewCallback(final WineListBaseFragment fragment, HashMap vintageIdMap, ArrayList pendingReviewIds) {
        this.fragment = fragment;
        this.vintageIdMap = vintageIdMap;
        this.pendingReviewIds = pendingReviewIds;
    }

    @Override
    public final void onResponse(Call<Map<String, ActivityItem>> call, Response<Map<String, ActivityItem>> response) {
        if (response.isSuccessful()) {
            Map<String, ActivityItem> reviews = response.body();
            if (reviews != null) {
                for (Map.Entry<String, ActivityItem> entry : reviews.entrySet()) {
                    // Each entry gets its own try block, so one bad entry, such as a key that is
                    // not a number and makes parseLong throw, is sent to CrashReporter while the
                    // other entries are still saved.
                    try {
                        ActivityItem activity = entry.getValue();
                        activity.object_type = ActivityObjectType.user_vintage;
                        long id = Long.parseLong(entry.getKey());
                        // Without a match the item keeps whatever object_id the response gave it.
                        if (this.vintageIdMap.containsKey(id)) {
                            activity.object_id = (Long) this.vintageIdMap.get(id);
                        }

                        activity.verb = ActivityVerb.reviewed;
                        if (AuthManager.getUser() != null) {
                            activity.subject_id = AuthManager.getUser().getId();
                        }

                        ActivityItemStore.save(activity, null);
                    } catch (Exception e) {
                        CrashReporter.getInstance().recordException(e);
                    }
                }
            }
        } else {
            // An error status drops this batch from the fragment's pending list, so a later scroll
            // can request these reviews again.
            this.fragment.pendingReviewIds.removeAll(this.pendingReviewIds);
        }

    }

    @Override
    public final void onFailure(Call<Map<String, ActivityItem>> call, Throwable t) {
        // A network failure clears the batch in the same way.
        this.fragment.pendingReviewIds.removeAll(this.pendingReviewIds);
    }
}
