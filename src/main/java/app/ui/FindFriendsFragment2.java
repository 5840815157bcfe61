/*
 * Drives a find-friends screen with two modes: with no network selected it searches users through
 * a socket and shows top and featured users; with a network selected it fetches that network's
 * friends once, caches them, and filters them locally by the search text. Query changes and
 * network selection both lead to dispatchQuery, which picks a cached list, a socket search, or a
 * network fetch with its login flow. Fetched results come back through storeNetworkUsers or
 * showEmptyState and end in filterAndShowUsers, which also sets up the follow-all bar.
 * pendingRequests counts outstanding loads so the shared loading indicator hides only after the
 * last one finishes.
 */
package app.ui;

import android.accounts.Account;
import javax.inject.Inject;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.fragments.BaseFragment;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.jsonModels.WebSocketSearchRequest;
import com.soltator.jsonModels.WebSocketSearchRequestPayload;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.AnimationUtils;
import com.soltator.views.PaginatedRecyclerView;

import app.social.ui.UserViewHolder;
import app.checkout.TaggedClickListener;
import runnables.DispatchRunnable;
import app.listeners2.CallbackDispatcher;
import app.feed.NetworkPillsAdapter;
import app.feed.ProfileListHolder;
import app.feed.UserListItem;
import app.ui2.BackgroundLoader;
import app.ui2.AccountNavigator;
import app.ui2.ErrorDialogHelper;
import app.ui2.GoogleSignInHelper;
import app.ui2.NetworkMonitor;
import app.ui2.SocialConnector;
import app.ui2.TwitterAccountState;
import app.auth.AuthManager;
import callbacks.GmailContactsCallback;
import callbacks.SearchFilterHost;
import app.listeners.SearchQueryListener;
import callbacks.TitleProvider;
import comparators.UserComparator;
import sections.ConnectSection;
import sections.NoFriendsSection;
import ui.listeners.ViewClickHandler;
import app.util.NetworkUtils;
import utils.TextRecognitionClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import org.json.JSONObject;


import soltator.web.app.R;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.Session;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

/**
 * Implements several listener interfaces, so the search bar, the empty-friends section and the
 * Gmail contacts flow all call back into this fragment; its state is held in public fields that
 * callback classes such as RanksCallback read and change directly.
 */
public class FindFriendsFragment2 extends BaseFragment implements SearchQueryListener, GmailContactsCallback, ConnectSection.Listener, NoFriendsSection.Listener, TitleProvider, SearchFilterHost {

    public static final int DEFAULT_PAGE_INDEX = 0;
    public PaginatedRecyclerView recyclerView;
    public RecyclerView pillsRecyclerView;
    /**
     * Created only when Twitter authorization starts; until then onActivityResult does not forward
     * request code 140.
     */
    public TwitterAuthClient socialLoginHelper;
    @Inject
    public SoltatorGoRestInterface restInterface;
    /**
     * Sent as the search offset; onQueryTextChange resets it to DEFAULT_PAGE_INDEX.
     */
    public int offset = 0;
    public String searchQuery;
    public ProfileListHolder friendsAdapter;
    public NetworkPillsAdapter pillsAdapter;
    /**
     * Null means general mode (socket search, top and featured sections); otherwise it picks which
     * per-network cache and fetch path dispatchQuery uses.
     */
    public NetworkPillsAdapter.Network selectedNetwork;
    /**
     * While true, searchUsers sends nothing; each text change clears it.
     */
    public boolean endReached = false;
    public BackgroundLoader searchSocket;
    public View followAllLayout;
    public TextView followAllButton;
    public TextView unfollowAllButton;
    /**
     * Per-network caches. Null means not fetched yet, so dispatchQuery fetches again; a stored
     * list, even an empty one, is reused.
     */
    public List<User> facebookUsers;
    public List<User> gmailUsers;
    public List<User> twitterUsers;
    /**
     * When non-null, the Facebook path refreshes this token instead of starting a full login.
     */
    public AccessToken accessToken;
    public boolean loginRequested;
    /**
     * Raised once for each request started and lowered by finishRequest.
     */
    public int pendingRequests = 0;
    /**
     * Told when dispatchQuery finds the device offline; searchUsers sends only while it reports
     * the network as available.
     */
    public final NetworkMonitor networkMonitor = new NetworkMonitor();

