/*
 * Carries one input field error from where it is built to the view that shows it. All four values
 * are fixed at construction and only read back through the getters.
 */
package com.soltator.models;

import com.soltator.views.designcomponents.ClickablePatternType;
import com.soltator.views.designcomponents.ErrorMessageType;

/** An input field's error: its kind, text, and whether matches of a pattern in it can be tapped. */
public class InputFieldErrorModel {
    private final ErrorMessageType errorMessageType;
    private final String errorString;
    private final boolean errorClickable;
    private final ClickablePatternType clickablePatternType;

    /**
     * Delegates to the full constructor with errorClickable false and a null pattern type, so
     * callers of getClickablePatternType must handle null for errors built this way.
     */
    public InputFieldErrorModel(ErrorMessageType errorMessageType, String errorString) {
        this(errorMessageType, errorString, false, null);
    }

    public InputFieldErrorModel(ErrorMessageType errorMessageType, String errorString, boolean errorClickable, ClickablePatternType clickablePatternType) {
        this.errorMessageType = errorMessageType;
        this.errorString = errorString;
        this.errorClickable = errorClickable;
        this.clickablePatternType = clickablePatternType;
    }

    public ErrorMessageType getErrorMessageType() {
        return errorMessageType;
    }

    public String getErrorString() {
        return errorString;
    }

    public boolean getErrorClickable() {
        return errorClickable;
    }

    public ClickablePatternType getClickablePatternType() {
        return clickablePatternType;
    }
}
