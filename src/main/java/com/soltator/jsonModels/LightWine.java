package com.soltator.jsonModels;

import java.io.Serializable;

/**
 * A wine the user added by hand, as the backend stored it.
 */
public class LightWine implements Serializable {
    public long id;
}