    /**
     * Saves each backend user through AuthManager.saveUser and keeps the returned User objects.
     * With a network selected, the list is sorted and cached in that network's slot (ordinal 0
     * Facebook, 1 Gmail, 2 Twitter), using whichever network is selected when this runs; with none
     * selected it is neither sorted nor cached. The list is then shown either way.
     */
    public static void storeNetworkUsers(final FindFriendsFragment2 fragment, final List<UserBackend> users) {
        final ArrayList<User> networkUsers = new ArrayList<>();
        if (!users.isEmpty()) {
            for (UserBackend userBackend : users) {
                User user = AuthManager.saveUser(userBackend);
                networkUsers.add(user);
            }
        }
        if (fragment.selectedNetwork != null) {
            Collections.sort(networkUsers, new UserComparator(4));
            int i = fragment.selectedNetwork.ordinal();
            if (i != 0) {
                if (i != 1) {
                    if (i == 2) {
                        fragment.twitterUsers = networkUsers;
                    }
                } else {
                    fragment.gmailUsers = networkUsers;
                }
            } else {
                fragment.facebookUsers = networkUsers;
            }
        }
        fragment.filterAndShowUsers(networkUsers);
    }

    /**
     * Hides the indicator only once the count reaches zero or below. Example: onCreateView starts
     * two requests, making the count 2; the first callback leaves 1 and the indicator stays, the
     * second leaves 0 and hides it.
     */
    public static void finishRequest(FindFriendsFragment2 fragment) {
        fragment.pendingRequests--;
        if (fragment.pendingRequests <= 0) {
            fragment.friendsAdapter.loadingIndicator.hide();
        }
    }

    /**
     * Writes no cache, so the next dispatchQuery for the same network fetches again.
     */
    public static void showEmptyState(FindFriendsFragment2 fragment) {
        fragment.friendsAdapter.noFriendsSection.show();
        fragment.friendsAdapter.showFeaturedUsers(true);
    }

    /**
     * Maps a null query to "", so callers can test it for emptiness and split it without checking
     * for null.
     */
    @Override
    public final String getSearchQuery() {
        String str = this.searchQuery;
        return str == null ? "" : str;
    }

    /**
     * Switches to a network, or back to general mode with null: featured, empty and no-results
     * sections are hidden, the pill adapter redraws with the new selection, and the current query
     * is dispatched again so the list matches the new mode.
     */
    @Override
    public final void selectNetwork(NetworkPillsAdapter.Network network) {
        Objects.toString(network);
        this.selectedNetwork = network;
        this.friendsAdapter.showFeaturedUsers(false);
        this.friendsAdapter.noFriendsSection.hide();
        this.friendsAdapter.showNoResults(false);
        // The pills stay hidden while onCreateView shows the connect section; revealing them
        // replaces that section.
        if (this.pillsRecyclerView.getVisibility() == View.GONE) {
            AnimationUtils.showView(this.pillsRecyclerView);
            this.friendsAdapter.showConnectSection(false);
        }
        if (NetworkPillsAdapter.Network.TWITTER.equals(network)) {
            this.pillsRecyclerView.scrollToPosition(2);
        }
        NetworkPillsAdapter adapter = this.pillsAdapter;
        adapter.selectedNetwork = network;
        adapter.notifyDataSetChanged();
        // filterAndShowUsers never touches the follow-all bar in general mode, so it is hidden
        // here when leaving network mode.
        if (null == network) {
            AnimationUtils.hideView(this.followAllLayout);
        }
        dispatchQuery(getSearchQuery());
    }

