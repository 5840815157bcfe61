/*
 * A minimal user record: numeric id, alias and image, each of which may be null.
 */
package com.soltator.jsonModels;

import com.soltator.restmanager.vivinomodels.WineImageBackend;
import java.io.Serializable;

public class BasicUser implements Serializable {
    public Long id;
    public String alias;
    public WineImageBackend image;
}
