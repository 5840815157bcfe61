package cartlist;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.ArrayList;

/**
 * A vintage row of the cart's suggestion sections.
 */
public class VintageListItem {
    public final Vintage vintage;

    public VintageListItem(Vintage vintage) {
        this.vintage = vintage;
    }

    @Override
    public String toString() {
        String year = vintage.getYear();
        return vintage.getName() + (year != null && !vintage.getName().endsWith(year) ? " " + year : "");
    }

    /**
     * The wines the cart's sections share: those already shown (or in the cart) are not suggested
     * again.
     */
    public interface WineIdProvider {
        void addWineId(long id);

        ArrayList getWineIds();
    }
}
