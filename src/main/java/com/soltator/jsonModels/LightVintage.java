package com.soltator.jsonModels;

import java.io.Serializable;

/**
 * A vintage of a hand-added wine, as the backend stored it.
 */
public class LightVintage implements Serializable {
    public long id;
}
