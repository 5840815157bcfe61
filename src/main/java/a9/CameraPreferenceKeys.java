package a9;

/**
 * Camera preference keys that depend on the camera id, so each camera keeps its own setting
 * (used by app.camera.CameraInterface).
 */
public final class CameraPreferenceKeys {

    private CameraPreferenceKeys() {
    }

    /** Focus mode, kept apart for photo and video. */
    public static String focusValueKey(int cameraId, boolean isVideo) {
        return "focus_value_" + cameraId + "_" + isVideo;
    }

    /** Video quality, kept apart for high-speed recording. */
    public static String videoQualityKey(int cameraId, boolean highSpeed) {
        return "video_quality_" + cameraId + (highSpeed ? "_highspeed" : "");
    }

    /** Flash mode. */
    public static String flashValueKey(int cameraId) {
        return "flash_value_" + cameraId;
    }

    /** Picture size as "width height". */
    public static String resolutionKey(int cameraId) {
        return "camera_resolution_" + cameraId;
    }
}
