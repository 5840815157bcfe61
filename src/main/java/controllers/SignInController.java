package controllers;

/** Drives a sign-in screen; refresh redraws it for the current sign-in state. */
public interface SignInController {
    void refresh();
}
