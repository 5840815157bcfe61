// Stand-in for the open-source camera application's ApplicationInterface (package
// net.sourceforge.opencamera.preview), which no registry serves: what the preview asks of the app
// that hosts it. Its methods keep the names that the app's implementation (app.camera.CameraInterface)
// overrides: the real names cannot be worked out from the tree, and renaming would touch every
// override. Only the members that the app overrides are here.
package net.sourceforge.opencamera.preview;

import android.graphics.Canvas;
import android.location.Location;
import android.net.Uri;
import android.util.Pair;

import net.sourceforge.opencamera.cameracontroller.CameraController;
import net.sourceforge.opencamera.cameracontroller.RawImage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

public interface ApplicationInterface {
    // Where a saved media file is reported (the app passes one with the file's uri and name hint).
    interface MediaListener {
    }

    // The video file size limit; a == 0 means no limit.
    class VideoMaxFileSize {
        public long a;
    }

    // What the preview asks a camera resolution for (the app answers null: no preference).
    class ResolutionConstraints {
    }

    boolean y(ArrayList arrayList, Date date);
    boolean i();
    boolean E1(ArrayList arrayList, Date date);
    boolean a();
    boolean l();
    String U();
    File B(String directoryName);
    boolean A(int width, int height);
    Uri R0(String folderName) throws IOException;
    int r0();
    boolean w();
    void X();
    int j();
    String C();
    String d();
    String x();
    String D1();
    boolean S0();
    boolean g0();
    float v1(boolean wideAngle);
    int e();
    int U0();
    String W0();
    String M0();
    String G0();
    void K(String value, boolean is_video);
    int C0();
    float b0();
    void h0(BurstPictureCallback onBurstPictureCallback);
    void i0(BurstPictureCallback onBurstPictureCallback);
    String N0();
    Uri J(String folderName);
    void g();
    double z0();
    double b();
    void t(MediaListener listener, Uri uri, String filename_base_hint);
    void k1(MediaListener listener, Uri uri, String filename_base_hint);
    void Y0(MediaListener listener, Uri uri, String filename_base_hint);
    MediaListener W();
    void E(float d, boolean force);
    void H();
    long j0();
    boolean G(byte[] data, Date lastImagedate);
    void i1(boolean is_burst);
    String z1(boolean is_video);
    void Z(boolean value);
    float q();
    CameraController.Preset x0();
    float s0();
    boolean s();
    boolean S();
    boolean M();
    boolean P();
    boolean Q();
    boolean V();
    boolean c();
    boolean c0();
    void v();
    String d1();
    Location F1();
    Uri C1();
    void c1(int width, int height);
    void n1(int width, int height);
    void f();
    void F();
    boolean k0();
    boolean q1();
    boolean D0(RawImage request, Date nextRepeatDate);
    void y1();
    long B1();
    void p(boolean state);
    boolean O();
    void m0();
    VideoMaxFileSize I0();
    Pair<Integer, Integer> v0(ResolutionConstraints mode);
    int e0();
    boolean F0();
    boolean l0();
    long r();
    long o0();
    boolean L();
    void u();
    void h1(long exposure_time);
    void f1(long iso);
    void k(String value);
    void O0(String flash_value);
    void j1(String white_balance);
    void z(int exposure);
    void N(int value);
    void G1(int current_exposure_time);
    void A0(String flash_value);
    void A1(String iso);
    void d0();
    String q0();
    boolean o1();
    int a1();
    String Z0();
    int b1();
    void m(int cameraId);
    String L0();
    String P0();
    String T0();
    String g1();
    int X0();
    boolean o();
    boolean n();
    boolean n0();
    float B0();
    int x1();
    void Y(Canvas canvas);
    int J0();
    void e1();
    boolean E0();
    String w1();
    boolean u1();
    int y0();
}
