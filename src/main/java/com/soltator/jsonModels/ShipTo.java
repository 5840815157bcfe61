package com.soltator.jsonModels;

import java.io.Serializable;

public class ShipTo implements Serializable {
}
