package app.ui2;

import java.util.HashMap;

/**
 * The values of a support form, handed to the case service with its configuration; kind tells
 * which form they come from (8: the support form).
 */
public final class FormDataAdapter {
    public final HashMap fields;
    public final int kind;

    public FormDataAdapter(HashMap fields, int kind) {
        this.fields = fields;
        this.kind = kind;
    }
}
