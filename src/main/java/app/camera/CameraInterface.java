/*
 * Connects the camera preview library's ApplicationInterface callbacks to this app. Many callbacks
 * return fixed answers or do nothing, while flash, focus, ISO, white balance, scene, color effect,
 * exposure time and resolution are written to and read from the default SharedPreferences, some
 * under keys built from the current cameraId. A picture arrives through G, which tells the
 * listener at once and then, on a background thread, writes the bytes to a new image file, stores
 * records through ImageSaver unless the listener reports a first run, and hands the file (or null)
 * back on the UI thread. Y draws the focus bracket from the Preview's state with the overlay's
 * paint, and setCaptureMode changes the stored resolution on entering or leaving WINE_LIST.
 */
package app.camera;

import a9.CameraPreferenceKeys;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.android.camera.R;
import com.soltator.jsonModels.Mode;

import net.sourceforge.opencamera.cameracontroller.RawImage;
import net.sourceforge.opencamera.cameracontroller.CameraController;
import net.sourceforge.opencamera.preview.ApplicationInterface;
import net.sourceforge.opencamera.preview.BurstPictureCallback;
import net.sourceforge.opencamera.preview.Preview;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import listeners.CameraListener;
import app.ui2.BitmapStore;
import app.ui2.RemoteConfigHelper;
import app.ui2.SupercardStyle;
import androidx.core.content.ContextCompat;

