package app.corrections;

/** A screen that holds a vintage box fragment and shows its loading state. */
public interface VintageBoxHost {
    void setLoading(boolean loading);
}
