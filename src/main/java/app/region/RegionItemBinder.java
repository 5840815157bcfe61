package app.region;

import android.content.Context;

import com.soltator.databasemanager.vivinomodels.Region;

/** A region row of a list; a tap opens the region's page (ActionClickListener's default case). */
public class RegionItemBinder {
    public final Context context;
    public final Region region;

    public RegionItemBinder(Context context, Region region) {
        this.context = context;
        this.region = region;
    }
}
