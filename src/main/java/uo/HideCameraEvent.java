package uo;

/**
 * Asks the camera screen to close.
 */
public class HideCameraEvent {
}
