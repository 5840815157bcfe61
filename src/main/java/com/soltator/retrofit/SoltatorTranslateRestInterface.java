package com.soltator.retrofit;

/**
 * The translation service's REST interface. The translation screen holds one, and no code calls
 * a method on it.
 */
public interface SoltatorTranslateRestInterface {
}
