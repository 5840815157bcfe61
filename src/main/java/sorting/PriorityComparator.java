package sorting;

import com.soltator.databasemanager.vivinomodels.WineBandInteraction;

import java.util.Comparator;

// Comparators of several lists, chosen by id.
public final class PriorityComparator implements Comparator<Object> {
    public final int id;

    public PriorityComparator(int id) {
        this.id = id;
    }

    @Override
    public int compare(Object first, Object second) {
        switch (id) {
            case 4:
                // Band interactions, highest weight first; a missing weight counts as 0.
                return Integer.compare(weightOf((WineBandInteraction) second), weightOf((WineBandInteraction) first));
            default:
                throw new IllegalStateException("Unknown comparator id " + id);
        }
    }

    private static int weightOf(WineBandInteraction interaction) {
        return interaction.getWeight() != null ? interaction.getWeight() : 0;
    }
}
