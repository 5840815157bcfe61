/*
 * Adapts one stored object to many listener and callback interfaces. The constructor keeps an
 * arbitrary target, and each interface method casts that target to the single type it expects
 * before forwarding the event. Examples are a PriceRangeFilter for slider value changes or a
 * country code String for autocomplete requests. A handler therefore serves only the methods whose
 * expected type matches its target; any other method throws ClassCastException. The methods share
 * no state besides the target, and no call order is needed between them.
 */
package app.callbacks2;

import android.app.Activity;
import android.util.Log;

import androidx.preference.Preference;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.soltator.CoreApplication;
import com.soltator.retrofit.TopListInclude;
import com.soltator.settings.SettingsFragment2;
import com.soltator.viewModels.EditorialArticleViewModel;
import com.soltator.views.AnimationUtils;
import com.soltator.workers.SendFriendActionWorker;

import io.apptik.widget.MultiSlider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.HttpUrl;

import app.ui2.FragmentNavigator;
import app.ui2.FormDataAdapter;
import app.suggestions.SuggestionLoader;
import app.support.ActivityHelper;
import app.support.SupportCaseResultHandler;
import app.userlist.FeaturedUserDataSource;
import app.userlist.LoadState;
import api.ApiConfig;
import app.util.TextHelpers;
import app.session.UserSession;
import app.database.AppDatabase;
import app.explore.ExploreHeaderHolder;
import app.search.SearchResultsHolder;
import app.socket.SocketRequestFactory;
import app.vintagelist.VintageSource;
import app.vintagedetails.VintageDetailsCallback;
import app.vintagedetails.VintageFetcher;
import com.salesforce.android.cases.core.CaseConfiguration;
import com.salesforce.android.cases.ui.CaseUI;
import com.salesforce.android.cases.ui.CaseUIClient;
import androidx.paging.PageKeyedDataSource;

/**
 * Helper class for handling all various interface implementation callbacks
 */
