/*
 * Holds the header's views as final fields from the constructor and returns the ConstraintLayout
 * root; this class has no inflate or bind method.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.soltator.views.OvalImageView;
import com.soltator.views.StardustTextureView;

/**
 * The header of the taste profile band; TasteProfileAdapter looks the views up. tasteProfileHeader is the root itself.
 */
public final class TasteProfileHeaderBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView badge;
    /**
     * Nothing enforces that this equals rootView: the constructor stores the two arguments
     * separately.
     */
    public final ConstraintLayout tasteProfileHeader;
    public final StardustTextureView stardust;
    public final OvalImageView userProfileImage;
    public final TextView yourTasteProfile;
    public final TextView yourTasteProfileDescription;

    public TasteProfileHeaderBinding(ConstraintLayout rootView, ImageView badge, ConstraintLayout tasteProfileHeader, StardustTextureView stardust, OvalImageView userProfileImage, TextView yourTasteProfile, TextView yourTasteProfileDescription) {
        this.rootView = rootView;
        this.badge = badge;
        this.tasteProfileHeader = tasteProfileHeader;
        this.stardust = stardust;
        this.userProfileImage = userProfileImage;
        this.yourTasteProfile = yourTasteProfile;
        this.yourTasteProfileDescription = yourTasteProfileDescription;
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns the stored root exactly as passed, with no null check.
        return rootView;
    }
}
