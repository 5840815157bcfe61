/*
 * Single-method callback that receives a PreferenceProfileDetailBaseActivity.
 */
package app.deeplink;

import com.soltator.marketsection.activities.PreferenceProfileDetailBaseActivity;

public interface PreferenceProfileListener {

    void onProfileDetailReady(PreferenceProfileDetailBaseActivity preferenceProfileDetailBaseActivity);
}
