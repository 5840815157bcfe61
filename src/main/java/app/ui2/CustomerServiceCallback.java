package app.ui2;

/** Told when a help-center request ends; kind tells which screen asked (7: the FAQ and help pages). */
public final class CustomerServiceCallback {
    public final Object target;
    public final int kind;

    public CustomerServiceCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}