    /**
     * Does nothing until onCreateView has created the adapter. In general mode the list is shown
     * as given; in network mode it is first filtered by the query and then sets up the follow-all
     * bar.
     */
    public final void filterAndShowUsers(List<User> receivedUsers) {
        ProfileListHolder profileListHolder = this.friendsAdapter;
        if (profileListHolder != null) {
            if (this.selectedNetwork != null) {
                profileListHolder.showNoResults(false);
                // Filters a copy, so a cached per-network list passed in stays complete for later
                // queries.
                LinkedList linkedList = new LinkedList(receivedUsers);
                if (!TextUtils.isEmpty(getSearchQuery())) {
                    // Terms are split on single spaces and matched case-insensitively (flag 2 is
                    // CASE_INSENSITIVE), with Pattern.quote making regex characters literal.
                    // Example: the query "ann bo" keeps the aliases "Joanna" and "Bob" but drops
                    // "Carl".
                    String[] split = getSearchQuery().split(" ");
                    Iterator it = linkedList.iterator();
                    // Keep only users whose alias contains at least one of the search terms
                    while (it.hasNext()) {
                        User user = (User) it.next();
                        Iterator it2 = Arrays.asList(split).iterator();
                        boolean matches = false;
                        while (it2.hasNext()) {
                            if (Pattern.compile(Pattern.quote((String) it2.next()), 2).matcher(user.getAlias()).find()) {
                                matches = true;
                                break;
                            }
                        }
                        if (!matches) {
                            it.remove();
                        }
                    }
                }
                if (linkedList.isEmpty()) {
                    this.friendsAdapter.showNoResults(true);
                }
                receivedUsers = linkedList;
                // The bar appears only for three or more matches, and both labels carry the count;
                // for example, 5 matches puts 5 into both strings.
                if (linkedList.size() >= 3) {
                    this.followAllButton.setText(getString(R.string.follow_all_x_friends, Integer.valueOf(receivedUsers.size())));
                    this.unfollowAllButton.setText(getString(R.string.unfollow_all_x_friends, Integer.valueOf(receivedUsers.size())));
                    // Both buttons start hidden; only the follow button can be shown again, and
                    // only when some user can still be followed.
                    this.followAllButton.setVisibility(View.GONE);
                    this.unfollowAllButton.setVisibility(View.GONE);
                    Iterator it3 = receivedUsers.iterator();
                    // "Follow all" is offered only while some user is neither followed nor requested
                    boolean allFollowedOrRequested = true;
                    while (it3.hasNext()) {
                        User user2 = (User) it3.next();
                        UserVisibility visibility = UserViewHolder.resolveUserVisibility(user2);
                        UserRelationship userRelationship = user2.getUserRelationship();
                        boolean isFollowRequested = userRelationship != null ? userRelationship.getFollow_requested() : false;
                        boolean isFollowedByMe = userRelationship != null ? userRelationship.getIs_followed_by_me() : false;
                        boolean isPrivateFollowable;
                        boolean isPublicFollowable;
                        // A user counts as followable when neither followed nor requested;
                        // visibility only decides between the private and public flag, and either
                        // one ends the scan. Example: three users, two followed and one requested,
                        // leave the flag true, so the bar shows without its follow button.
                        if (isFollowRequested || isFollowedByMe) {
                            isPublicFollowable = false;
                            isPrivateFollowable = false;
                        } else if (visibility != null && !visibility.equals(UserVisibility.authorized)) {
                            isPublicFollowable = false;
                            isPrivateFollowable = true;
                        } else {
                            isPrivateFollowable = false;
                            isPublicFollowable = true;
                        }
                        if (isPublicFollowable || isPrivateFollowable) {
                            allFollowedOrRequested = false;
                            break;
                        }
                    }
                    if (!allFollowedOrRequested) {
                        this.followAllButton.setVisibility(View.VISIBLE);
                    }
                    if (View.GONE == this.followAllLayout.getVisibility()) {
                        AnimationUtils.showView(this.followAllLayout);
                    }
                } else {
                    if (this.followAllLayout.getVisibility() == View.VISIBLE) {
                        AnimationUtils.hideView(this.followAllLayout);
                    }
                }
            }
            ProfileListHolder profileListHolder2 = this.friendsAdapter;
            // Runs in both modes; in network mode receivedUsers now refers to the filtered copy.
            ArrayList items = new ArrayList();
            if (!receivedUsers.isEmpty()) {
                for (User user3 : receivedUsers) {
                    items.add(new UserListItem(user3));
                }
            }
            profileListHolder2.setUsers(items, true);
        }
    }

