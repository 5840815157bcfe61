package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A signal sent to the backend: its type, the object it is about and any extra data.
 */
public class SignalInput implements Serializable {
    public SignalType.Name type_name;
    public Number value;
    public HashMap<String, Object> metadata;

    public SignalInput() {
    }

    public SignalInput(SignalType.Name typeName, Number value) {
        this.type_name = typeName;
        this.value = value;
    }

    public SignalInput(SignalType.Name typeName, Number value, java.util.Map<String, ?> metadata) {
        this(typeName, value);
        this.metadata = metadata != null ? new HashMap<String, Object>(metadata) : null;
    }
}
