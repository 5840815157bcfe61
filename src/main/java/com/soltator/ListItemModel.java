package com.soltator;

/**
 * Injector of MyApplication's @Inject fields; Hilt_MyApplication calls it on the app component.
 */
public interface ListItemModel {
    void injectMyApplication(MyApplication myApplication);
}
