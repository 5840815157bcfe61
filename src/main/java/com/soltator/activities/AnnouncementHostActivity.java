package com.soltator.activities;

/**
 * A screen that shows the server's announcement when one comes in: its announcement observer
 * opens AnnouncementActivity for an announcement that has a title or a message.
 */
public abstract class AnnouncementHostActivity extends BaseShoppingCartIconFragmentActivity {
}
