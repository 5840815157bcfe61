/*
 * Raw Function whose behaviour is fixed by mode at construction: mode 0 maps a Merchant to its id,
 * and any other mode turns a Map.Entry into a MixedCase through fromEntry; a wrong input type
 * throws ClassCastException.
 */
package app.ui;

import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.restmanager.jsonModels.MixedCase;

import java.util.Map;
import java.util.function.Function;

public final class MapperFunction implements Function {
    public final int mode;

    public MapperFunction(final int mode) {
        this.mode = mode;
    }

    @Override
    public final Object apply(final Object obj) {
        switch (this.mode) {
            case 0: {
                return ((Merchant)obj).getId();
            }
            default: {
                return MixedCase.fromEntry((Map.Entry)obj);
            }
        }
    }
}
