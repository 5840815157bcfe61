/*
 * Delivery instruction settings; support is a nullable Integer, so it is null when not sent.
 */
package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;

public class InstructionsBackend implements Serializable {
    public Integer support;
}
