package profile;

import androidx.lifecycle.ViewModel;

/** The profile's state that its image loader reads: the profile image's address. */
public class ProfileViewModel2 extends ViewModel {
    public String imageUrl;
}
