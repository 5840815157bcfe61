package settings.account;

import com.soltator.settings.SocialMediaDialogFragmentCompat;

// Host of the social media dialog: opens the chosen network option and shows its messages.
public interface ActionListener {
    void openSocialNetworkOption(SocialMediaDialogFragmentCompat.SocialNetworkOption option);

    void showMessage(int messageResId);
}
