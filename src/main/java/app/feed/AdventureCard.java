package app.feed;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.User;

import app.base.ActivityHost;
import app.base.BaseBandAdapter;

/** The profile's card of the signed-in user's adventures: its rows show only while visible. */
public final class AdventureCard extends BaseBandAdapter {
    public final User user;
    public final FragmentActivity activity;
    public boolean visible = true;

    public AdventureCard(User user, ActivityHost host, FragmentActivity activity) {
        super(host);
        this.user = user;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return visible ? items.size() : 0;
    }
}
