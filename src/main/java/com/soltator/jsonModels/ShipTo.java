package com.soltator.jsonModels;

import java.io.Serializable;

/** How a country's address format asks for the destination: "required", "optional" or "none". */
public class ShipTo implements Serializable {
    public String state;
    public String zip;
}
