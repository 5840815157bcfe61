/*
 * A plain id and name pair sent by the backend.
 */
package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;

public class OptionBackend implements Serializable {
    public long id;
    public String name;
}
