/*
 * Builds the likes screen entirely in code. A RecyclerView has a composite host adapter whose one
 * child is the likes row. That row is filled by a single request made during onCreate for the
 * activity id from the intent. The statistics of that id are loaded from the local database first,
 * so the row has the count before any names arrive.
 */
package app.listeners2;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.BaseActivity;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.restmanager.jsonModels.LikeBasic;

import java.util.List;

import activity.feed.LikesInfoAdapter;
import app.adapters.CompositeAdapter;
import app.database.AppDatabase;
import app.session.UserSession;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base of the likes screen (LikesActivity); its Hilt part is InjectingActivity. Shows who liked
 * the activity of the "activity_id" extra, as the server lists them, in the likes row.
 */
public abstract class LikesListActivity extends BaseActivity {
    public RecyclerView likesList;
    public LikesInfoAdapter likesAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityItem item = new ActivityItem();
        // A missing extra gives -1, and that id is then used unchanged for the statistics lookup
        // and for the request.
        item.id = getIntent().getLongExtra("activity_id", -1);
        // The likes count, for the names past the fourth
        item.statistics = AppDatabase.getActivityStatisticsDao().load(item.id);
        // The host is made first because LikesInfoAdapter takes it as a constructor argument, and
        // only then is the row added to it.
        CompositeAdapter host = new CompositeAdapter();
        likesAdapter = new LikesInfoAdapter(host, this, item);
        host.addAdapter(likesAdapter);
        likesList = new RecyclerView(this);
        likesList.setLayoutManager(new LinearLayoutManager(this));
        likesList.setAdapter(host);
        setContentView(likesList);
        // This is the only request for likes; nothing here asks again or for a later page, so the
        // list shows just what this one response returns.
        UserSession.getRestInterface().getActivityLikes(item.id, 0, 100).enqueue(new Callback<List<LikeBasic>>() {
            @Override
            public void onResponse(@NonNull Call<List<LikeBasic>> call, @NonNull Response<List<LikeBasic>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Likes are appended to the adapter's list, then refresh redraws it. A failed
                    // response, a null body or onFailure leaves the row as built, with no message.
                    likesAdapter.likes.addAll(response.body());
                    likesAdapter.refresh();
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<LikeBasic>> call, @NonNull Throwable t) {
            }
        });
    }
}
