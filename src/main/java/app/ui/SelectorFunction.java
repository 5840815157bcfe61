/*
 * Raw Function selected by mode: mode 0 maps a Merchant to its id, and any other mode maps a
 * HashMap to a stream over its keys, which can be consumed only once.
 */
package app.ui;

import com.soltator.databasemanager.vivinomodels.Merchant;

import java.util.HashMap;
import java.util.function.Function;

public final class SelectorFunction implements Function {
    public final int mode;

    public SelectorFunction(final int i) {
        this.mode = i;
    }

    @Override
    public final Object apply(final Object obj) {
        switch (this.mode) {
            case 0:
                return ((Merchant) obj).getId();
            default:
                return ((HashMap) obj).keySet().stream();
        }
    }
}
