package com.soltator.activities;

import app.listeners2.MagicLinkBaseActivity;

/**
 * The magic-link sign-in screen, injected by MagicLinkBaseActivity.
 */
public class MagicLinkActivity extends MagicLinkBaseActivity {
}
