package app.cards;

import android.content.Context;

import com.soltator.databasemanager.vivinomodels.Grape;

import app.base.ActivityHost;
import sections.GrapeListSection;

/** The style page's card of the grapes the style is made from; empty until show() with grapes. */
public class GrapeCard extends GrapeListSection {
    public Context context;

    public GrapeCard(ActivityHost host) {
        super(host);
    }

    public void show() {
        update();
    }

    @Override
    protected String label(Object entry) {
        return entry instanceof Grape ? ((Grape) entry).getName() : super.label(entry);
    }
}
