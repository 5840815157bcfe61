package bindings;

/**
 * A value registered under a class key (EnumHelpers.singletonMap); callers only pass it along.
 */
public interface Binding {
}
