/*
 * Activity subclass adding nothing, inheriting all behaviour from BaseWineActivity.
 */
package com.soltator.activities;

import app.listeners2.BaseWineActivity;

public class CompareWinesActivity extends BaseWineActivity {}
