/*
 * A winery's sponsored content: text and extract, language, image, its own id and the winery id,
 * which is a nullable Long.
 */
package com.soltator.restmanager.jsonModels;

import com.soltator.restmanager.vivinomodels.WineImageBackend;
import java.io.Serializable;

public class WinerySponsorshipBackend implements Serializable {
    public String extract;
    public WineImageBackend image;
    public Long wineryId;
    public String content;
    public long id;
    public String language;
}
