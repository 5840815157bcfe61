// Stand-in for the open-source camera application's CameraController (served by no registry):
// only the nested types that the app names. Member names are the ones the app's code uses.
package net.sourceforge.opencamera.cameracontroller;

public abstract class CameraController {
    // A picture or preview size: a is the width, b the height.
    public static final class Size {
        public final int a;
        public final int b;

        public Size(int width, int height) {
            this.a = width;
            this.b = height;
        }
    }

    // A controller setting that the app's interface is asked for and answers with null; nothing
    // in the app tells what it holds, so it has no members.
    public static final class Preset {
    }
}
