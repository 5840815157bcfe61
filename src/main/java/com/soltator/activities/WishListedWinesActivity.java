package com.soltator.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.soltator.profile.WishlistFragment;
import com.soltator.views.ViewUtils;

import soltator.web.app.R;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Shows one user's wishlist in a pager with a single page. The intent must carry a user ID or an
 * SEO name, or the activity finishes at once.
 */
public class WishListedWinesActivity extends BaseActivity
{
    /**
     * ID of the user whose wishlist is shown.
     */
    public long userId;
    /**
     * SEO name of the user, used when no user ID is given.
     */
    public String userSeo;
    /**
     * Wishlist page view adapter.
     */
    public WishlistPagerAdapter pagerAdapter;


    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wishlisted_wines);

        // Sets up the view pager.
        ViewPager viewPager = findViewById(R.id.view_pager);
        
        // Sets the action bar.
        if (null != getSupportActionBar())
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            ViewUtils.setActionBarTypeface(this);
        }

        if (null != getIntent())
        {
            // A missing extra reads as 0. If the SEO name is also empty, the check below finishes
            // the activity.
            userId = getIntent().getLongExtra(
                    "arg_user_id",
                    0);

            userSeo = getIntent().getStringExtra("arg_user_seo");
        }

        // With neither identifier, no adapter is created and pagerAdapter stays null.
        if ((0 == userId) && (TextUtils.isEmpty(userSeo)))
        {
            supportFinishAfterTransition();
        }
        else
        {
            // Creates the adapter.
            pagerAdapter = new WishlistPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        if (android.R.id.home == item.getItemId())
        {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // Refreshes the wishlist list when the activity is shown again.
        if (pagerAdapter.fragment != null)
        {
            RecyclerView.Adapter adapter = pagerAdapter.fragment.adapter;
            if (adapter != null)
            {
                // Rebinds every row to the fragment adapter's current data each time the screen
                // comes back.
                adapter.notifyDataSetChanged();
            }
        }
    }

    public final class WishlistPagerAdapter
            extends FragmentStatePagerAdapter
    {
        public WishlistFragment fragment;

        public WishlistPagerAdapter(FragmentManager fm)
        {
            super(fm, 0);
        }

        @Override
        public final Fragment getItem(int i)
        {
            // The fragment gets the same argument keys that this activity read from its intent.
            Bundle arguments = new Bundle();
            arguments.putLong("arg_user_id", userId);
            arguments.putString("arg_user_seo", userSeo);
            WishlistFragment wishlistFragment = new WishlistFragment();
            wishlistFragment.setArguments(arguments);
            // Holds only the most recently created fragment, which onResume uses. It is replaced
            // each time the pager asks for the page.
            fragment = wishlistFragment;
            return wishlistFragment;
        }

        @Override
        public final int getCount()
        {
            return 1; // There is only one tab.
        }

        @Override
        public final int getItemPosition(Object object) 
        {
            // POSITION_NONE makes the pager treat the page as changed on every
            // notifyDataSetChanged. The fragment is then recreated through getItem().
            return PagerAdapter.POSITION_NONE;
        }
    }
}
