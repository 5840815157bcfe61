/*
 * One comparator class for four orders, chosen by the kind given at construction together with a
 * matching source object. Kind 0 ranks wine styles by their position in a facet's id list. Kinds 1
 * and 2 put vintages with later wishlist times first, using a map from vintage id to UserVintage
 * or a band binder's wishlist time map. Every other kind orders user adventures by their index in
 * an AdventureOrder's list. A source of the wrong type for the kind fails with a
 * ClassCastException.
 */
package app.listeners2;

import adventures.AdventureOrder;
import com.soltator.activities.FilterSelectActivity;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.restmanager.vivinomodels.Facet;

import app.market.cards.WishlistBandBinder;
import wishlist.WishlistSection;

import java.util.Comparator;
import java.util.Map;
import java.util.Random;

public final class SortComparator implements Comparator {
    public final int kind;
    public final Object source;

    public SortComparator(Object obj, int i) {
        this.kind = i;
        this.source = obj;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // Styles listed in the facet come first, in facet order
                Facet facet = (Facet) this.source;
                WineStyle wineStyle = (WineStyle) obj;
                WineStyle wineStyle2 = (WineStyle) obj2;
                Random random = FilterSelectActivity.random;
                // A style in the facet sorts ahead of one that is not (-1 when only the left is
                // listed), and two unlisted styles compare equal.
                if (!facet.ids.contains(wineStyle.getId().toString()) || !facet.ids.contains(wineStyle2.getId().toString())) {
                    if (!facet.ids.contains(wineStyle.getId().toString()) && !facet.ids.contains(wineStyle2.getId().toString())) {
                        return 0;
                    }
                    return !facet.ids.contains(wineStyle.getId().toString()) ? 1 : -1;
                }
                // For example, with ids ["2","5"], style 2 has index 0 and style 5 has index 1, so
                // compare(2, 5) is negative and 2 comes first.
                return Integer.compare(facet.ids.indexOf(wineStyle.getId().toString()), facet.ids.indexOf(wineStyle2.getId().toString()));
            case 1:
                // Most recently wishlisted first
                Map map = (Map) this.source;
                Vintage vintage = (Vintage) obj;
                Vintage vintage2 = (Vintage) obj2;
                int i = WishlistSection.DEFAULT_POSITION;
                // The second vintage's time is compared with the first's, which gives descending
                // order, so a vintage wishlisted later sorts earlier. Every vintage being sorted
                // needs a map entry with a wishlisted_at time, or the call throws a
                // NullPointerException.
                return ((UserVintage) map.get(vintage2.getId())).getWishlisted_at().compareTo(((UserVintage) map.get(Long.valueOf(vintage.getId()))).getWishlisted_at());
            case 2:
                WishlistBandBinder wishlistBandBinder = (WishlistBandBinder) this.source;
                Vintage vintage3 = (Vintage) obj;
                Vintage vintage4 = (Vintage) obj2;
                // This is the same descending rule using the binder's wishlistedAt map, so every
                // vintage needs an entry there.
                return wishlistBandBinder.wishlistedAt.get(vintage4.getId()).compareTo(wishlistBandBinder.wishlistedAt.get(Long.valueOf(vintage3.getId())));
            default:
                AdventureOrder adventureOrder = (AdventureOrder) this.source;
                UserAdventure userAdventure = (UserAdventure) obj;
                UserAdventure userAdventure2 = (UserAdventure) obj2;
                // indexOf matches by equals. Adventures missing from the list sort first (-1 when
                // only the left is missing), the opposite of unlisted styles, which sort last.
                if (adventureOrder.adventures.indexOf(userAdventure) == -1 && adventureOrder.adventures.indexOf(userAdventure2) == -1) {
                    return 0;
                }
                if (adventureOrder.adventures.indexOf(userAdventure) == -1) {
                    return -1;
                }
                if (adventureOrder.adventures.indexOf(userAdventure2) == -1) {
                    return 1;
                }
                // For example, with list [A, B, C], compare(C, A) is Integer.compare(2, 0), which
                // is positive, so A comes first.
                return Integer.compare(adventureOrder.adventures.indexOf(userAdventure), adventureOrder.adventures.indexOf(userAdventure2));
        }
    }
}
