package com.soltator.requestbodies;

import java.io.Serializable;

/**
 * Why a box is skipped: the chosen reason and the user's own words.
 */
public class SkipForm implements Serializable {
    public Long reason_id;
    public String feedback;

    public SkipForm() {
    }

    public SkipForm(Long reasonId, String feedback) {
        this.reason_id = reasonId;
        this.feedback = feedback;
    }
}
