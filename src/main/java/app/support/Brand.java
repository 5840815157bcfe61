package app.support;

/** The brand whose help-center content a support request asks for. */
public enum Brand {
    SOLTATOR_WINE_CLUB
}
