package com.soltator.activities;

/**
 * The sign-in / sign-up screen that the launch routes to; the body is SiSuActivityImpl.
 */
public class SiSuActivity extends Hilt_SiSuActivity {
}
