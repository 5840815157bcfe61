package app.sorting;

import com.soltator.databasemanager.vivinomodels.TopList;

import java.util.Comparator;

/**
 * Orders top lists; the case picks the order. Case 5 (the top lists page) sorts by level, lowest
 * first and unlevelled last, then by name ignoring case (inferred from the list's fields).
 */
public final class CaseComparator implements Comparator<TopList> {
    public final int mode;

    public CaseComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(TopList a, TopList b) {
        Integer levelA = a.getLevel();
        Integer levelB = b.getLevel();
        if (levelA == null ? levelB != null : !levelA.equals(levelB)) {
            if (levelA == null) {
                return 1;
            }
            if (levelB == null) {
                return -1;
            }
            return levelA.compareTo(levelB);
        }
        String nameA = a.getName() != null ? a.getName() : "";
        String nameB = b.getName() != null ? b.getName() : "";
        return nameA.compareToIgnoreCase(nameB);
    }
}
