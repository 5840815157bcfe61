package ordering;

import com.soltator.databasemanager.vivinomodels.WineBandInteraction;

import java.util.Comparator;

/** Orders band interactions by weight, the heaviest first; a missing weight counts as 0 (inferred). */
public final class InteractionComparator implements Comparator<WineBandInteraction> {
    private final int mode;

    public InteractionComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(WineBandInteraction a, WineBandInteraction b) {
        return Integer.compare(weight(b), weight(a));
    }

    private static int weight(WineBandInteraction interaction) {
        Integer weight = interaction.getWeight();
        return weight != null ? weight : 0;
    }
}
