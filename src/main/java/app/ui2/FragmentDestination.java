package app.ui2;

/** The step of the sign-in and sign-up flow that SiSuObserver shows. */
public enum FragmentDestination {
    ENTER_EMAIL,
    CREATE_PASSWORD,
    SIGNUP_DETAILS,
    SIGN_IN,
    GUEST_WARNING,
    MAGIC_LINK;

    // The steps as named after the screens that show them
    public static final FragmentDestination UserSignInFragment = SIGN_IN;
    public static final FragmentDestination CreatePasswordFragment = CREATE_PASSWORD;
    public static final FragmentDestination UserSignupDetailsFragment = SIGNUP_DETAILS;
}
