/*
 * Maps a FlavorKeywordAndGroup to the count of its flavor keyword, as an untyped Function for
 * stream use.
 */
package app.ui;

import com.soltator.restmanager.vivinomodels.FlavorKeywordAndGroup;

import java.util.function.Function;

public final class FlavorKeywordCountFunction implements Function {
    @Override
    public final Object apply(final Object o) {
        return ((FlavorKeywordAndGroup) o).flavorKeyword.count;
    }
}
