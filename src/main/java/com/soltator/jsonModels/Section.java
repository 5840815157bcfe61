package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.List;

public class Section implements Serializable {
    public List hexColors;
    public List items;
    public String layout;
    public String sectionType;
    public String showMore;
    public String showTitle;
}
