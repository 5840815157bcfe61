package com.soltator.views.designcomponents;

import java.util.regex.Pattern;

/** The part of an error message that can be tapped, found by a pattern. */
public enum ClickablePatternType {
    EMAIL(android.util.Patterns.EMAIL_ADDRESS);

    public final Pattern pattern;

    ClickablePatternType(Pattern pattern) {
        this.pattern = pattern;
    }
}
