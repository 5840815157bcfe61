package com.soltator.models;

import java.io.Serializable;

/** A takeover image in a low and a high resolution (URLs). */
public class Image implements Serializable {
    public String low_res;
    public String hi_res;
}
