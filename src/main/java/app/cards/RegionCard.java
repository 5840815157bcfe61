package app.cards;

import android.content.Context;

import com.soltator.databasemanager.vivinomodels.Region;

import java.util.Collections;
import java.util.List;

import app.base.ActivityHost;
import sections.NamedListSection;

/** The style page's card of the style's home region; empty until show() with a region. */
public class RegionCard extends NamedListSection {
    public Context context;
    public Region region;

    public RegionCard(ActivityHost host) {
        super(host);
    }

    public void show() {
        update();
    }

    @Override
    protected List<?> entries() {
        return region == null ? null : Collections.singletonList(region.getName());
    }
}