public final class CameraInterface
        implements ApplicationInterface {

    /**
     * Matched exactly against Build.MODEL and only after the brand check passes; a match stores
     * 800x600 instead of 640x480 in the constructor and in setCaptureMode. The static block fills
     * it before any instance exists.
     */
    public static final List<String> HTC_MODELS;
    /**
     * Receives the picture, save, camera-state and ready callbacks, and supplies the Preview used
     * by Y's overlay and by setCaptureMode, plus the first-run answer that G checks.
     */
    public final CameraListener controller;
    /**
     * Context for every preference read and write here, and the activity whose UI thread G posts
     * its result to.
     */
    public FragmentActivity activity;
    /**
     * Part of the flash, focus and resolution preference keys, so after m changes it, reads and
     * writes go to that camera's values.
     */
    public int cameraId = 0;
    public int zoomFactor = 0;
    /**
     * Built once in the constructor; Y takes its context, paint and listener from it.
     */
    public final OverlayFragment overlay;
    /**
     * G's worker thread reads this when it runs rather than when the picture arrives, so a change
     * made right after a capture can decide how that capture is stored.
     */
    public ScanSource captureMode;
    // Set when the camera screen is leaving; the screen then hands no saved picture on.
    public boolean finishing;

    public final void setFinishing(boolean finishing) {
        this.finishing = finishing;
    }

    @Override
    public final boolean y(ArrayList arrayList, Date date) {
        return false;
    }

    @Override
    public final boolean i() {
        return false;
    }

    @Override
    public final boolean E1(ArrayList arrayList, Date date) {
        return false;
    }

    @Override
    public final boolean a() {
        return false;
    }

    @Override
    public final boolean l() {
        return true;
    }

    @Override
    public final String U() {
        return null;
    }

    @Override
    public final File B(String directoryName) {
        return null;
    }

    @Override
    public final boolean A(int width, int height) {
        return false;
    }

    @Override
    public final Uri R0(String folderName) throws IOException {
        return null;
    }

    @Override
    public final int r0() {
        return 1;
    }

    @Override
    public final boolean w() {
        return false;
    }

    @Override
    public final void X() {

    }

    @Override
    public final int j() {
        return 0;
    }

    @Override
    public final String C() {
        return "";
    }

    @Override
    public final String d() {
        return null;
    }

    @Override
    public final String x() {
        return "preference_video_output_format_default";
    }

    @Override
    public final String D1() {
        return "0";
    }

    @Override
    public final boolean S0() {
        return true;
    }

    @Override
    public final boolean g0() {
        return false;
    }

    @Override
    public final float v1(boolean wideAngle) {
        return 0.0F;
    }

    @Override
    public final int e() {
        return 3;
    }

    @Override
    public final int U0() {
        return 3;
    }

    @Override
    public final String W0() {
        return "default";
    }

    @Override
    public final String M0() {
        return "audio_default";
    }

    @Override
    public final String G0() {
        return "audio_src_camcorder";
    }

    @Override
    public final void K(String value, boolean is_video) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
        // The key comes from CameraPreferenceKeys.focusValueKey with the camera id and the video flag. z1 reads the same key,
        // with an empty string as default.
        editor.putString(CameraPreferenceKeys.focusValueKey(this.cameraId, is_video), value);
        editor.apply();
    }

    @Override
    public final int C0() {
        return 0;
    }

    @Override
    public final float b0() {
        return 0.0F;
    }

    @Override
    public final void h0(BurstPictureCallback onBurstPictureCallback) {
    }

    @Override
    public final void i0(BurstPictureCallback onBurstPictureCallback) {
    }

    @Override
    public final String N0() {
        return "1";
    }

    @Override
    public final Uri J(String folderName) {
        return null;
    }

    @Override
    public final void g() {

    }

    @Override
    public final double z0() {
        return 0.0;
    }

    @Override
    public final double b() {
        return 2.0;
    }

    @Override
    public final void t(ApplicationInterface.MediaListener listener, Uri uri, String filename_base_hint) {
    }

    @Override
    public final void k1(ApplicationInterface.MediaListener listener, Uri uri, String filename_base_hint) {
    }

    @Override
    public final void Y0(ApplicationInterface.MediaListener listener, Uri uri, String filename_base_hint) {
    }

    @Override
    public final ApplicationInterface.MediaListener W() {
        return null;
    }

    @Override
    public final void E(float d, boolean force) {
    }

    @Override
    public final void H() {
    }

    @Override
    public final long j0() {
        return 0;
    }

    /**
     * Returns true before the bytes are written: onPictureTaken reaches the listener synchronously
     * and onImageSaved arrives later on the UI thread.
     */
    @Override
    public final boolean G(byte[] data, Date lastImagedate) {
        this.controller.onPictureTaken();
        (new Thread(new Runnable() {
            public final void run() {
                ScanSource source = CameraInterface.this.captureMode;
                // SINGLE captures are stored as LISTED; every other source, including WINE_LIST
                // and QUICK_COMPARE, as PERSISTED.
                Mode editDraftMode = source == ScanSource.SINGLE ? Mode.LISTED : Mode.PERSISTED;
                boolean isFirstRun;
                File image;

                // On a first run the file is still written and handed to the listener, but
                // ImageSaver stores nothing.
                isFirstRun = CameraInterface.this.controller.isFirstRun();
                image = null;

                try {
                    File file = BitmapStore.createImageFile();
                    OutputStream output = new FileOutputStream(file);

                    // The inner finally closes the stream even when write throws; the outer catch
                    // then reports the failure and image stays null.
                    try {
                        output.write(data);
                    } finally {
                        output.close();
                    }
                    image = file;

                } catch (FileNotFoundException e) {
                    // FileNotFoundException has to be caught before IOException, its superclass;
                    // both paths show the same failure toast.
                    Log.e("ImageSaver", "File not found: " + e.getMessage());
                    e.printStackTrace();
                    CoreApplication.showToast(net.sourceforge.opencamera.R.string.failed_to_save_photo);

                } catch (IOException e) {
                    Log.e("ImageSaver", "I/O error writing file: " + e.getMessage());
                    e.printStackTrace();
                    CoreApplication.showToast(net.sourceforge.opencamera.R.string.failed_to_save_photo);
                }

                // a photo that could not be written has nothing to store
                if (!isFirstRun && image != null) {
                    ImageSaver.saveCapture(image, source, editDraftMode);
                }

                // The inner Runnable needs a final copy; it is null when writing failed, so
                // onImageSaved receives null in that case.
                final File outputImage = image;
                // Only the listener call moves to the UI thread; file writing and database work
                // stay on the worker thread.
                CameraInterface.this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        controller.onImageSaved(outputImage);
                    }
                });
            }
        })).start();
        return true;
    }

    @Override
    public final void i1(boolean is_burst) {
    }

    @Override
    public final String z1(boolean is_video) {
        return PreferenceManager.getDefaultSharedPreferences(this.activity).getString(CameraPreferenceKeys.focusValueKey(this.cameraId, is_video), "");
    }

    @Override
    public final void Z(boolean value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
        // Fixed key, shared by every camera id.
        editor.putBoolean("is_video", value);
        editor.apply();
    }

    @Override
    public final float q() {
        return 0.0F;
    }

    @Override
    public final CameraController.Preset x0() {
        return null;
    }

    @Override
    public final float s0() {
        return 0.0F;
    }

    @Override
    public final boolean s() {
        return false;
    }

    @Override
    public final boolean S() {
        return false;
    }

    @Override
    public final boolean M() {
        return false;
    }

    @Override
    public final boolean P() {
        return false;
    }

    @Override
    public final boolean Q() {
        return false;
    }

    @Override
    public final boolean V() {
        return false;
    }

    @Override
    public final boolean c() {
        return false;
    }

    @Override
    public final boolean c0() {
        return false;
    }

    @Override
    public final void v() {

    }

    @Override
    public final String d1() {
        return null;
    }

    /**
     * Throws on every call, as do C1, c1, n1 and f1, so nothing may call them.
     */
    @Override
    public final Location F1() {
        throw new RuntimeException();
    }

    @Override
    public final Uri C1() {
        throw new RuntimeException();
    }

    @Override
    public final void c1(int width, int height) {
        throw new RuntimeException();
    }

    @Override
    public final void n1(int width, int height) {
        throw new RuntimeException();
    }

    @Override
    public final void f() {
    }

    @Override
    public final void F() {
    }

    @Override
    public final boolean k0() {
        return true;
    }

    @Override
    public final boolean q1() {
        return false;
    }

    @Override
    public final boolean D0(RawImage request, Date nextRepeatDate) {
        return false;
    }

    @Override
    public final void y1() {

    }

    @Override
    public final long B1() {
        return 0;
    }

    @Override
    public final void p(boolean state) {
    }

    public final void t1() {

    }

    @Override
    public final boolean O() {
        return false;
    }

    @Override
    public final void m0() {
    }

    @Override
    public final ApplicationInterface.VideoMaxFileSize I0() {
        ApplicationInterface.VideoMaxFileSize info = new ApplicationInterface.VideoMaxFileSize();
        info.a = 0L;
        return info;
    }

    @Override
    public final Pair<Integer, Integer> v0(ApplicationInterface.ResolutionConstraints mode) {
        return null;
    }

    @Override
    public final int e0() {
        return 0;
    }

    @Override
    public final boolean F0() {
        return false;
    }

    @Override
    public final boolean l0() {
        return false;
    }

    @Override
    public final long r() {
        return 0L;
    }

    @Override
    public final long o0() {
        return 0L;
    }

    @Override
    public final boolean L() {
        return false;
    }

    @Override
    public final void u() {

    }

    @Override
    public final void h1(long exposure_time) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
        editor.putLong("preference_exposure_time", exposure_time);
        editor.apply();
    }

    @Override
    public final void f1(long iso) {
        throw new RuntimeException();
    }

    @Override
    public final void k(String value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
        editor.putString("preference_scene_mode", value);
        editor.apply();
    }

    @Override
    public final void O0(String flash_value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
        editor.putString(CameraPreferenceKeys.videoQualityKey(this.cameraId, false), flash_value);
        editor.apply();
    }

    @Override
    public final void j1(String white_balance) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
        editor.putString("preference_white_balance", white_balance);
        editor.apply();
    }

    @Override
    public final void z(int exposure) {
    }

    @Override
    public final void N(int value) {
    }

    /**
     * Same key that h1 writes; D and r1 both remove it.
     */
    @Override
    public final void G1(int current_exposure_time) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
        editor.putString("preference_exposure_time", "" + current_exposure_time);
        editor.apply();
    }

    @Override
    public final void A0(String flash_value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
        // Per-camera key, so each camera id keeps its own flash value.
        editor.putString(CameraPreferenceKeys.flashValueKey(this.cameraId), flash_value);
        editor.apply();
    }

    @Override
    public final void A1(String iso) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
        editor.putString("preference_iso", iso);
        editor.apply();
    }

    public final void T(String value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
        // g1 reads this back; after p1 removes it, g1 returns "none".
        editor.putString("preference_color_effect", value);
        editor.apply();
    }

    public final void l1() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
        // After removal q0 returns its default "auto".
        editor.remove("preference_iso");
        editor.apply();
    }

    public final void p1() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
        editor.remove("preference_color_effect");
        editor.apply();
    }

    public final void H0() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
        // After removal T0 returns its default "auto".
        editor.remove("preference_scene_mode");
        editor.apply();
    }

    public final void I() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
        // After removal L0 returns its default "auto".
        editor.remove("preference_white_balance");
        editor.apply();
    }

    public final void D() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
        editor.remove("preference_exposure_time");
        editor.apply();
    }

    public final void r1() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
        editor.remove("preference_exposure_time");
        editor.apply();
    }

    public final void R() {

    }

    public final void a0() {

    }

    public final void m1() {

    }

    public final void K0() {

    }

    public final void w0() {

    }

    public final Context getContext() {
        return this.activity;
    }

    public final void V0(boolean is_video, boolean should_flash) {
        this.controller.onCameraStateChanged(is_video);
    }

    @Override
    public final void d0() {
        this.controller.onCameraReady();
    }

    public final String Q0() {
        // Falls back to "preference_preview_size_wysiwyg" when nothing is stored.
        return PreferenceManager.getDefaultSharedPreferences(this.activity).getString("preference_preview_size", "preference_preview_size_wysiwyg");
    }

    public final boolean p0() {
        // "double" makes p0 true and "single" makes f0 true; the default "none" makes both false.
        return PreferenceManager.getDefaultSharedPreferences(this.activity).getString("preference_touch_capture", "none").equals("double");
    }

    public final boolean f0() {
        return PreferenceManager.getDefaultSharedPreferences(this.activity).getString("preference_touch_capture", "none").equals("single");
    }

    /**
     * Camera2 is chosen when the current model is listed in force_camera2, or otherwise when
     * use_camera2 is exactly 1.
     */
    public final boolean h() {
        RemoteConfigHelper instance = RemoteConfigHelper.getInstance();
        String str = "force_camera2";
        SupercardStyle style = SupercardStyle.worth_tasting_again;
        // models listed in the remote config always get Camera2
        if (!TextUtils.isEmpty(instance.getString(str)) && Arrays.asList(RemoteConfigHelper.getInstance().getString(str).split(",")).contains(Build.MODEL)) {
            return true;
        }
        RemoteConfigHelper instance2 = RemoteConfigHelper.getInstance();
        String str2 = "use_camera2";
        SupercardStyle style2 = SupercardStyle.worth_tasting_again;
        // Any value other than 1 gives false.
        return instance2.getRemoteLong(str2) == 1;
    }

    @Override
    public final String q0() {
        return PreferenceManager.getDefaultSharedPreferences(this.activity).getString("preference_iso", "auto");
    }

    @Override
    public final boolean o1() {
        return true;
    }

    @Override
    public final int a1() {
        try {
            // A stored "2" gives 2; any non-numeric string gives 0.
            return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(this.activity).getString("preference_exposure", "0"));
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    @Override
    public final String Z0() {
        // Read under the same CameraPreferenceKeys.flashValueKey key that A0 writes, defaulting to flash_off.
        return PreferenceManager.getDefaultSharedPreferences(this.activity).getString(CameraPreferenceKeys.flashValueKey(this.cameraId), "flash_off");
    }

    @Override
    public final int b1() {
        return this.cameraId;
    }

    @Override
    public final void m(int cameraId) {
        // Later calls to K, z1, A0, Z0 and s1 build their keys from this id.
        this.cameraId = cameraId;
    }

    @Override
    public final String L0() {
        return PreferenceManager.getDefaultSharedPreferences(this.activity).getString("preference_white_balance", "auto");
    }

    @Override
    public final String P0() {
        return "default";
    }

    @Override
    public final String T0() {
        return PreferenceManager.getDefaultSharedPreferences(this.activity).getString("preference_scene_mode", "auto");
    }

    @Override
    public final String g1() {
        return PreferenceManager.getDefaultSharedPreferences(this.activity).getString("preference_color_effect", "none");
    }

    @Override
    public final int X0() {
        return this.zoomFactor;
    }

    @Override
    public final boolean o() {
        return false;
    }

    public final void t0(int new_zoom_factor) {
        // X0 returns this value; no preference stores it, and the constructor restores it only
        // from a saved state bundle.
        this.zoomFactor = new_zoom_factor;
    }

    @Override
    public final boolean n() {
        return PreferenceManager.getDefaultSharedPreferences(this.activity).getBoolean("preference_location", false);
    }

    @Override
    public final boolean n0() {
        return PreferenceManager.getDefaultSharedPreferences(this.activity).getBoolean("preference_require_location", false);
    }

    @Override
    public final float B0() {
        return 0.0F;
    }

    @Override
    public final int x1() {
        return 0;
    }

    @Override
    public final void Y(Canvas canvas) {
        float scale = this.overlay.context.getResources().getDisplayMetrics().density;
        Preview preview = this.overlay.listener.getPreview();
        boolean oneShot;
        // Drawing happens only while q4 is 0, 1 or 2; any other value draws nothing.
        int focusState = preview.q4;
        oneShot = focusState == 0 || focusState == 1 || focusState == 2;

        if (oneShot) {
            long timeFocus;
            if (preview.p4 != -1L) {
                // Elapsed milliseconds since p4; when p4 is -1 the time is 0 and the size stays at
                // its resting value.
                timeFocus = System.currentTimeMillis() - preview.p4;
            } else {
                timeFocus = 0L;
            }

            // Density turns dp into pixels: at density 2 the frame is 45*2+0.5 = 90.5 and the
            // circle 40*2+0.5 = 80.5.
            float frameDimension = 45 * scale + 0.5f;
            float circleDimension = 40 * scale + 0.5f;

            // grow to the frame size during the first half, shrink back during the second
            if (timeFocus > 0L) {
                // At density 1 the sizes are 45.5 and 40.5. At 125 ms alpha is 0.25 and the size
                // is 40.5*0.5 + 0.5*45.5 = 43. At 250 ms it reaches 45.5. From 500 ms on alpha is
                // capped at 1 and the size is back to 40.5.
                float alpha = timeFocus / 500.0F;
                if (alpha > 1.0F) {
                    alpha = 1.0F;
                }

                if (alpha < 0.5F) {
                    circleDimension = circleDimension * (1.0F - alpha * 2.0F) + 2.0F * alpha * frameDimension;
                } else {
                    alpha = (alpha - 0.5F) * 2.0F;
                    circleDimension = frameDimension * (1.0F - alpha) + alpha * circleDimension;
                }
            }

            // Truncated to whole pixels and used as half the side, so 43 gives an 86-pixel square.
            int frame = (int) circleDimension;

            if (preview.q4 == 1) {
                this.overlay.paint.setColor(Color.rgb(20, 231, 21));
            } else if (preview.q4 == 2) {
                this.overlay.paint.setColor(Color.rgb(244, 67, 54));
            } else {
                // A q4 of 0 reaches this branch and uses the glass_bright color resource.
                this.overlay.paint.setColor(ContextCompat.getColor(this.overlay.context, R.color.glass_bright));
            }

            this.overlay.paint.setStyle(Paint.Style.STROKE);

            int cameraCenterX;
            int cameraCenterY;
            // When l4 is set the bracket centers on m4 and n4; otherwise it centers on the canvas.
            if (preview.l4) {
                Pair<Integer, Integer> position = new Pair<>(preview.m4, preview.n4);
                cameraCenterX = position.first;
                cameraCenterY = position.second;
            } else {
                cameraCenterX = canvas.getWidth() / 2;
                cameraCenterY = canvas.getHeight() / 2;
            }

            float left = cameraCenterX - frame;
            float top = cameraCenterY - frame;
            float right = cameraCenterX + frame;
            float bottom = cameraCenterY + frame;
            // Each side is drawn as two strokes with a gap one frame long in its middle: with
            // frame 40 the square is 80 wide, each stroke is 20 long and the gap is 40.
            float insetDimension = frame / 2.0F;

            canvas.drawLine(left, top, cameraCenterX - insetDimension, top, this.overlay.paint);
            canvas.drawLine(cameraCenterX + insetDimension, top, right, top, this.overlay.paint);
            canvas.drawLine(left, bottom, cameraCenterX - insetDimension, bottom, this.overlay.paint);
            canvas.drawLine(cameraCenterX + insetDimension, bottom, right, bottom, this.overlay.paint);
            canvas.drawLine(left, top, left, cameraCenterY - insetDimension, this.overlay.paint);
            canvas.drawLine(left, cameraCenterY + insetDimension, left, bottom, this.overlay.paint);
            canvas.drawLine(right, top, right, cameraCenterY - insetDimension, this.overlay.paint);
            canvas.drawLine(right, cameraCenterY + insetDimension, right, bottom, this.overlay.paint);
            // Restores FILL so the next user of the overlay's paint does not inherit STROKE.
            this.overlay.paint.setStyle(Paint.Style.FILL);
        }
    }

    @Override
    public final int J0() {
        return 0;
    }

    @Override
    public final void e1() {

    }

    @Override
    public final boolean E0() {
        return false;
    }

    @Override
    public final String w1() {
        return "portrait";
    }

    public final boolean u0() {
        return PreferenceManager.getDefaultSharedPreferences(this.activity).getBoolean("preference_shutter_sound", false);
    }

    @Override
    public final boolean u1() {
        return false;
    }

    @Override
    public final int y0() {
        // A stored "80" gives 80; a non-numeric value falls back to 95, which is also the default.
        String quality = PreferenceManager.getDefaultSharedPreferences(this.activity).getString("preference_quality", "95");
        try {
            return Integer.parseInt(quality);
        } catch (NumberFormatException ex) {
            android.support.v4.media.e_2.o("image_quality_s invalid format: ", quality, "MyApplicationInterface");
            return 95;
        }
    }

    public final void s1(int width, int height) {
        // Stored as "width height" with one space, for example "640 480", under the resolution key
        // of the current cameraId.
        String resolution = width + " " + height;
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
        editor.putString(CameraPreferenceKeys.resolutionKey(this.cameraId), resolution);
        editor.apply();
    }

    public final void setCaptureMode(ScanSource scanSource) {
        // Only moving into or out of WINE_LIST changes anything; switching between two other
        // sources just updates captureMode.
        ScanSource previousCaptureMode = this.captureMode;
        this.captureMode = scanSource;
        Preview cameraController = this.controller.getPreview();
        // Leaving WINE_LIST writes the default resolution again before the three Preview calls.
        if (!ScanSource.WINE_LIST.equals(scanSource) && ScanSource.WINE_LIST.equals(previousCaptureMode)) {
            if ("htc".equals(Build.BRAND) && HTC_MODELS.contains(Build.MODEL)) {
                this.s1(800, 600);
            } else {
                this.s1(640, 480);
            }
            cameraController.s0();
            cameraController.l0(true);
            cameraController.w0(false);
        } else if (ScanSource.WINE_LIST.equals(scanSource)) {
            // S(false) may return null, and then the default size is kept.
            List<CameraController.Size> arrays = cameraController.S(false);
            CameraController.Size size;
            if ("htc".equals(Build.BRAND) && HTC_MODELS.contains(Build.MODEL)) {
                size = new CameraController.Size(800, 600);
            } else {
                size = new CameraController.Size(640, 480);
            }
            // pick the largest 4:3 size for wine lists
            if (arrays != null) {
                for (CameraController.Size aspectRatio : arrays) {
                    // An exact double comparison with 4/3: 1600x1200 passes and 1920x1080 (1.78)
                    // fails. With 1920x1080, 1600x1200 and 1280x960 on a model outside the list,
                    // 1600 beats the default 640 and 1280 is smaller, so "1600 1200" is stored.
                    if (aspectRatio.a / (double) aspectRatio.b == 1.3333333333333333 && aspectRatio.a > size.a) {
                        size = aspectRatio;
                    }
                }
            }
            this.s1(size.a, size.b);
            cameraController.s0();
            cameraController.l0(true);
            cameraController.w0(false);
        }
    }

    static {
        HTC_MODELS = Arrays.asList("HTC One M9", "HTC_M9u", "0PJA2", "0PJA10", "HTC6535LVW");
    }

    public CameraInterface(final FragmentActivity activity, Bundle savedInstanceState, CameraListener onListener) {
        this.controller = onListener;
        this.activity = activity;
        this.overlay = new OverlayFragment(activity, onListener);

        // With saved state, the camera id and zoom are restored and no resolution is written, so
        // the stored one stays. On a fresh start a default is written under camera id 0.
        if (savedInstanceState != null) {
            this.cameraId = savedInstanceState.getInt("cameraId", 0);
            this.zoomFactor = savedInstanceState.getInt("zoom_factor", 0);
            savedInstanceState.getFloat("focus_distance", 0.0F);
        } else if ("htc".equals(Build.BRAND) && HTC_MODELS.contains(Build.MODEL) || "Sony".equals(Build.BRAND) && "G8441".equals(Build.MODEL)) {
            this.s1(800, 600);
        } else {
            this.s1(640, 480);
        }
    }
}
