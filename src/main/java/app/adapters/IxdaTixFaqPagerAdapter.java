/*
 * Backs a ViewPager2 with one page per FAQ topic, in list order. Each page's fragment is built
 * from arguments only: the topic always, plus the stored id for the one topic that opens a
 * taste-profile page. The list is held by reference, so the page count follows its current size.
 */
package app.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.soltator.marketsection.fragments.IxdaTixFAQDetailFragment;
import com.soltator.marketsection.fragments.IxdaTixFAQTasteProfileFragment;

import java.util.List;

import app.faq.FaqTopic;
import app.listeners.IxdaTixTasteProfileFragment;

public final class IxdaTixFaqPagerAdapter extends FragmentStateAdapter {
    public final List<FaqTopic> faqItems;
    public final long userId;

    public IxdaTixFaqPagerAdapter(long userId2, FragmentActivity fragmentActivity, List<FaqTopic> list) {
        super(fragmentActivity);
        this.userId = userId2;
        this.faqItems = list;
    }

    @Override
    public final int getItemCount() {
        return this.faqItems.size();
    }

    @Override
    public final Fragment createFragment(int position) {
        FaqTopic faqTopic = this.faqItems.get(position);
        // Every topic except the one with ordinal 1 opens the generic detail fragment; ordinal 1
        // falls through to the taste-profile fragment below.
        if (faqTopic.ordinal() != 1) {
            int detailCode = IxdaTixFAQDetailFragment.DEFAULT_CODE;
            Bundle bundle = new Bundle();
            // All state is passed through the arguments bundle, so a fragment the pager recreates
            // later still receives its topic.
            bundle.putSerializable("SELECTED_WINE_CLUB_FAQ", faqTopic);
            Fragment ixdaTixFAQDetailFragment = new IxdaTixFAQDetailFragment();
            ixdaTixFAQDetailFragment.setArguments(bundle);
            return ixdaTixFAQDetailFragment;
        }
        long j = this.userId;
        int i = IxdaTixTasteProfileFragment.DEFAULT_CODE;
        Bundle bundle2 = new Bundle();
        // The stored id travels under the "wine_club_id" key, alongside the same topic key the
        // detail page uses.
        bundle2.putLong("wine_club_id", j);
        bundle2.putSerializable("SELECTED_WINE_CLUB_FAQ", faqTopic);
        IxdaTixFAQTasteProfileFragment ixdaTixFAQTasteProfileFragment = new IxdaTixFAQTasteProfileFragment();
        ixdaTixFAQTasteProfileFragment.setArguments(bundle2);
        return ixdaTixFAQTasteProfileFragment;
    }
}
