package yp;

// How the help screens animate in (FaqRequest).
public enum TransitionStyle {
    DEFAULT
}
