/*
 * Holds the views of the product showcase screen as public fields, among them the page indicator,
 * a progress overlay and the pager. Nothing is looked up or checked here: the constructor stores
 * whatever views it is given, nulls included.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * The product showcase (intro) screen; ProductShowcaseActivity looks the views up. showcaseLayout is the root itself.
 */
public final class ProductShowcaseBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final RelativeLayout bottomLayout;
    public final CirclePageIndicator indicator;
    public final FrameLayout progressBar;
    public final RelativeLayout showcaseLayout;
    public final TextView txtIHaveAnAccount;
    public final TextView txtTryUsOut;
    public final ViewPager viewFlipperproductshowcase;

    public ProductShowcaseBinding(RelativeLayout rootView, RelativeLayout bottomLayout, CirclePageIndicator indicator, FrameLayout progressBar, RelativeLayout showcaseLayout, TextView txtIHaveAnAccount, TextView txtTryUsOut, ViewPager viewFlipperproductshowcase) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.indicator = indicator;
        this.progressBar = progressBar;
        this.showcaseLayout = showcaseLayout;
        this.txtIHaveAnAccount = txtIHaveAnAccount;
        this.txtTryUsOut = txtTryUsOut;
        this.viewFlipperproductshowcase = viewFlipperproductshowcase;
    }

    /**
     * Returns the root typed as RelativeLayout, narrower than the View that ViewBinding declares,
     * so callers get layout methods without a cast.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
