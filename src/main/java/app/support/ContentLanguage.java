package app.support;

/** Language of the help-center content an article request asks for; DEFAULT is the app's. */
public enum ContentLanguage {
    DEFAULT
}
