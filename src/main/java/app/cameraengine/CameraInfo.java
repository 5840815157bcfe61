package app.cameraengine;

/**
 * Camera facts as the camera list reports them; facing values are the platform's
 * (android.hardware.Camera.CameraInfo).
 */
public final class CameraInfo {

    private CameraInfo() {
    }

    public static final class Facing {
        public static final int FACING_BACK = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
        public static final int FACING_FRONT = android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT;

        private Facing() {
        }
    }
}
