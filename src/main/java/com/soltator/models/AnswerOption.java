package com.soltator.models;

import java.io.Serializable;

/** One answer of a takeover survey. */
public class AnswerOption implements Serializable {
    public String id;
    public String text;
}
