package uo;

/**
 * Asks to open the details of a scan.
 */
public class OpenScanDetailsEvent {
}
