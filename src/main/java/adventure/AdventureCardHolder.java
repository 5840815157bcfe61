package adventure;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.ImageView;

import com.soltator.databasemanager.vivinomodels.UserAdventure;

/**
 * The card of one of the user's wine adventures: its cover opens the adventure, its vote button
 * votes for it once. It stands as the Context that the card's clicks start screens from.
 */
public class AdventureCardHolder extends ContextWrapper {
    public final UserAdventure userAdventure;
    // The same adventure, under the name the cover click reads
    public final UserAdventure adventureDetails;
    public final ImageView coverImage;
    public final View voteButton;

    public AdventureCardHolder(Context context, UserAdventure userAdventure, ImageView coverImage, View voteButton) {
        super(context);
        this.userAdventure = userAdventure;
        this.adventureDetails = userAdventure;
        this.coverImage = coverImage;
        this.voteButton = voteButton;
    }

    public void setVotingEnabled(boolean enabled) {
        voteButton.setEnabled(enabled);
    }
}
