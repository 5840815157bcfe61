package app.support;

/** Scope of the help-center content an article request asks for. */
public enum ContentScope {
    DEFAULT
}
