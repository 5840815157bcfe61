/*
 * One filter facet: a name with lists of ids and of result counts.
 */
package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;
import java.util.List;

public class Facet implements Serializable {
    public String name;
    public List<String> ids;
    public List<Integer> results;
}
