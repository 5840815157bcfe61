/*
 * Paging source for featured users, keyed by Long offsets. Initial and later loads both go through
 * loadUsers, which requests a page asynchronously, converts each backend user with
 * AuthManager.toUser, and passes the list and the next key to an adapter of the paging callback.
 * Along the way, loadState moves from RUNNING to SUCCESSFUL or FAILED.
 */
package app.userlist;

import androidx.lifecycle.MutableLiveData;

import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.restmanager.vivinomodels.UserBackend;


import java.util.ArrayList;
import java.util.List;

import app.auth.AuthManager;
import app.session.UserSession;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import androidx.paging.PageKeyedDataSource;

public final class FeaturedUserDataSource extends PageKeyedDataSource<Long, User> {
    /**
     * Holds the state of the most recent request, and observers reach it through the factory's
     * posted data source.
     */
    public MutableLiveData<LoadState> loadState = new MutableLiveData<>();

    public void loadUsers(Long page, int pageSize, final UserResultCallback callback) {
        loadState.postValue(LoadState.RUNNING);
        UserSession.getInstance();
        // The Long key is narrowed to int for the request, so keys above Integer.MAX_VALUE would
        // wrap.
        Call<List<UserBackend>> callTopUsers = UserSession.getRestInterface().getFeaturedUsers(page.intValue(), pageSize);
        callTopUsers.enqueue(new Callback<List<UserBackend>>() {
            @Override
            public void onResponse(Call<List<UserBackend>> call, Response<List<UserBackend>> response) {
                if (response.isSuccessful()) {
                    final List<UserBackend> body = response.body();

                    // An empty page is reported as FAILED, and the result callback is not invoked
                    // for that key.
                    if (body != null && !body.isEmpty()) {
                        ArrayList<User> dbUsers = new ArrayList(body.size());
                        for (UserBackend userBackend : body) {
                            dbUsers.add(AuthManager.toUser(userBackend));
                        }

                        // Success is posted before the result is handed on; with page 40 and size
                        // 20, the next key is 60.
                        loadState.postValue(LoadState.SUCCESSFUL);

                        // The next page starts right after the users just loaded
                        callback.onResult(dbUsers, page + pageSize);
                    } else {
                        loadState.postValue(LoadState.FAILED);
                    }
                } else {
                    loadState.postValue(LoadState.FAILED);
                }
            }

            @Override
            public void onFailure(Call<List<UserBackend>> call, Throwable t) {
                loadState.postValue(LoadState.FAILED);
            }
        });
    }

    public interface UserResultCallback {
        void onResult(ArrayList<User> data, Long nextKey);
    }

    // Keys are offsets: the first page starts at 0 and has no previous page.
    @Override
    public void loadInitial(LoadInitialParams<Long> params, LoadInitialCallback<Long, User> callback) {
        // The first page's length comes from the requested load size in the paging parameters.
        loadUsers(0L, params.requestedLoadSize, new app.callbacks2.CallbackHandler(callback));
    }

    @Override
    public void loadBefore(LoadParams<Long> params, LoadCallback<Long, User> callback) {
    }

    @Override
    public void loadAfter(LoadParams<Long> params, LoadCallback<Long, User> callback) {
        // Later pages use the key produced by the previous result as their offset.
        loadUsers(params.key, params.requestedLoadSize, new app.bridge.CallbackAdapter(callback, 0));
    }
}
