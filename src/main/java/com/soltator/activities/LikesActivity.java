package com.soltator.activities;

import app.listeners2.InjectingActivity;

/**
 * The likes screen, injected by InjectingActivity.
 */
public class LikesActivity extends InjectingActivity {
}
