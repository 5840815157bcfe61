package com.soltator.activities;

/**
 * The notifications screen; the body is NotificationsActivityImpl.
 */
public class NotificationsActivity extends Hilt_NotificationsActivity {
}
