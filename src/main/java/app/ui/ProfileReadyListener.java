/*
 * Single-method callback that receives a ProfileFragment when its caller invokes it.
 */
package app.ui;

import com.soltator.fragments.ProfileFragment;

public interface ProfileReadyListener {
	void onProfileLoaded(ProfileFragment wineGroupProfileFragment);
}
