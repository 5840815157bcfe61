package yp;

// How the help screens are navigated when opened (FaqRequest).
public enum NavigationStyle {
    DEFAULT
}
