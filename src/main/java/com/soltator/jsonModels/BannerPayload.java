package com.soltator.jsonModels;

import java.io.Serializable;

public class BannerPayload implements Serializable {
    public String email;
    // The survey answer picked (its option id)
    public String answer;

    public BannerPayload() {
    }
}
