/*
 * A label scan's state: a processing id, a status and matches_after_msec, all strings.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class BasicLabelScan implements Serializable {
    public String matches_after_msec;
    public String processing_id;
    public String status;
}
