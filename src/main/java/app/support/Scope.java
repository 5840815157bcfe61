package app.support;

/** Which help-center articles a support request covers. */
public enum Scope {
    ALL
}
