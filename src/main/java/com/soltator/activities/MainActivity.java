package com.soltator.activities;

import app.listeners2.BaseMainActivity;

/**
 * The home screen: the tabs of HomeActivity, with the update check and injection of its bases.
 */
public class MainActivity extends BaseMainActivity {
}
