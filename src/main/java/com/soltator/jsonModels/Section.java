/*
 * One discover section: its type, layout, item strings, hex colors by key and nullable flags for
 * showing the title and more.
 */
package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class Section implements Serializable {
    public Map<String, String> hexColors;
    public List<String> items;
    public LayoutType layout;
    public SectionType sectionType;
    public Boolean showMore;
    public Boolean showTitle;
}
