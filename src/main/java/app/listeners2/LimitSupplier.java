/*
 * Supplies a fixed list limit chosen by limitType: 0 gives 11, 1 gives 4, and any other value
 * gives 9.
 */
package app.listeners2;

import app.list.ListLimits;

public final class LimitSupplier implements ListLimits.LimitProvider {

    public final int limitType;

    public LimitSupplier(int limitType) {
      this.limitType = limitType;
    }

    @Override
    public final int getLimit() {
        switch (limitType) {
            case 0: return 11;
            case 1: return 4;
            default: return 9;
        }
    }
}
