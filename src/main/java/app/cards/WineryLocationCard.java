package app.cards;

import android.content.Context;

import com.soltator.databasemanager.vivinomodels.Winery;

/**
 * The winery page's location card: a tap on its map opens the winery's place in a maps app
 * (see app.dispatch.CallbackAdapter.onMapClick).
 */
public final class WineryLocationCard {
    public final Context context;
    public Winery winery;

    public WineryLocationCard(Context context, Winery winery) {
        this.context = context;
        this.winery = winery;
    }
}
