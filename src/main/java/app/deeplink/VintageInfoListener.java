/*
 * Single-method interface through which implementers receive a FetchVintageInfoActivity.
 */
package app.deeplink;

import com.soltator.marketsection.activities.FetchVintageInfoActivity;

public interface VintageInfoListener {
    void onVintageInfo(FetchVintageInfoActivity vintageDetailsActivity);
}
