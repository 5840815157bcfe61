package com.soltator.camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.soltator.activities.BaseActivity;

import java.io.File;

import app.dispatch3.DispatchRunnable2;

/**
 * Picks a new profile picture from the gallery. The picked picture is read, turned upright, scaled
 * and saved or uploaded on a background thread (DispatchRunnable2 kind 12), which also ends the
 * screen. imageUri names the temporary file under cacheDir/tmp that kind 12 looks at first.
 */
public class ImportProfilePictureActivity extends BaseActivity {
    public static final int REQUEST_CODE = 4;
    public Uri imageUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageUri = Uri.fromFile(new File(new File(getCacheDir(), "tmp"), "profile_picture.jpg"));
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(pick, REQUEST_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        new Thread(new DispatchRunnable2(12, this, data)).start();
    }
}
