package soltator.web.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

import api.ApiConfig;
import app.session.AppRun;
import app.session.TestBackend;
import com.google.gson.JsonParser;
import com.soltator.MyApplication;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Starts the program under Robolectric as a device does: boots the Application from the manifest,
 * creates the manifest's content providers, starts the backend stand-in with stubs/backend-seed.json
 * (unless -Dsoltator.api.url points at a running backend), signs user -Dstart.user=ID in through
 * SiSu's e-mail path if one is given (with the run's own stand-in), launches the launcher activity (or the
 * intent URI given as -Dstart.intent=...) and follows each activity the app starts until none is
 * started, then writes the last screen's view tree to target/start/views.txt (after the names of
 * the screens passed) and a screenshot to target/start/screen.png. Not a test: surefire's default
 * includes skip it; run it with -Dtest=StartApp (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MyApplication.class) // the app's own, not the test run's (robolectric.properties)
public class StartApp {

    @Test
    public void start() throws Exception {
        if (System.getProperty(ApiConfig.URL_PROPERTY, "").isEmpty()) {
            // The run's own stand-in, the one the tests and the sign-in below talk to
            try (Reader seed = Files.newBufferedReader(Paths.get("stubs/backend-seed.json"), StandardCharsets.UTF_8)) {
                TestBackend.get().seed(JsonParser.parseReader(seed).getAsJsonObject());
            }
        }
        // A returning user first signs in through SiSu's e-mail path (the stand-in answers for them)
        String user = System.getProperty("start.user", "");
        if (!user.isEmpty()) {
            AppRun.signIn(Long.parseLong(user), "user" + user + "@example.com");
        }
        String uri = System.getProperty("start.intent", "");
        Intent intent = uri.isEmpty() ? AppRun.launcher() : Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
        if (intent.getComponent() == null) {
            // A link: the package manager picks the screen whose filter takes it, as on a device
            ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            intent.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        }
        StringBuilder passed = new StringBuilder();
        Activity activity = AppRun.follow(AppRun.launch(intent), 3_000, passed);
        View root = activity.getWindow().getDecorView();

        File dir = new File("target/start");
        dir.mkdirs();
        try (PrintWriter out = new PrintWriter(new File(dir, "views.txt"), "UTF-8")) {
            out.print(passed.toString().replaceAll("(?m)^", "passed "));
            out.println("screen " + activity.getClass().getName());
            dump(root, "", out);
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(new File(dir, "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.print(passed.toString().replaceAll("(?m)^", "Passed "));
        System.out.println("Started " + activity.getClass().getName() + ": target/start/views.txt, target/start/screen.png");
    }

    private static void dump(View view, String indent, PrintWriter out) {
        String id = view.getId() == View.NO_ID ? "" : " " + idName(view);
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        out.println(indent + view.getClass().getName() + id + " [" + view.getLeft() + "," + view.getTop() + "," + view.getRight() + "," + view.getBottom() + "]"
                + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)") + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), indent + "  ", out);
        }
    }

    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "#" + Integer.toHexString(view.getId());
        }
    }
}