    /**
     * Stores the query and routes it. Online in general mode, it clears the list and either
     * socket-searches a non-empty query or brings back the top and featured sections. Online with
     * a network, it shows the network's cache if one exists; otherwise it clears the list and
     * starts that network's fetch or login. Offline, it notifies networkMonitor and falls back to
     * the cached list, showing an error dialog when no network is selected or nothing is cached.
     */
    public final void dispatchQuery(String query) {
        this.searchQuery = query;
        if (NetworkUtils.isOnline()) {
            List<User> networkUsers = null;
            if (this.selectedNetwork == null) {
                this.friendsAdapter.clearUsers();
                if (!TextUtils.isEmpty(query)) {
                    searchUsers(query);
                    return;
                } else {
                    this.friendsAdapter.showTopUsers(true);
                    this.friendsAdapter.showFeaturedUsers(true);
                    return;
                }
            }
            hideSections();
            int networkType = this.selectedNetwork.ordinal();
            if (networkType != 0) {
                if (networkType != 1) {
                    if (networkType == 2) {
                        networkUsers = this.twitterUsers;
                    }
                } else {
                    networkUsers = this.gmailUsers;
                }
            } else {
                networkUsers = this.facebookUsers;
            }
            if (networkUsers != null) {
                filterAndShowUsers(networkUsers);
                return;
            }
            this.friendsAdapter.clearUsers();
            int networkType2 = this.selectedNetwork.ordinal();
            if (networkType2 != 0) {
                if (networkType2 != 1) {
                    if (networkType2 == 2) {
                        if (TwitterAccountState.isConnected()) {
                            loadTwitterFriends();
                            return;
                        }
                        // Kept in socialLoginHelper so onActivityResult can forward request code
                        // 140 to it; TwitterLoginCallback receives the outcome.
                        this.socialLoginHelper = new TwitterAuthClient();
                        this.socialLoginHelper.authorize(getActivity(), new TwitterLoginCallback(this));
                        return;
                    }
                    return;
                }
                startGmailSignIn();
                return;
            }
            // Ordinal 0 is the Facebook path.
            this.loginRequested = true;
            // Copied into an ArrayList because Collections.singletonList is immutable and the
            // addAll below would throw on it.
            ArrayList<String> permissions = new ArrayList<>(Collections.singletonList("user_friends"));
            // An existing token is refreshed asking only for user_friends; without one, a full
            // read-permission login adds AccountNavigator.FACEBOOK_PERMISSIONS.
            if (this.accessToken != null) {
                AccessToken.refreshCurrentAccessTokenAsync(new FacebookTokenRefreshCallback(this, permissions));
                return;
            }
            permissions.addAll(Arrays.asList(AccountNavigator.FACEBOOK_PERMISSIONS));
            LoginManager.getInstance().logInWithReadPermissions(getActivity(), permissions);
            return;
        }
        this.networkMonitor.notifyOffline();
        // Same cache lookup as the online path, but nothing can be fetched offline, so a missing
        // cache leads to the error dialog.
        if (this.selectedNetwork != null) {
            List<User> networkUsers2 = null;
            hideSections();
            int networkType3 = this.selectedNetwork.ordinal();
            if (networkType3 != 0) {
                if (networkType3 != 1) {
                    if (networkType3 == 2) {
                        networkUsers2 = this.twitterUsers;
                    }
                } else {
                    networkUsers2 = this.gmailUsers;
                }
            } else {
                networkUsers2 = this.facebookUsers;
            }
            if (networkUsers2 != null) {
                filterAndShowUsers(networkUsers2);
                return;
            }
        }
        ErrorDialogHelper.showError(getActivity(), R.string.please_make_sure_you_are_online);
    }

