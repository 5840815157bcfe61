package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;

import java.io.File;

/**
 * Shows what the wine list scanner does: the demo wine list result, as the scanner entry of the
 * menu opens it, then closes.
 */
public class AboutWineListScannerActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, WineListResultActivity.class);
        intent.putExtra("demo", "AboutWineListScannerActivity");
        intent.putExtra("high_res_image", new File(getCacheDir(), "demoWinelistFull.webp"));
        startActivity(intent);
        finish();
    }
}
