package app.camera;

/**
 * What the camera is capturing: one label, a wine list, or labels to compare. A scan link's
 * "scan_mode" parameter names one of these.
 */
public enum ScanSource {
    SINGLE,
    WINE_LIST,
    QUICK_COMPARE
}
