package com.soltator.activities;

import android.os.Bundle;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import runnables.SwitchRunnable;

/**
 * Opened by a tracked e-mail link: the link is followed, off the main thread, to the address it
 * redirects to, which is then opened in the app (SwitchRunnable case 14). The screen shows nothing
 * and finishes either way.
 */
public class SendgridActivity extends BaseActivity {
    public static final int REQUEST_CODE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new SwitchRunnable(14, this, getIntent()));
        executor.shutdown();
    }
}
