package com.soltator.restmanager.jsonModels;

import java.io.Serializable;

public class EmailValidityCheckModel implements Serializable {
    public String error;
    public String suggestionModel;
    public boolean valid;
    public String warning;
}