    /**
     * Does nothing when the activity is gone or finishing. With no stored gmail_access_token,
     * GoogleSignInHelper.requestContacts takes over with this fragment as its callback; otherwise
     * a Google sign-in client is built on the helper, with helper.fragment set here, and its
     * sign-in intent is started from the host activity under request code 9002.
     */
    public final void startGmailSignIn() {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            if (TextUtils.isEmpty(CoreApplication.instance.getWinePreferences().getString("gmail_access_token", ""))) {
                GoogleSignInHelper.getInstance().requestContacts(getActivity(), this);
                return;
            }
            GoogleSignInHelper helper = GoogleSignInHelper.getInstance();
            ComponentActivity hostActivity = getActivity();
            helper.fragment = this;
            // Default sign-in options extended with read access to the user's contacts
            GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestScopes(new Scope("https://www.googleapis.com/auth/contacts.readonly"))
                    .requestServerAuthCode("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com", true).build();
            helper.signInClient = GoogleSignIn.getClient(hostActivity, signInOptions);
            hostActivity.startActivityForResult(helper.signInClient.getSignInIntent(), 9002);
        }
    }

    /**
     * Sends one page of socket search, up to 20 results from the current offset, with "@" put
     * before the query. It first disables the list's scroll listener and raises pendingRequests so
     * the indicator shows.
     */
    public final void searchUsers(String query) {
        if (!this.endReached && this.networkMonitor.isAvailable()) {
            this.recyclerView.disableOnScrollListener();
            this.pendingRequests++;
            if (this.pendingRequests > 0) {
                this.friendsAdapter.loadingIndicator.show();
            }
            BackgroundLoader loader = this.searchSocket;
            int currentOffset = this.offset;
            try {
                WebSocketSearchRequest request = new WebSocketSearchRequest();
                request.id = "1";
                request.payload = new WebSocketSearchRequestPayload();
                request.payload.search = "@" + query;
                WebSocketSearchRequestPayload payload = request.payload;
                payload.limit = 20;
                payload.offset = currentOffset;
                loader.socket.send(request);
            } catch (Exception e) {
                loader.listener.onSearchFailed();
            }
        }
    }

    /**
     * Assumes an active Twitter session, which dispatchQuery checks through TwitterAccountState
     * first, and sends its id with the credential "token|secret". A non-empty result is saved and
     * cached through storeNetworkUsers. An empty or null body shows the empty state without
     * caching. An unsuccessful status goes through onFailure: an error toast, then the empty
     * state. Both are skipped once the activity is gone or finishing.
     */
    public final void loadTwitterFriends() {
        Session session = (TwitterSession) TwitterCore.getInstance().getSessionManager().getActiveSession();
        TwitterAuthToken token = (TwitterAuthToken) session.getAuthToken();
        restInterface.getSocialFriends(SocialNetwork.twitter, String.valueOf(session.getId()), token.token + '|' + token.secret).enqueue(new Callback<List<UserBackend>>() {
            @Override
            public final void onResponse(Call<List<UserBackend>> call, Response<List<UserBackend>> apiResponse) {
                if (FindFriendsFragment2.this.getActivity() != null && !FindFriendsFragment2.this.getActivity().isFinishing()) {
                    if (apiResponse.isSuccessful()) {
                        List<UserBackend> mUserList = apiResponse.body();
                        if (mUserList != null && !mUserList.isEmpty()) {
                            FindFriendsFragment2.storeNetworkUsers(FindFriendsFragment2.this, mUserList);
                            return;
                        }
                        FindFriendsFragment2.showEmptyState(FindFriendsFragment2.this);
                        return;
                    }
                    onFailure(call, null);
                }
            }

            @Override
            public final void onFailure(Call<List<UserBackend>> apiCall, Throwable th) {
                if (FindFriendsFragment2.this.getActivity() != null && !FindFriendsFragment2.this.getActivity().isFinishing()) {
                    CoreApplication.showToast(R.string.error);
                    FindFriendsFragment2.showEmptyState(FindFriendsFragment2.this);
                }
            }
        });
    }

    /**
     * Hides the general-mode sections before network or search results are shown.
     */
    public final void hideSections() {
        this.friendsAdapter.showConnectSection(false);
        this.friendsAdapter.showTopUsers(false);
        this.friendsAdapter.showFeaturedUsers(false);
    }

    /**
     * True when the host intent asks to open straight into one of the three networks, false when
     * the activity or its intent is missing; onCreateView uses it to skip the connect section, and
     * RanksCallback to keep top users hidden.
     */
    public final boolean hasLaunchExtra() {
        if (getActivity() == null || getActivity().isFinishing() || getActivity().getIntent() == null) {
            return false;
        }
        return getActivity().getIntent().getBooleanExtra("LAUNCH_FACEBOOK_FRIENDS", false) || getActivity().getIntent().getBooleanExtra("LAUNCH_GMAIL_CONTACTS", false) || getActivity().getIntent().getBooleanExtra("LAUNCH_TWITTER_FRIENDS", false);
    }

    /**
     * Needs z to be true and a current Facebook token that is non-empty and grants user_friends;
     * otherwise it returns to general mode. The fetch uses the stored facebook_user_id and is
     * skipped, while staying in network mode, when that id is empty.
     */
    public final void loadFacebookFriends(JSONObject jSONObject, boolean z) {
        if (!z || AccessToken.getCurrentAccessToken() == null || TextUtils.isEmpty(AccessToken.getCurrentAccessToken().getToken()) || AccessToken.getCurrentAccessToken().getPermissions() == null || !AccessToken.getCurrentAccessToken().getPermissions().contains("user_friends")) {
            selectNetwork(null);
            return;
        }
        String windowBackground = CoreApplication.instance.getWinePreferences().getString("facebook_user_id", "");
        String token = null;
        if (AccessToken.getCurrentAccessToken() != null) {
            token = AccessToken.getCurrentAccessToken().getToken();
        }
        if (!TextUtils.isEmpty(windowBackground)) {
            this.restInterface.getSocialFriends(SocialNetwork.facebook, windowBackground, token).enqueue(new UserListLoadCallback(this));
        }
    }

    /**
     * Passes the stored googleplus_user_id and the contacts response to
     * SocialConnector.connectToSocialNetwork2, with a CallbackDispatcher that carries this
     * fragment and the response; nothing happens when no id is stored.
     */
    @Override
    public final void loadGooglePlusFriends(String contactsJsonResponse, String input) {
        String googleUserId = CoreApplication.instance.getWinePreferences().getString("googleplus_user_id", "");
        if (!TextUtils.isEmpty(googleUserId)) {
            SocialConnector socialConnector = new SocialConnector();
            SocialConnector.connectToSocialNetwork2(googleUserId, contactsJsonResponse, new CallbackDispatcher(4, this, contactsJsonResponse));
        }
    }

    /**
     * Empty in general mode; otherwise the selected network's title resource.
     */
    @Override
    public final String getNetworkTitle() {
        NetworkPillsAdapter.Network network = this.selectedNetwork;
        return network == null ? "" : getString(network.titleRes);
    }

    /**
     * Clearing the stored token makes the next startGmailSignIn take the requestContacts path
     * again; the screen then returns to general mode.
     */
    @Override
    public final void onGmailAuthFailed() {
        if (!TextUtils.isEmpty(CoreApplication.instance.getWinePreferences().getString("gmail_access_token", ""))) {
            CoreApplication.instance.getWinePreferences().edit().putString("gmail_access_token", "").apply();
        }
        CoreApplication.showToastMessage(getString(R.string.gmail_auth_fail));
        selectNetwork(null);
    }

    /**
     * Every result goes to GoogleSignInHelper first. A successful Facebook login result
     * (RESULT_OK) that carries the login fragment's extra stops here. Code 140 is forwarded only
     * once socialLoginHelper exists.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        GoogleSignInHelper.getInstance().onActivityResult(requestCode, resultCode, intent);
        if (FacebookSdk.isFacebookRequestCode(requestCode)) {
            Bundle bundle = null;
            if (intent != null) {
                bundle = intent.getExtras();
            }
            // A Facebook result that fails either test falls through to the code-140 check below.
            if (bundle != null && bundle.containsKey("com.facebook.LoginFragment:Result") && resultCode == Activity.RESULT_OK) {
                return;
            }
        }
        if (requestCode == 140 && this.socialLoginHelper != null) {
            this.socialLoginHelper.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Binds the views and adapters, chooses between the connect section and the pill row, applies
     * any launch extra, then starts the top-users and featured-users requests and creates the
     * search socket. Applying extras before the socket exists is harmless, because selectNetwork
     * with a network never reaches searchUsers.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View root = layoutInflater.inflate(R.layout.fragment_find_friends, viewGroup, false);
        this.followAllLayout = root.findViewById(R.id.follow_all);
        this.followAllButton = root.findViewById(R.id.follow_all_button);
        this.unfollowAllButton = root.findViewById(R.id.unfollow_all_button);
        this.pillsRecyclerView = root.findViewById(R.id.pills_recycler_view);
        this.recyclerView = root.findViewById(R.id.recycler_view);
        this.unfollowAllButton.setOnClickListener(new TaggedClickListener(this, 6));
        this.followAllButton.setOnClickListener(new ViewClickHandler(this, 2));
        this.pillsAdapter = new NetworkPillsAdapter(this);
        this.pillsRecyclerView.setAdapter(this.pillsAdapter);
        this.friendsAdapter = new ProfileListHolder(getActivity(), this);
        // The connect section reports to the host activity; if the activity does not implement
        // ConnectSection.Listener, the failed cast is logged and the listener stays unset.
        try {
            this.friendsAdapter.connectSection.listener = (ConnectSection.Listener) getActivity();
        } catch (Exception e) {
            Log.e("FindFriendsFragment", "Exception", e);
        }
        this.friendsAdapter.noFriendsSection.listener = this;
        // The connect section is offered only with no launch extra, no stored Facebook or Twitter
        // user name, and text recognition off; otherwise the pills show at once.
        if (!hasLaunchExtra() && (CoreApplication.instance.getWinePreferences().getString("facebook_user_name", null) == null && CoreApplication.instance.getWinePreferences().getString("twitter_user_name", null) == null) && !TextRecognitionClient.isEnabled()) {
            this.friendsAdapter.showConnectSection(true);
        } else {
            this.pillsRecyclerView.setVisibility(View.VISIBLE);
        }
        this.recyclerView.setAdapter(this.friendsAdapter);
        this.recyclerView.addOnLoadMoreListener(new com.facebook.appevents.ml.CallbackDispatcher(this, 25));
        // Extras are applied in the order Facebook, Gmail, Twitter, so with several set the last
        // one stays selected, although each earlier one still dispatched its own query.
        if (hasLaunchExtra()) {
            if (getActivity().getIntent().getBooleanExtra("LAUNCH_FACEBOOK_FRIENDS", false)) {
                selectNetwork(NetworkPillsAdapter.Network.FACEBOOK);
            }
            if (getActivity().getIntent().getBooleanExtra("LAUNCH_GMAIL_CONTACTS", false)) {
                selectNetwork(NetworkPillsAdapter.Network.GOOGLE);
            }
            if (getActivity().getIntent().getBooleanExtra("LAUNCH_TWITTER_FRIENDS", false)) {
                selectNetwork(NetworkPillsAdapter.Network.TWITTER);
            }
        }
        // One increment for each of the two requests below, so the indicator waits for both
        // callbacks.
        this.pendingRequests++;
        if (this.pendingRequests > 0) {
            this.friendsAdapter.loadingIndicator.show();
        }
        String localeCode = CoreApplication.instance.getWinePreferences().getString("pref_key_country", "");
        // First page (index 0) of 10 top users for the stored country code, which RanksCallback
        // passes on to the top-users section.
        this.restInterface.topUsers(localeCode, DEFAULT_PAGE_INDEX, 10).enqueue(new RanksCallback(this, localeCode));
        this.pendingRequests++;
        if (this.pendingRequests > 0) {
            this.friendsAdapter.loadingIndicator.show();
        }
        this.restInterface.getFeaturedUsers(DEFAULT_PAGE_INDEX, 10).enqueue(new UserListFetchCallback(this));
        this.searchSocket = new BackgroundLoader(new WineTipsListener(this), getViewLifecycleOwner());
        return root;
    }

    @Override
    public final void onQueryTextChange(String newText) {
        // Ignored until onCreateView has built the adapter.
        if (this.friendsAdapter == null) {
            return;
        }
        this.searchQuery = newText;
        this.offset = DEFAULT_PAGE_INDEX;
        this.endReached = false;
        if (!TextUtils.isEmpty(newText)) {
            hideSections();
        } else {
            if (!TextRecognitionClient.isEnabled()) {
                this.friendsAdapter.showConnectSection(true);
            }
            if (this.selectedNetwork == null) {
                this.friendsAdapter.showTopUsers(true);
                this.friendsAdapter.showFeaturedUsers(true);
            }
        }
        this.friendsAdapter.showNoResults(false);
        if (this.selectedNetwork == null && TextUtils.isEmpty(newText)) {
            this.friendsAdapter.clearUsers();
        }
        if (TextUtils.isEmpty(newText) && this.selectedNetwork == null) {
            return;
        }
        dispatchQuery(newText);
    }

    /**
     * Rebinds every row from the adapter's current data each time the fragment resumes.
     */
    @Override
    public final void onResume() {
        super.onResume();
        this.friendsAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onSearchCleared() {
    }
}
