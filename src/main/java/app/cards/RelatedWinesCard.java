package app.cards;

import android.content.Context;

import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyleRelated;

import java.util.List;

import app.base.ActivityHost;
import app.database.AppDatabase;
import sections.NamedListSection;

/** The style page's card of related styles, one line each by name; empty until show(). */
public class RelatedWinesCard extends NamedListSection {
    public Context context;
    public List<WineStyleRelated> relatedStyles;

    public RelatedWinesCard(ActivityHost host) {
        super(host);
    }

    public void show() {
        update();
    }

    @Override
    protected List<?> entries() {
        return relatedStyles;
    }

    @Override
    protected String label(Object entry) {
        // A related style with no local row shows an empty line.
        Long relatedId = ((WineStyleRelated) entry).getRelated_id();
        WineStyle style = relatedId != null ? AppDatabase.getWineStyleDao().load(relatedId) : null;
        return style != null && style.getName() != null ? style.getName() : "";
    }
}
