/*
 * Pages a list of wine style facts: each page inflates a fact item, shows one fact in quotes, and
 * is added to and later removed from the container. The page view itself is the key object, and no
 * state is saved.
 */
package app.cards;

import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.soltator.databasemanager.vivinomodels.WineStyleFacts;

import java.util.List;

import soltator.web.app.R;

public final class WineStyleFactsPagerAdapter extends PagerAdapter {
    public final WineStyleAdapter owner;
    /**
     * Raw list; each element is cast to WineStyleFacts when a page is built.
     */
    public final List facts;

    public WineStyleFactsPagerAdapter(WineStyleAdapter wineStyleAdapter, List list) {
        this.owner = wineStyleAdapter;
        this.facts = list;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        viewGroup.removeView((View) obj);
    }

    @Override
    public final int getCount() {
        // The page count is the list size, so the list must be non-null.
        return this.facts.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(this.owner.activity).inflate(R.layout.wine_style_page_interesting_facts_item, viewGroup, false);
        TextView textView = (TextView) inflate.findViewById(R.id.textView);
        List list = this.facts;
        // The text is set only when the list has entries.
        if (list != null && list.size() > 0) {
            // Example: a fact reading Old vines wraps to "Old vines", with the quotes added here.
            textView.setText("\"" + ((WineStyleFacts) this.facts.get(i)).getFact() + "\"");
        }
        viewGroup.addView(inflate);
        return inflate;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        // The key returned by instantiateItem is the page view, so identity comparison matches it.
        return view == obj;
    }

    @Override
    public final Parcelable saveState() {
        // No pager state is saved.
        return null;
    }
}
