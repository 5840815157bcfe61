package com.soltator.jsonModels;

import java.io.Serializable;

public class AddressWSPayload implements Serializable {
}
