package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.soltator.fragments.FindFriendsFragment;

import app.dispatch.CallbackAdapter;
import app.feed.NetworkPillsAdapter;
import app.ui.FindFriendsFragment2;
import app.ui2.Debouncer;
import sections.ConnectSection;
import soltator.web.app.R;

/**
 * Hosts FindFriendsFragment, which reads the LAUNCH_* extras of this screen's intent. The search
 * field's text reaches the fragment through queryTextListener. The fragment's connect buttons
 * report here: Facebook opens the Facebook friends screen, the other networks are searched in the
 * fragment.
 */
public class FindFriendsActivity extends BaseActivity implements ConnectSection.Listener {
    public static final int REQUEST_CODE = 0;

    public Fragment findFriendsFragment;

    public final SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            return onQueryTextChange(query);
        }

        @Override
        public boolean onQueryTextChange(String query) {
            if (findFriendsFragment instanceof FindFriendsFragment2) {
                ((FindFriendsFragment2) findFriendsFragment).onQueryTextChange(query);
            }
            return true;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_fragment_host);
        // The search field's text reaches queryTextListener once the typing pauses
        ((SearchView) findViewById(R.id.search_field)).setOnQueryTextListener(new Debouncer(600L, new CallbackAdapter(this, 20)).queryListener());
        findFriendsFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (findFriendsFragment == null) {
            findFriendsFragment = new FindFriendsFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, findFriendsFragment)
                    .commit();
        }
    }

    @Override
    public void selectNetwork(NetworkPillsAdapter.Network network) {
        if (NetworkPillsAdapter.Network.FACEBOOK.equals(network)) {
            startActivity(new Intent(this, FacebookFriendsActivity.class));
        } else if (findFriendsFragment instanceof FindFriendsFragment2) {
            ((FindFriendsFragment2) findFriendsFragment).selectNetwork(network);
        }
    }
}
