package com.soltator.models;

/** Where a takeover message is shown; names match the server's values. */
public enum MessageLocation {
    banner,
    confirm,
    success
}
