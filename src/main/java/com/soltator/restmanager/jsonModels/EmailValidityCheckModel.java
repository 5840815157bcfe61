package com.soltator.restmanager.jsonModels;

import java.io.Serializable;

public class EmailValidityCheckModel implements Serializable {
    public String error;
    public SuggestionModel suggestionModel;
    public boolean valid;
    public String warning;

    /** The address the server suggests instead, with the message that offers it. */
    public static class SuggestionModel implements Serializable {
        public String message;
    }
}
