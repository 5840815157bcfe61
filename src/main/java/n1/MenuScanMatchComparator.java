package n1;

import com.soltator.restmanager.jsonModels.MenuScanMatch;

import java.util.Comparator;

/**
 * R8 lambda group of the app's comparators: the int picks the case.
 */
public final class MenuScanMatchComparator implements Comparator<Object> {
    public final int kind;

    public MenuScanMatchComparator(int i) {
        this.kind = i;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.kind) {
            case 2: {
                // Wine list matches in reading order: top to bottom, then left to right.
                MenuScanMatch one = (MenuScanMatch) first;
                MenuScanMatch two = (MenuScanMatch) second;
                if (one.rect != null && two.rect != null) {
                    int byTop = Integer.compare(one.rect.top, two.rect.top);
                    return byTop != 0 ? byTop : Integer.compare(one.rect.left, two.rect.left);
                }
                return Integer.compare(one.line, two.line);
            }
            default:
                return 0;
        }
    }
}
