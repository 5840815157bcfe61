/*
 * Supplies the fragments for a profile's tab pager from an ordered tab list. loadTabs rebuilds
 * that list, and every reader accesses it under a lock on the adapter. Positions come from the
 * list, so createFragment, indexOfTab and getTabTitle only match the pager after loadTabs has run;
 * before that the count is zero. Subclasses supply the tab label and subtitle text. The Tried,
 * Liked and Disliked fragments receive the adapter's object type.
 */
package app.adapters;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.adapter.FragmentViewHolder;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.marketsection.fragments.AchievementsFragment;
import com.soltator.marketsection.fragments.DislikeFragment;
import com.soltator.marketsection.fragments.LikeFragment;
import com.soltator.marketsection.fragments.TriedFragment;

import java.util.ArrayList;
import java.util.List;

import app.auth.AuthManager;
import app.ui2.FeatureToggles;

public abstract class ProfileTabsAdapter extends FragmentStateAdapter {
    /**
     * Guarded by synchronized(this) in every method that reads or rebuilds it, because loadTabs
     * clears and refills it in place.
     */
    public final ArrayList<Tab> tabs = new ArrayList<>(4);
    public final ObjectTypeId objectType;

    public ProfileTabsAdapter(@NonNull FragmentActivity fa, ObjectTypeId objectType) {
        super(fa);
        this.objectType = objectType;
    }

    public abstract String getTabLabel(Tab tab);
    public abstract String getTabSubtitle(Tab tab);


    @Override
    public int getItemCount() {
        synchronized (this) {
            return this.tabs.size();
        }
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        synchronized (this) {
            final Tab tab = this.tabs.get(position);
            switch (tab) {
                case ACHIEVEMENTS: {
                    // The country stays null when AuthManager has no current user.
                    String countryCode = null;
                    if (AuthManager.getCurrentUser() != null) {
                        countryCode = AuthManager.getCurrentUser().getAddress().country;
                    }
                    final long pageUserId = CoreApplication.getCurrentUserId();
                    Bundle args = new Bundle();
                    // Achievements always gets STYLE as its object type, not the adapter's
                    // objectType, plus the current user's id.
                    args.putSerializable("object_type_id", ObjectTypeId.STYLE);
                    args.putSerializable("country_code", countryCode);
                    args.putLong("arg_user_id", pageUserId);
                    Fragment fragment = new AchievementsFragment();
                    fragment.setArguments(args);
                    return fragment;
                }
                case TRIED: {
                    final long pageUserId = CoreApplication.getCurrentUserId();
                    Bundle args = new Bundle();
                    args.putSerializable("object_type_id", objectType);
                    args.putLong("arg_user_id", pageUserId);
                    Fragment fragment = new TriedFragment();
                    fragment.setArguments(args);
                    return fragment;
                }
                default: {
                    Bundle args = new Bundle();
                    args.putSerializable("object_type_id", objectType);
                    // The only tab left here besides LIKE is DISLIKE, which gets a
                    // DislikeFragment; neither of them receives a user id.
                    Fragment fragment = tab == Tab.LIKE
                            ? new LikeFragment()
                            : new DislikeFragment();
                    fragment.setArguments(args);
                    return fragment;
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull FragmentViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        holder.getItemId();
    }

    /** The same position under the name the tab click listeners use. */
    public int indexOf(ProfileTabsAdapter.Tab tab) {
        return indexOfTab(tab);
    }

    /**
     * Linear search over the current tabs. Returns -1 when the tab is absent, for example
     * ACHIEVEMENTS while its feature toggle is off.
     */
    public int indexOfTab(ProfileTabsAdapter.Tab tab) {
        synchronized (this) {
            for (int i = 0; i < this.tabs.size(); i++) {
                if (tab.equals(this.tabs.get(i))
                ) {
                    return i;
                }
            }
            return -1;
        }
    }

    public String getTabTitle(int position) {
        synchronized (this) {
            // An out-of-range position throws inside the try and, like any other failure, yields
            // an empty title.
            try {
                ProfileTabsAdapter.Tab tab = this.tabs.get(position);
                switch (tab) {
                    case TRIED: {
                        return "Tried";
                    }
                    case LIKE: {
                        return "Liked";
                    }
                    case DISLIKE: {
                        return "Disliked";
                    }
                    case ACHIEVEMENTS: {
                        return "Achievements";
                    }
                }
            } catch (Exception ignored) {
            }
            return "";
        }
    }

    public enum Tab {
        ACHIEVEMENTS,
        TRIED,
        LIKE,
        DISLIKE
    }

    /**
     * ACHIEVEMENTS is added first, and only when its toggle is on, so the other tabs shift: with
     * the toggle on TRIED sits at position 1, and with it off at 0. Clearing first keeps repeated
     * calls from duplicating tabs.
     */
    public void loadTabs() {
        synchronized (this) {
            synchronized (this) {
                this.tabs.clear();
                if (FeatureToggles.isAchievementsEnabled()) {
                    this.tabs.add(Tab.ACHIEVEMENTS);
                }
                this.tabs.add(Tab.TRIED);
                this.tabs.add(Tab.LIKE);
                this.tabs.add(Tab.DISLIKE);
            }
        }
    }
}