public final class CallbackHandler implements MultiSlider.OnThumbValueChangeListener,
        SuggestionLoader.Listener,
        FragmentNavigator.ResultListener,
        SwipeRefreshLayout.OnRefreshListener,
        FeaturedUserDataSource.UserResultCallback,
        SocketRequestFactory, VintageSource,
        ActivityHelper.FormListener,
        Preference.OnPreferenceClickListener,
        EditorialArticleViewModel.FailureCallback {
    /**
     * Set once by the constructor; its runtime type decides which interface methods of this
     * handler can be called.
     */
    public final Object target;

    public CallbackHandler(Object target) {
        this.target = target;
    }

    @Override
    public void onRefresh() {
        SearchResultsHolder holder = (SearchResultsHolder) this.target;
        // FOCUS_BLOCK_DESCENDANTS
        holder.refreshLayout.setDescendantFocusability(393216);
        // Results are reloaded only while the layout reports a refresh in progress; otherwise the
        // event just changes focus handling.
        if (holder.refreshLayout.isInRefreshState()) {
            holder.loadResults();
        }
    }

    @Override
    public void onFailure() {
        EditorialArticleViewModel viewModel = (EditorialArticleViewModel) this.target;
        // postValue may be called off the main thread; LiveData delivers the FAILED state to
        // observers on the main thread.
        viewModel.loadState.postValue(LoadState.FAILED);
    }

    @Override
    public boolean onPreferenceClick(final Preference preference) {
        SettingsFragment2 fragment = (SettingsFragment2) this.target;

        // The three-letter country is read from the session on every click, so a changed country
        // is used the next time.
        fragment.openUrl("https://www.wineapp.example/content?country=" + UserSession.getCountry3());

        // Returning true tells the preference framework the click was handled.
        return true;
    }

    @Override
    public void onSuccess() {
        ExploreHeaderHolder exploreHeaderHolder = (ExploreHeaderHolder) this.target;

        exploreHeaderHolder.friend.setIs_following(exploreHeaderHolder.friend.getIs_following());
        // The friend record is changed in memory before insertOrReplace, so the stored row carries
        // the cleared request flag and screen 2, and the listener is called only after the write
        // call.
        exploreHeaderHolder.friend.setFollower_request_status(false);
        SendFriendActionWorker.schedule(exploreHeaderHolder.friend.getFriend_soltatorId(), SendFriendActionWorker.Action.ALLOW);
        exploreHeaderHolder.friend.setScreen(2);
        AppDatabase.getUsersFbFriendsDao().insertOrReplace(exploreHeaderHolder.friend);
        exploreHeaderHolder.listener.onFriendChanged();
    }
    
    /**
     * Called while a thumb moves; it passes false so only the label text changes, and the price
     * listener is told only when PriceTrackingListener handles the touch release.
     */
    @Override
    public void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int thumbIndex, int value) {
        ((PriceRangeFilter) this.target).updateThumbLabel(multiSlider, thumb, value, false);
    }

    @Override
    public void submitSupportCase(HashMap hashMap) {
        Activity activity = ((Activity) this.target);
        FormDataAdapter formData = new FormDataAdapter(hashMap, 8);
        // One day, 86400 seconds.
        long cacheSeconds = TimeUnit.DAYS.toSeconds(1L);
        CaseConfiguration configuration = new CaseConfiguration("https://support.wineapp.example/support", "New_App_Form_Case", cacheSeconds, formData);
        // The shared instance in CaseUI.instance is created only when it does not exist yet, so later
        // calls reuse it with the first activity.
        if (CaseUI.instance == null) {
            CaseUI.instance = new CaseUI(activity);
        }
        CaseUI caseUi = CaseUI.instance;
        // The new configuration is set on the shared instance before createClient is called.
        caseUi.configuration = configuration;
        CaseUIClient client = caseUi.client;
        // A client left from an earlier submission is closed and cleared before a new one is
        // created.
        if (client != null) {
            client.close();
            caseUi.client = null;
        }
        // Any Exception or Error from creating the client is logged and not rethrown, so the
        // caller never sees it; the SupportCaseResultHandler is passed to onError.
        try {
            if (CaseUI.instance == null) {
                CaseUI.instance = new CaseUI(activity);
            }
            CaseUI.instance.createClient().onError(new SupportCaseResultHandler(activity, 0));
        } catch (Exception | Error e) {
            Log.e("h", "Exception|Error", e);
        }
    }

    @Override
    public void onResult(ArrayList page, Long nextKey) {
        PageKeyedDataSource.LoadInitialCallback callback = (PageKeyedDataSource.LoadInitialCallback) this.target;

        // The first page has no previous key; nextKey is the key of the page after it.
        callback.onResult(page, null, nextKey);
    }

    @Override
    public void loadVintageDetails(final VintageSource.Callback callback, final Long explorableId, final boolean useAuth) {
        final VintageFetcher fetcher = (VintageFetcher) this.target;
        // The remote fetch runs only when the vintage is not in the local database; a stored
        // vintage ends at once with onDone(false), with no loading view and no request.
        if (AppDatabase.getVintageDao().load(explorableId) == null) {
            // useAuth picks the overload with an extra trailing true argument. Both pass the id as
            // a string and the saved pref_key_state value, which is null if never stored.
            AnimationUtils.showView(fetcher.binding.loadingView);

            (useAuth
                    ? TextHelpers.getSoltatorGoRestInterface().getVintageDetails(String.valueOf(explorableId), true, TopListInclude.reference, true, null, null,
                            CoreApplication.instance.getWinePreferences().getString("pref_key_state", null),
                            true)
                    : TextHelpers.getSoltatorGoRestInterface().getVintageDetails(String.valueOf(explorableId), true, TopListInclude.reference, true, null, null,
                            CoreApplication.instance.getWinePreferences().getString("pref_key_state", null)))
                    .enqueue(new VintageDetailsCallback(fetcher, callback));

        } else {
            callback.onDone(false);
        }
    }

    @Override
    public Request buildAutocompleteRequest() {
        String countryCode = (String) this.target;
        String url = (ApiConfig.getBaseUrl() + "/v/9.0.0/ws/address_formats/" + countryCode + "/autocomplete").replaceFirst("^ws", "http");
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        HttpUrl.Builder parsedUrl = urlBuilder.build().newBuilder();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(parsedUrl.build().toString().replaceFirst("^http", "ws"));
        // The token is read from the session each time a request is built, so every request
        // carries the current one.
        requestBuilder.addHeader("Authorization", "Bearer " + UserSession.oauth.getAccessToken());
        return requestBuilder.build();
    }
}
