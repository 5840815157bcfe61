package app.ui2;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * The values of a support form, handed to the case service with its configuration, which reads
 * them through get(); kind tells which form they come from (8: the support form).
 */
public final class FormDataAdapter implements Supplier<Map<?, ?>> {
    public final HashMap fields;
    public final int kind;

    public FormDataAdapter(HashMap fields, int kind) {
        this.fields = fields;
        this.kind = kind;
    }

    @Override
    public Map<?, ?> get() {
        return fields;
    }
}
