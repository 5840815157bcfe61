/*
 * An IxdaTix record: its id, the list of options and a string-to-string map of states.
 */
package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class IxdaTix implements Serializable {
    public long id;
    public List<IxdaTixOptions> options;
    public Map<String,String> states;
}
