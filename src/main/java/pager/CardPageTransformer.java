package pager;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/** Lets the neighbouring cards peek in: each page is moved towards the current one by the margin. */
public final class CardPageTransformer implements ViewPager2.PageTransformer {
    private final float margin;

    public CardPageTransformer(float margin) {
        this.margin = margin;
    }

    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(-2 * margin * position);
    }
}
