/*
 * Maps a map entry whose value is an ArrayList to the int sum of its elements, each mapped through
 * RegionFragment(0).
 */
package app.ui;

import java.util.ArrayList;
import java.util.Map;
import java.util.function.Function;

public final class FlavorCountSumFunction implements Function {
    @Override
    public final Object apply(final Object o) {
        return ((ArrayList) ((Map.Entry) o).getValue()).stream().mapToInt(new RegionFragment(0)).sum();
    }
}
