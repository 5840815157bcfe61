/*
 * Supplies a fixed list limit chosen by kind: 0 gives 12, 1 gives 5, and any other value,
 * negatives included, gives 10.
 */
package app.listeners2;

import app.list.ListLimits;

public final class ItemLimitProvider implements ListLimits.LimitProvider {
    public final int kind;

    public ItemLimitProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final int getLimit() {
        switch (kind) {
            case 0:
                return 12;
            case 1:
                return 5;
            default:
                return 10;
        }
    }
}
