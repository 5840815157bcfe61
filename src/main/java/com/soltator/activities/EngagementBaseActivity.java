package com.soltator.activities;

import app.listeners2.AbstractEngagementActivity;

/**
 * Base of the engagement card screens (club rating, social); its Hilt part injects it.
 */
public abstract class EngagementBaseActivity extends AbstractEngagementActivity {
}
