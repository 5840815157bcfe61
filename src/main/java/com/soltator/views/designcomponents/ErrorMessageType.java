package com.soltator.views.designcomponents;

/** How an input field shows its message: BLOCKER stops the form, WARNING only advises. */
public enum ErrorMessageType {
    BLOCKER,
    WARNING
}
