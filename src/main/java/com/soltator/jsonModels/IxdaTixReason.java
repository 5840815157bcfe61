/*
 * A reason choice with an icon and text that may hold sub-reasons of its own type, so reasons form
 * a tree of any depth.
 */
package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.ArrayList;

public class IxdaTixReason implements Serializable {
    public com.soltator.jsonModels.IxdaTixReason.IconType iconType;
    public Long id;
    public ArrayList<com.soltator.jsonModels.IxdaTixReason> subReasons;
    public String text;

    public static class IconType implements Serializable {
        public int drawableId;
    }
}
