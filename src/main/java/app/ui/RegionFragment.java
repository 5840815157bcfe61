package app.ui;

import com.soltator.restmanager.vivinomodels.FlavorKeywordAndGroup;

import java.util.function.ToIntFunction;

/**
 * Maps a list element to an int, chosen by kind: 0 maps a FlavorKeywordAndGroup to its keyword
 * count (FlavorCountSumFunction sums them per flavor group).
 */
public final class RegionFragment implements ToIntFunction {
    public final int kind;

    public RegionFragment(int kind) {
        this.kind = kind;
    }

    @Override
    public final int applyAsInt(Object o) {
        switch (kind) {
            default:
                Integer count = ((FlavorKeywordAndGroup) o).flavorKeyword.count;
                return count != null ? count : 0;
        }
    }
}
